/*
 * Binds message entries to RecyclerView rows with an image, title, text and issue time, and
 * reports a row tap with its position and message to a listener set through setListener. The
 * message list is shared with the caller, so addData only notifies and the caller inserts into the
 * list first. deleateData removes the entry and then notifies. Each bind stores the message in its
 * holder, so a tap reports the entry the row currently shows.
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
import com.alleno.suibianjie.one.model.AppMessage;

import java.util.List;

public class MessageListAdapter extends RecyclerView.Adapter<MessageListAdapter.ViewHolder> {
    private Context mContext;
    private List<AppMessage.MessageBean> mDatas;
    private LayoutInflater inflater;
    private OnCreditCardClickListener mListener;
    public MessageListAdapter(Context context, List<AppMessage.MessageBean> datas){
        mContext = context;
        mDatas = datas;
        inflater = LayoutInflater.from(mContext);
    }

    /**
     * 添加数据
     * @param position
     */
    public void addData(final int position){
        // The new entry must already sit at position in the shared list before this call.
        notifyItemInserted(position);
    }
    /**
     * 删除数据
     * @param position
     */
    public void deleateData(final int position){
        // An out-of-range position throws here, before any notification is sent.
        mDatas.remove(position);
        notifyItemRemoved(position);
    }
    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        final AppMessage.MessageBean bean = mDatas.get(position);
        // bank_icon_default serves as the placeholder while the image named by getImgName loads.
        App.getInstance().getImageLoaderManager().load(holder.ivMessageImg, R.drawable.bank_icon_default, bean.getImgName(), 0);
        holder.tvMsgName.setText(bean.getTitle());
        holder.tvMessage.setText(bean.getText());
        holder.tvMsgTime.setText(bean.getIssueTime2());
        // Storing the message here keeps the holder's tap tied to the entry it shows now, even
        // after recycling.
        holder.bind(bean);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_message,parent,false);
        return new ViewHolder(view);
    }
    /**
     * 自定义的Item布局
     *
     */
    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
        TextView tvMsgName;
        TextView tvMessage;
        TextView tvMsgTime;
        ImageView ivMessageImg;
        private AppMessage.MessageBean msg;

        public ViewHolder(View view){
            super(view);

            tvMsgName = (TextView) view.findViewById(R.id.tv_message_name);
            tvMessage = (TextView) view.findViewById(R.id.tv_message);
            tvMsgTime = (TextView) view.findViewById(R.id.tv_msg_time);
            ivMessageImg = (ImageView) view.findViewById(R.id.iv_message_img);

            // 注册相应事件
            view.setOnClickListener(this);
        }

        public void bind(AppMessage.MessageBean msg){
            this.msg = msg; //标识每个item
        }

        @Override
        public void onClick(View view) {
            // Taps that come before setListener are dropped, and getLayoutPosition gives the row's
            // place in the current layout.
            if(mListener != null){
                mListener.onItemClick(getLayoutPosition(), msg);
            }
        }
    }

    /**
     * 设置Item点击监听事件
     * @param listener
     */
    public void setListener(OnCreditCardClickListener listener){
        mListener = listener;
    }

    /**
     * 监听事件
     */
    public interface OnCreditCardClickListener{
        void onItemClick(int position, AppMessage.MessageBean msg);
    }
}
