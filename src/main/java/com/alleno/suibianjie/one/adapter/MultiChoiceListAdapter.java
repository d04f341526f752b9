/*
 * Shows a list of strings as checkbox rows for picking several at once, and keeps the picked
 * strings in its own checkedList. A tap on a row flips its checkbox and adds or removes the row's
 * text. It then passes the adapter's own checkedList to the listener, so the listener also sees
 * later changes to that list. onBindViewHolder rebuilds each checkbox from checkedList, so the
 * check marks follow the strings rather than the recycled views.
 */
package com.alleno.suibianjie.one.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.alleno.suibianjie.one.R;

import java.util.ArrayList;
import java.util.List;

public class MultiChoiceListAdapter extends RecyclerView.Adapter<MultiChoiceListAdapter.ViewHolder> {
    private Context mContext;
    private List<String> mDatas;
    private LayoutInflater inflater;
    /**
     * Starts empty, and the three-argument constructor copies the initial selection into it, so
     * later changes to the caller's list do not reach it.
     */
    private List<String> checkedList = new ArrayList<>();
    private OnItemClickListener mItemClickListener;
    public MultiChoiceListAdapter(Context context, List<String> datas){
        mContext = context;
        mDatas = datas;
        inflater = LayoutInflater.from(mContext);
    }

    public MultiChoiceListAdapter(Context context, List<String> datas, List<String> checkedList){
        mContext = context;
        mDatas = datas;
        // A null or empty initial list leaves the selection empty.
        if (checkedList != null && checkedList.size() > 0) {
            this.checkedList.addAll(checkedList);
        }
        inflater = LayoutInflater.from(mContext);
    }
    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        String text = mDatas.get(position);
        holder.mTvBottom.setText(text);
        // 复用的ViewHolder可能保留上一项的勾选状态
        holder.mCbBottom.setChecked(false);
        if (checkedList != null) {
            // Linear scan by equals: for text "B" and checkedList ["A","B"], the box is set
            // checked at i = 1.
            for (int i = 0; i < checkedList.size(); i++){
                if (text.equals(checkedList.get(i))){
                    holder.mCbBottom.setChecked(true);
                }
            }
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_dialog_choiceable,parent,false);
        return new ViewHolder(view);
    }
    /**
     * 自定义的Item布局
     *
     */
    class ViewHolder extends RecyclerView.ViewHolder{
        TextView mTvBottom;
        CheckBox mCbBottom;

        public ViewHolder(View view){
            super(view);
            mTvBottom = (TextView) view.findViewById(R.id.tv_bottom);
            mCbBottom = (CheckBox) view.findViewById(R.id.cb_bottom);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    String s = mTvBottom.getText().toString().trim();
                    // The state is read before toggling, so an unchecked row ends checked with its
                    // text added, and a checked row ends unchecked with its text removed.
                    boolean isChecked = mCbBottom.isChecked();
                    mCbBottom.setChecked(!isChecked);
                    if(!isChecked){
                        checkedList.add(s);
                    }else {
                       // List.remove(Object) drops only the first string equal to s.
                       checkedList.remove(s);
                    }
                    if (mItemClickListener != null){
                        mItemClickListener.onItemClick(getLayoutPosition(), checkedList);
                    }
                }
            });

        }
    }

    public interface OnItemClickListener{
        void onItemClick(int position, List<String> checkedList);
    }

    public void setOnItemClickListener(OnItemClickListener listener){
        mItemClickListener = listener;
    }


}
