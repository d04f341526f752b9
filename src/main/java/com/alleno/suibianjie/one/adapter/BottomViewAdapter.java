/*
 * Shows a list of strings as rows. When a listener is set, a tap reports the row's layout position
 * and the text currently in its TextView. The listener is wired during binding, so rows bound
 * before it is set have no click handler until they are bound again.
 */
package com.alleno.suibianjie.one.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alleno.suibianjie.one.R;

import java.util.List;

public class BottomViewAdapter extends RecyclerView.Adapter<BottomViewAdapter.ViewHolder> {
    private Context mContext;
    private List<String> mDatas;
    private LayoutInflater inflater;

    public BottomViewAdapter(Context context, List<String> datas) {
        mContext = context;
        mDatas = datas;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    private OnItemClickListener mItemClickListener;

    public interface OnItemClickListener {
        /**
         * @param position 第几个item点击了
         * @param msg      点击对应item的msg
         */
        void onItemClick(int position, String msg);
    }
   

    public void setOnItemClickListener(final OnItemClickListener itemClickListener) {
        this.mItemClickListener = itemClickListener;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {

        // Each item is shown as plain text, one string per row.
        holder.mTvBottom.setText(mDatas.get(position));
        if (mItemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {


                    // Position and text are read at tap time rather than bind time, so they follow
                    // later moves of this holder and changes to its text.
                    mItemClickListener.onItemClick(holder.getLayoutPosition(), holder.mTvBottom.getText().toString());

                }
            });
        }

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = inflater.inflate(R.layout.item_bottom_view, parent, false);
        return new ViewHolder(view);
    }


    class ViewHolder extends RecyclerView.ViewHolder {
        TextView mTvBottom;

        public ViewHolder(View itemView) {
            super(itemView);
            mTvBottom = (TextView) itemView.findViewById(R.id.tv_bottom);

        }


    }
}
