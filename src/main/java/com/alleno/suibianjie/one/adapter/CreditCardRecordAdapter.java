/*
 * Binds CreditApplyInfo entries to item_creditcard_record rows showing a bank icon loaded by URL,
 * the card name and the bank name. The list comes from the caller and is read on every bind, so it
 * must change together with the addData and deleateData calls. Taps go through an anonymous
 * listener on each row to an optional OnItemClickListener, with the row position and the entry
 * bound to that holder.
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
import com.alleno.suibianjie.one.model.CreditApplyListInfo;

import java.util.List;

public class CreditCardRecordAdapter extends RecyclerView.Adapter<CreditCardRecordAdapter.ViewHolder>{
    private Context mContext;
    private List<CreditApplyListInfo.CreditApplyInfo> mDatas;
    private LayoutInflater inflater;
    private OnItemClickListener mListener;

    public CreditCardRecordAdapter(Context context, List<CreditApplyListInfo.CreditApplyInfo> list) {
        mContext = context;
        mDatas = list;
        inflater = LayoutInflater.from(context);
    }

    /**
     * Only notifies; the entry must already be in the shared list at this position.
     */
    public void addData(int position) {
        notifyItemInserted(position);
    }

    /**
     * Removes from the shared list first so the following notification and getItemCount agree; an
     * out-of-range index throws.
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
        CreditApplyListInfo.CreditApplyInfo creditApplyInfo = mDatas.get(position);

        // The app-wide image loader gets the view, a default bank drawable and the entry's icon
        // URL.
        App.getInstance().getImageLoaderManager().load(holder.ivCardImg, R.drawable.bank_icon_default, creditApplyInfo.getIconUrl(), 0);
        holder.tvBankCreditcard.setText(creditApplyInfo.getCardName());
        holder.tvBank.setText(creditApplyInfo.getBankName());

        holder.bind(creditApplyInfo);
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = inflater.inflate(R.layout.item_creditcard_record, parent, false);

        return new ViewHolder(itemView);
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        TextView tvBankCreditcard;
        TextView tvBank;
        ImageView ivCardImg;

        private CreditApplyListInfo.CreditApplyInfo mInfo;

        public ViewHolder(View itemView) {
            super(itemView);

            tvBankCreditcard = (TextView) itemView.findViewById(R.id.tv_bank_creditcard);
            tvBank = (TextView) itemView.findViewById(R.id.tv_bank);
            ivCardImg = (ImageView) itemView.findViewById(R.id.iv_card_img);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // mListener is read when the tap happens, so setListener may be called after
                    // binding; mInfo is whatever entry this holder was last bound to.
                    if (mListener != null)
                        mListener.onItemClick(getLayoutPosition(), mInfo);
                }
            });

        }

        public void bind(CreditApplyListInfo.CreditApplyInfo info) {
            mInfo = info;
        }

    }

    public interface OnItemClickListener {
        void onItemClick(int position, CreditApplyListInfo.CreditApplyInfo info);

    }

    public void setListener(OnItemClickListener listener){
        this.mListener = listener;
    }
}
