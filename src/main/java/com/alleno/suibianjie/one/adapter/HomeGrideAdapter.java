/*
 * Shows LoanTypeInfo entries as item_loan_type cells with a label and a local drawable icon,
 * passing taps to an optional listener. The caller's list is used in place, so it must be changed
 * to match addData and deleateData. Each holder keeps its bound entry for the click callback.
 */
package com.alleno.suibianjie.one.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alleno.suibianjie.one.R;
import com.alleno.suibianjie.one.model.LoanTypeInfo;

import java.util.List;

public class HomeGrideAdapter extends RecyclerView.Adapter<HomeGrideAdapter.ViewHolder>{
    private Context mContext;
    private List<LoanTypeInfo> mDatas;
    private LayoutInflater inflater;
    private OnItemClickListener mListener;

    public HomeGrideAdapter(Context context, List<LoanTypeInfo> list) {
        mContext = context;
        mDatas = list;
        inflater = LayoutInflater.from(context);
    }

    /**
     * Only notifies; the entry must already sit in the shared list at this position.
     */
    public void addData(int position) {
        notifyItemInserted(position);
    }

    /**
     * Removes from the shared list before notifying; an out-of-range index throws.
     */
    public void deleateData(int position) {
        mDatas.remove(position);
        notifyItemRemoved(position);
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        LoanTypeInfo info = mDatas.get(position);

        holder.tvLoanType.setText(info.getLoanType());
        // The icon is a drawable resource id held by the entry, not a URL, so no image loader is
        // involved.
        holder.ivLoanTypeImg.setImageResource(info.getIconId());

        holder.bind(info);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = inflater.inflate(R.layout.item_loan_type, parent, false);

        return new ViewHolder(itemView);
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        TextView tvLoanType;
        ImageView ivLoanTypeImg;

        private LoanTypeInfo mInfo;

        public ViewHolder(View itemView) {
            super(itemView);

            tvLoanType = (TextView) itemView.findViewById(R.id.tv_loan_type);
            ivLoanTypeImg = (ImageView) itemView.findViewById(R.id.iv_loan_type_img);


            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Reads mListener at tap time and passes the current layout position with the
                    // entry last bound here.
                    if (mListener != null)
                        mListener.onItemClick(getLayoutPosition(), mInfo);
                }
            });

        }

        public void bind(LoanTypeInfo info) {
           mInfo = info;
        }
    }

    public interface OnItemClickListener {
        void onItemClick(int position, LoanTypeInfo info);

    }

    public void setListener(OnItemClickListener listener){
        this.mListener = listener;
    }
}
