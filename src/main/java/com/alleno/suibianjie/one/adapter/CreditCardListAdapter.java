/*
 * Binds CreditCardInfo entries to item_credit_card rows showing an icon loaded by URL, the card
 * name and a count, and reports row taps to an optional listener. The list passed in is the
 * caller's own and is read on every bind, so addData and deleateData must be matched by changes to
 * it. Each holder keeps the card it last bound, so a tap hands back that card with the row
 * position.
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

public class CreditCardListAdapter extends RecyclerView.Adapter<CreditCardListAdapter.ViewHolder>{
    private Context mContext;
    private List<CreditCardInfo> mDatas;
    private LayoutInflater inflater;
    private OnCreditCardClickListener mListener;

    public CreditCardListAdapter(Context context, List<CreditCardInfo> creditCardInfo) {
        mContext = context;
        mDatas = creditCardInfo;
        inflater = LayoutInflater.from(context);
    }

    /**
     * Only notifies; the card must already be in the shared list at this position.
     */
    public void addData(int position) {
        notifyItemInserted(position);
    }

    /**
     * Removes from the shared list, then notifies, keeping getItemCount in step; an index outside
     * the list throws.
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
    public void onBindViewHolder(CreditCardListAdapter.ViewHolder holder, int position) {
        CreditCardInfo creditCardInfo = mDatas.get(position);

        // Hands the image view, a default card drawable and the card's icon URL to the app-wide
        // image loader.
        App.getInstance().getImageLoaderManager().load(holder.ivCardImg, R.drawable.creditcard_icon_default, creditCardInfo.getIconUrl(), 0);
        holder.tvCardName.setText(creditCardInfo.getCardName());
        // Concatenation with an empty string turns the count into text for the CharSequence
        // overload of setText.
        holder.tvApplyNum.setText(creditCardInfo.getSuccessNum2()+"");

        holder.bind(creditCardInfo);
    }


    @Override
    public CreditCardListAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = inflater.inflate(R.layout.item_credit_card, parent, false);

        return new CreditCardListAdapter.ViewHolder(itemView);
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
            // The listener is read at tap time, so it may be set after rows are bound; with none
            // set, taps do nothing. getLayoutPosition gives the row's place in the current layout.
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
