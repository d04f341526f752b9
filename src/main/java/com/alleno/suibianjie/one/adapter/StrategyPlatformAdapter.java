/*
 * Binds loan platform strategies to RecyclerView rows, showing a logo and firm name in the
 * item_platform layout. A row tap is reported with its position and strategy to a listener set
 * through setListener. The list is shared with the caller, so addData only notifies and the entry
 * must be inserted first, while deleateData removes it and then notifies. Each bind records the
 * strategy in its holder, so a tap reports the entry the row currently shows.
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
import com.alleno.suibianjie.one.model.LoanPlatformStrategy;

import java.util.List;

public class StrategyPlatformAdapter extends RecyclerView.Adapter<StrategyPlatformAdapter.ViewHolder> {
    private Context mContext;
    private List<LoanPlatformStrategy> mDatas;
    private LayoutInflater inflater;
    private OnItemClickListener mListener;
    public StrategyPlatformAdapter(Context context, List<LoanPlatformStrategy> datas){
        mContext = context;
        mDatas = datas;
        inflater = LayoutInflater.from(mContext);
    }

    /**
     * 添加数据
     * @param position
     */
    public void addData(final int position){
        // Nothing is inserted here; the caller puts the item at position in the shared list
        // beforehand.
        notifyItemInserted(position);
    }
    /**
     * 删除数据
     * @param position
     */
    public void deleateData(final int position){
        // Removing first keeps getItemCount consistent with the notification, and a bad position
        // throws before the notification is sent.
        mDatas.remove(position);
        notifyItemRemoved(position);
    }
    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        final LoanPlatformStrategy info = mDatas.get(position);
        // bank_icon_default shows while the logo at getLogoUrl loads.
        App.getInstance().getImageLoaderManager().load(holder.mImg, R.drawable.bank_icon_default, info.getLogoUrl(), 0);
        holder.tvImgName.setText(info.getFirmName());
        holder.bind(info);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_platform,parent,false);
        return new ViewHolder(view);
    }
    /**
     * 自定义的Item布局
     *
     */
    class ViewHolder extends RecyclerView.ViewHolder{
        TextView tvImgName;
        ImageView mImg;
        private LoanPlatformStrategy mInfo;

        public ViewHolder(View view){
            super(view);

            tvImgName = (TextView) view.findViewById(R.id.tv_img_name);
            mImg = (ImageView) view.findViewById(R.id.iv_img);
            // 注册相应事件
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A tap with no listener set is ignored, and getLayoutPosition gives the row's
                    // place in the current layout.
                    if(mListener != null){
                        mListener.onItemClick(getLayoutPosition(), mInfo);
                    }
                }
            });
        }

        public void bind(LoanPlatformStrategy info){
            this.mInfo = info; //标识每个item
        }

    }

    /**
     * 设置Item点击监听事件
     * @param listener
     */
    public void setListener(OnItemClickListener listener){
        mListener = listener;
    }

    /**
     * 监听事件
     */
    public interface OnItemClickListener{
        void onItemClick(int position, LoanPlatformStrategy info);
    }
}
