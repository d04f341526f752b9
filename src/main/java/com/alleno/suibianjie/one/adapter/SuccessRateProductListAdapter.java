/*
 * Binds a list of LoanInfo into ranked rows, each with a logo, a "firm-product" name, rate and
 * unit, success count, description and a numbered badge. Each ViewHolder listens for clicks on its
 * root view and its strategy icon. bind records the row's LoanInfo, and onClick passes that item
 * to the listener set through setOnItemClickListener. When no listener is set, clicks are dropped.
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
import com.alleno.suibianjie.one.model.LoanInfo;
import com.alleno.suibianjie.one.util.CommonUtils;

import java.util.List;

public class SuccessRateProductListAdapter extends RecyclerView.Adapter<SuccessRateProductListAdapter.ViewHolder> {

    /**
     * Stored as given by the constructor. It may be null, in which case getItemCount returns 0 and
     * no row is bound.
     */
    private List<LoanInfo> mDatas;
    private Context mContext;
    /**
     * Null until setOnItemClickListener runs; each callback in onClick checks it first.
     */
    private OnSuccessProductClickListener mListener;
    /**
     * Built once from the constructor's context and reused for every row that onCreateViewHolder
     * inflates.
     */
    private LayoutInflater inflater;

    public SuccessRateProductListAdapter(Context mContext, List<LoanInfo> mDatas) {
        this.mContext = mContext;
        this.mDatas = mDatas;
        inflater = LayoutInflater.from(mContext);
    }

    @Override
    public int getItemCount() {
        // Shows at most the top five products
        if (mDatas == null) {
            return 0;
        }
        // For example, eight products give five rows and three products give three rows, so
        // positions 3 and 4 are then never bound.
        return Math.min(5, mDatas.size());
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // The position is below getItemCount, so it is inside the list and below 5.
        LoanInfo info = mDatas.get(position);
        // The default drawable is passed alongside the product's logo URL.
        App.getInstance().getImageLoaderManager()
                .load(holder.ivProductImg, R.drawable.loan_iocn_default, info.getLogoUrl(), 0);
        // A firm "A" with product "B" shows as "A-B"; a null field appears as the text "null"
        // through string concatenation.
        holder.tvFirmName.setText(info.getFirmName() + "-" + info.getProName());
        holder.tvInterestUnit.setText(info.getUnit() + "利率:");
        holder.tvInterestRate.setText(info.getRate() + "%");
        // Concatenating with "" turns the value into a String. If it is an int, a bare value would
        // pick the setText(int) overload, which expects a resource id.
        holder.tvApplicationNumber.setText(info.getSuccessNum2() + "");
        holder.successInfoTv.setText(info.getProDesc());
        // Only positions 0 to 4 set a badge. Raising the cap in getItemCount needs matching cases
        // here. The name colour is reset first, as a reused row may come from position 3 or 4.
        holder.tvFirmName.setTextColor(CommonUtils.getColor(R.color.colorAccent));
        // Position 1 gets the num_two badge and keeps the accent name colour, while position 4
        // gets num_five and txt_color. The badge is set as a background, not an image source.
        switch (position){
            case 0:
                holder.numIv.setBackgroundResource(R.drawable.num_one);
                break;
            case 1:
                holder.numIv.setBackgroundResource(R.drawable.num_two);
                break;
            case 2:
                holder.numIv.setBackgroundResource(R.drawable.num_three);
                break;
            case 3:
                holder.numIv.setBackgroundResource(R.drawable.num_four);
                holder.tvFirmName.setTextColor(CommonUtils.getColor(R.color.txt_color));
                break;
            case 4:
                holder.numIv.setBackgroundResource(R.drawable.num_five);
                holder.tvFirmName.setTextColor(CommonUtils.getColor(R.color.txt_color));
                break;
        }
        // Runs last so mTag always matches the item shown now; a reused holder drops its previous
        // row's item.
        holder.bind(info);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing parent with false gives the row the parent's layout params without attaching it,
        // because RecyclerView attaches rows itself.
        View view = inflater.inflate(R.layout.item_success_product, parent, false);
        return new ViewHolder(view);
    }

    public void setOnItemClickListener(OnSuccessProductClickListener listener) {
        mListener = listener;
    }

    /**
     * A non-static inner class, so onClick can read the adapter's mListener.
     */
    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        ImageView ivProductImg;
        ImageView ivStrategy;
        TextView tvFirmName;
        TextView tvInterestUnit;
        TextView tvInterestRate;
        TextView tvApplicationNumber;
        TextView successInfoTv;
        ImageView numIv;
        /**
         * The item from the latest bind call; it is null before the first bind.
         */
        private LoanInfo mTag;

        public ViewHolder(View view) {
            super(view);
            ivProductImg = (ImageView) view.findViewById(R.id.iv_product_img);
            ivStrategy = (ImageView) view.findViewById(R.id.iv_strategy);
            tvFirmName = (TextView) view.findViewById(R.id.tv_firm_name);
            tvInterestRate = (TextView) view.findViewById(R.id.tv_interest_rate);
            tvInterestUnit = (TextView) view.findViewById(R.id.tv_interest_unit);
            tvApplicationNumber = (TextView) view.findViewById(R.id.tv_application_number);
            successInfoTv = (TextView) view.findViewById(R.id.success_info_tv);
            numIv = (ImageView) view.findViewById(R.id.success_num_iv);

            // The root and the strategy icon share this one listener, and onClick tells them apart
            // by view id.
            view.setOnClickListener(this);
            ivStrategy.setOnClickListener(this);
        }

        public void bind(LoanInfo tag) {
            mTag = tag;
            ivStrategy.setClickable(true);
        }

        @Override
        public void onClick(View v) {
            // Only two ids are handled, so any other id does nothing. A root click goes to the
            // listener only if the root's id is rl_loan_product.
            switch (v.getId()) {
                case R.id.rl_loan_product:
                    if (mListener != null) {
                        // getLayoutPosition is the position as last laid out, which can differ
                        // from the adapter position while updates are pending.
                        mListener.onItemClick(getLayoutPosition(), mTag);
                    }
                    break;
                case R.id.iv_strategy:
                    if (mListener != null) {
                        // Passes only the bound item's strategy URL and firm name, not the whole
                        // LoanInfo.
                        mListener.onStrategyClick(mTag.getStrategyUrl(), mTag.getFirmName());
                    }
                    break;
            }
        }
    }

    /**
     * A single implementation receives both row clicks and strategy-icon clicks.
     */
    public interface OnSuccessProductClickListener {
        void onItemClick(int position, LoanInfo loanInfo);

        void onStrategyClick(String strategyUrl, String firmName);
    }
}
