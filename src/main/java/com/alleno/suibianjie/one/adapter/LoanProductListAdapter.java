/*
 * Drives a RecyclerView of loan products from a shared LoanInfo list. Rows are inflated from
 * item_loan_product and bound with a rounded logo and a formatted name, rate and application
 * count. Each holder reports row and strategy-icon clicks to a single OnLoanProductClickListener.
 * The holder keeps the item it last bound, so a click reports the data the row shows at that
 * moment.
 */
package com.alleno.suibianjie.one.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alleno.suibianjie.one.R;
import com.alleno.suibianjie.one.global.App;
import com.alleno.suibianjie.one.global.ImageLoaderManager;
import com.alleno.suibianjie.one.model.LoanInfo;

import java.util.List;

/**
 * 金融产品Adapter
 */
public class LoanProductListAdapter extends RecyclerView.Adapter<LoanProductListAdapter.ViewHolder> {
    private Context mContext;
    private List<LoanInfo> mDatas;
    private LayoutInflater inflater;
    private OnLoanProductClickListener mListener;

    public LoanProductListAdapter(Context context, List<LoanInfo> datas) {
        mContext = context;
        mDatas = datas;
        inflater = LayoutInflater.from(context);
    }

    /**
     * Only notifies; the caller inserts into the shared list first so that getItemCount matches.
     */
    public void addData(int position) {
        notifyItemInserted(position);
    }

    /**
     * Removing before notifying keeps getItemCount consistent when RecyclerView reacts; an
     * out-of-range position throws IndexOutOfBoundsException.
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
    @SuppressLint("DefaultLocale")
    public void onBindViewHolder(ViewHolder viewHolder, int position) {
        LoanInfo loan = mDatas.get(position);
        //加载产品logo
        App.getInstance().getImageLoaderManager().load(viewHolder.ivProductImg, R.drawable.loan_iocn_default, loan.getLogoUrl(), ImageLoaderManager.MODE_ROUNDED);
        // Formats without an explicit Locale, hence the lint suppression; firm "A" and product "B"
        // give "A-B".
        viewHolder.tvFirmName.setText(String.format("%s-%s", loan.getFirmName(), loan.getProName()));
        viewHolder.tvInterestUnit.setText(String.format("%s利率:", loan.getUnit()));
        // %% prints a literal percent sign, so a rate of 3.5 shows as "3.5%".
        viewHolder.tvInterestRate.setText(String.format("%s%%", loan.getRate()));
        // %d needs an integral count, or String.format throws IllegalFormatConversionException,
        // and the default locale decides which digits are printed.
        viewHolder.tvApplicationNumber.setText(String.format("%d", loan.getSuccessNum2()));
        viewHolder.bind(loan);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = inflater.inflate(R.layout.item_loan_product, viewGroup, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    public void setOnItemClickListener(OnLoanProductClickListener listener) {
        mListener = listener;
    }


    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        ImageView ivStrategy, ivProductImg;
        TextView tvInterestRate, tvFirmName, tvInterestUnit, tvApplicationNumber;
        private LoanInfo mTag;

        public ViewHolder(View view) {
            super(view);
            ivProductImg = (ImageView) view.findViewById(R.id.iv_product_img);
            ivStrategy = (ImageView) view.findViewById(R.id.iv_strategy);
            tvFirmName = (TextView) view.findViewById(R.id.tv_firm_name);
            tvInterestRate = (TextView) view.findViewById(R.id.tv_interest_rate);
            tvInterestUnit = (TextView) view.findViewById(R.id.tv_interest_unit);
            tvApplicationNumber = (TextView) view.findViewById(R.id.tv_application_number);
            // The row and the strategy icon share this holder as listener and are told apart by
            // view id.
            view.setOnClickListener(this);
            ivStrategy.setOnClickListener(this);
        }

        /**
         * Called on every bind, so mTag tracks the item this recycled holder now shows.
         */
        public void bind(LoanInfo data) {
            mTag = data;
            ivStrategy.setClickable(true);
        }

        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                // Row clicks fire only when the root view carries rl_loan_product; the position is
                // the layout position, which may lag the adapter position while updates are
                // pending.
                case R.id.rl_loan_product:
                    if (mListener != null) {
                        mListener.onItemClick(getLayoutPosition(), mTag);
                    }
                    break;
                case R.id.iv_strategy:
                    if (mListener != null) {
                        // mTag is set here because onBindViewHolder binds the holder before the
                        // row can be shown; the strategy URL and firm name are passed instead of
                        // the position.
                        mListener.onStrategyClick(mTag.getStrategyUrl(), mTag.getFirmName());
                    }
                    break;
            }
        }
    }

    /**
     * 贷款产品item点击事件监听
     */
    public interface OnLoanProductClickListener {
        /**
         * position is the layout position of the clicked row, and data the LoanInfo it showed.
         */
        void onItemClick(int position, LoanInfo data);

        void onStrategyClick(String url, String title);
    }
}
