/*
 * Lists banks in a RecyclerView with a logo and a name, and reports taps through an optional
 * listener. Each bind loads the logo through the app's image loader with a default drawable and
 * stores the BankInfo in the holder. A tap on the row passes the holder's current layout position
 * and that stored BankInfo to the listener, if one is set.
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
import com.alleno.suibianjie.one.global.App;
import com.alleno.suibianjie.one.model.BankInfo;

import java.util.List;

public class BankGrideAdapter extends RecyclerView.Adapter<BankGrideAdapter.ViewHolder> {
    private Context mContext;
    private List<BankInfo> mDatas;
    private LayoutInflater inflater;

    public BankGrideAdapter(Context context, List<BankInfo> datas) {
        mContext = context;
        mDatas = datas;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }


    //设置item点击事件的接口
    private OnBankClickListener mListener;
    public interface OnBankClickListener {
        void onItemClick(int position, BankInfo bankInfo);
    }
    /**
     * The listener is read at click time, so rows already on screen pick up a new one without
     * rebinding.
     */
    public void setListener(OnBankClickListener listener) {
        this.mListener = listener;
    }

    @Override
    public void onBindViewHolder(BankGrideAdapter.ViewHolder holder, int position) {

        BankInfo bankInfo = mDatas.get(position);
        App.getInstance().getImageLoaderManager().load(holder.ivBankImg, R.drawable.bank_icon_default, bankInfo.getLogoUrl(), 0);
        holder.tvBankName.setText(bankInfo.getBankName());
        holder.bind(bankInfo);
    }

    @Override
    public BankGrideAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = inflater.inflate(R.layout.item_bank, parent, false);
        return new ViewHolder(view);
    }

    public void addData(int position) {
        // Only notifies the RecyclerView. The caller must already have inserted the item, at the
        // same position, into the list given to the constructor.
        notifyItemInserted(position);
    }

    public void deleateData(int position) {
        // Removes from the shared list before notifying, so getItemCount already reflects the
        // removal when the RecyclerView updates.
        mDatas.remove(position);
        notifyItemRemoved(position);
    }

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        ImageView ivBankImg;
        TextView tvBankName;
        private BankInfo mInfo;

        public ViewHolder(View itemView) {
            super(itemView);
            ivBankImg = (ImageView) itemView.findViewById(R.id.iv_bank_img);
            tvBankName = (TextView) itemView.findViewById(R.id.tv_bank_name);
            itemView.setOnClickListener(this);
        }

        public void bind(BankInfo bankInfo) {
            mInfo = bankInfo;
        }

        @Override
        public void onClick(View v) {

            if (mListener != null) {
                mListener.onItemClick(getLayoutPosition(), mInfo);
            }

        }
    }
}
