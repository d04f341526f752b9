/*
 * Binds loan application records to RecyclerView rows, showing each record's image, firm name and
 * time, and reports taps to a listener set through setListener. A tap on a row goes to
 * onItemClick, and a tap on its evaluate area goes to onEvaluateClick. The adapter holds the
 * caller's list by reference, so the caller adds to it before calling addData, while deleateData
 * removes from it itself. Each bind stores the record in its ViewHolder, so a click reports the
 * record that row shows now.
 */
package com.alleno.suibianjie.one.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alleno.suibianjie.one.R;
import com.alleno.suibianjie.one.global.App;
import com.alleno.suibianjie.one.model.LoanApplyRecordListInfo;

import java.util.List;

public class LoanRecordAdapter extends RecyclerView.Adapter<LoanRecordAdapter.ViewHolder> {
    private Context mContext;
    private List<LoanApplyRecordListInfo.LoanRecordApplyInfo> mDatas;
    private LayoutInflater inflater;
    private OnLoanProductClickListener mListener;
    public LoanRecordAdapter(Context context, List<LoanApplyRecordListInfo.LoanRecordApplyInfo> datas){
        mContext = context;
        mDatas = datas;
        inflater = LayoutInflater.from(mContext);
    }
    /**
     * 添加数据
     * @param position
     */
    public void addData(final int position){
        // Only notifies the RecyclerView, so the entry must already be in the shared list at
        // position, or getItemCount and the new row disagree.
        notifyItemInserted(position);
    }
    /**
     * 删除数据
     * @param position
     */
    public void deleateData(final int position){
        // Removing before notifying keeps getItemCount in step with the removal, and a position
        // outside the list throws IndexOutOfBoundsException before any notification.
        mDatas.remove(position);
        notifyItemRemoved(position);
    }


    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        final LoanApplyRecordListInfo.LoanRecordApplyInfo info = mDatas.get(position);
        // loan_iocn_default is passed as the placeholder while the image named by getFileName
        // loads.
        App.getInstance().getImageLoaderManager().load(holder.ivLoanImg, R.drawable.loan_iocn_default, info.getFileName(), 0);
        holder.tvFirm.setText(info.getFirmName());
        holder.tvApplyTime.setText(info.getTime());
        // Binding the record last ties later clicks on this holder to this record rather than to
        // the one it held before it was recycled.
        holder.bind(info);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_loan_record,parent,false);
        return new ViewHolder(view);
    }
    /**
     * 自定义的Item布局
     *
     */
    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
        TextView tvFirm;
        TextView tvLoanTimeLimit;
        TextView tvApplyTime;
        ImageView ivLoanImg;
        LinearLayout llEvaluate;
        private LoanApplyRecordListInfo.LoanRecordApplyInfo mTag;

        public ViewHolder(View view){
            super(view);
            tvFirm = (TextView) view.findViewById(R.id.tv_firm);
            tvLoanTimeLimit = (TextView) view.findViewById(R.id.tv_loan_time_limit);
            tvApplyTime = (TextView) view.findViewById(R.id.tv_apply_time);
            ivLoanImg = (ImageView) view.findViewById(R.id.iv_loan_img);
            llEvaluate = (LinearLayout) view.findViewById(R.id.ll_evaluate);
            // 注册相应事件
            view.setOnClickListener(this);
            llEvaluate.setOnClickListener(this);
        }

        public void bind(LoanApplyRecordListInfo.LoanRecordApplyInfo tag){
            mTag = tag;
            llEvaluate.setClickable(true);
        }
        @Override
        public void onClick(View view) {
            // A tap on the whole row arrives with the root view's id, so row clicks reach
            // onItemClick only when the root of item_loan_record has id rl_loan_apply, and any
            // other id falls through the switch.
            switch (view.getId()){
                case R.id.rl_loan_apply:
                    // getLayoutPosition gives the row's place in the current layout, and with no
                    // listener set the tap does nothing.
                    if(mListener != null){
                        /**
                         * 获取每个item的标识
                         */
                        mListener.onItemClick(getLayoutPosition(), mTag);
                    }
                    break;
                case R.id.ll_evaluate:
                    if (mListener != null) {
                    mListener.onEvaluateClick(mTag);
                    }
                    break;
            }

        }
    }

    /**
     * 设置Item点击监听事件
     * @param listener
     */
    public void setListener(OnLoanProductClickListener listener){
        mListener = listener;
    }

    /**
     * 监听事件
     */
    public interface OnLoanProductClickListener{
        void onItemClick(int position, LoanApplyRecordListInfo.LoanRecordApplyInfo info);
        void onEvaluateClick(LoanApplyRecordListInfo.LoanRecordApplyInfo info);
    }
}
