/*
 * Binds CreditCardInfo entries to item_home_creditcard rows in the same way as
 * CreditCardListAdapter: a URL-loaded icon, the card name and a count. It reads the caller's list
 * directly, so inserts and removals must pass through that list before addData or deleateData
 * notifies. Taps report the row position and the bound card to an optional listener.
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
import com.alleno.suibianjie.one.model.CreditCardInfo;

import java.util.List;

public class HomeCardAdapter extends RecyclerView.Adapter<HomeCardAdapter.ViewHolder>{
    private Context mContext;
    private List<CreditCardInfo> mDatas;
    private LayoutInflater inflater;
    private OnCreditCardClickListener mListener;

    public HomeCardAdapter(Context context, List<CreditCardInfo> creditCardInfo) {
        mContext = context;
        mDatas = creditCardInfo;
        inflater = LayoutInflater.from(context);
    }

    /**
     * Only notifies; insert into the shared list at this position before calling.
     */
    public void addData(int position) {
        notifyItemInserted(position);
    }

    /**
     * Removes then notifies so the count stays right; an index outside the list throws.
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
        CreditCardInfo creditCardInfo = mDatas.get(position);

        // Hands the image view, a default card drawable and the icon URL to the app-wide image
        // loader.
        App.getInstance().getImageLoaderManager().load(holder.ivCardImg, R.drawable.creditcard_icon_default, creditCardInfo.getIconUrl(), 0);
        holder.tvCardName.setText(creditCardInfo.getCardName());
        // The empty-string concatenation makes text, so setText shows the count rather than
        // looking it up as a resource id.
        holder.tvApplyNum.setText(creditCardInfo.getSuccessNum2()+"");

        holder.bind(creditCardInfo);
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = inflater.inflate(R.layout.item_home_creditcard, parent, false);

        return new ViewHolder(itemView);
    }

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{

        TextView tvCardName;
        TextView tvApplyNum;
        ImageView ivCardImg;

        private CreditCardInfo mInfo;

        public ViewHolder(View itemView) {
            super(itemView);

            tvCardName = (TextView) itemView.findViewById(R.id.tv_creditcard_name);
            tvApplyNum = (TextView) itemView.findViewById(R.id.tv_applynum);
            ivCardImg = (ImageView) itemView.findViewById(R.id.iv_creditcard_img);

            itemView.setOnClickListener(this);

        }

        @Override
        public void onClick(View view) {
            // With no listener set a tap is ignored; the listener can be set at any time because
            // it is read here, not at bind.
            if (mListener != null){
                mListener.onItemClick(getLayoutPosition(), mInfo);
            }
        }

        public void bind(CreditCardInfo info) {
            mInfo = info;
        }
    }

    public interface OnCreditCardClickListener{
        void onItemClick(int position, CreditCardInfo info);
    }

    public void setListener(OnCreditCardClickListener listener){
        this.mListener = listener;
    }
}
