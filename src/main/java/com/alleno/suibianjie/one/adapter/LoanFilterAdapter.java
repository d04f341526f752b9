/*
 * Shows filter strings as a single-choice list; the string equal to the one passed in is drawn
 * selected on bind. A click deselects every view recorded in mSelectedViews, selects the clicked
 * one and reports its view, position and string to the listener. mSelectedViews is the state
 * shared between binding and clicking, holding the views currently marked selected.
 */
package com.alleno.suibianjie.one.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alleno.suibianjie.one.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class LoanFilterAdapter extends RecyclerView.Adapter<LoanFilterAdapter.ViewHolder> {
    private List<String> mDatas;
    private Context mContext;
    private LayoutInflater inflater;
    private OnItemClickListener mListener;
    private List<View> mSelectedViews = new ArrayList<>();
    /**
     * The initially chosen string, compared with equals during binding; clicks do not change it.
     */
    private String mStr;

    public LoanFilterAdapter(Context context, List<String> datas, String string) {
        mContext = context;
        mDatas = datas;
        mStr = string;
        inflater = LayoutInflater.from(context);
    }

    /**
     * Only notifies; the item must already be in mDatas at this position.
     */
    public void addData(int position) {
        notifyItemInserted(position);
    }

    public void deleateData(int position) {
        mDatas.remove(position);
        notifyItemRemoved(position);
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int position) {
        String str = mDatas.get(position);
        // Empty or null entries return early, so a recycled view keeps its previous text and
        // selection.
        if (TextUtils.isEmpty(str)) {
            return;
        }
        viewHolder.tvLoanFilter.setText(str);
        // Reset first because the view may be recycled from a selected row.
        viewHolder.tvLoanFilter.setSelected(false);
        if (str.equals(mStr)) {
            viewHolder.tvLoanFilter.setSelected(true);
            // Recorded so the next click can clear it; a view rebound several times may be
            // recorded more than once, which clearSelectedView handles by deselecting and emptying
            // the whole list.
            setItemSelected(viewHolder.tvLoanFilter);
        }
        viewHolder.bind(str);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = inflater.inflate(R.layout.item_loan_filter, viewGroup, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    public void setItemSelected(View selectedView) {
        mSelectedViews.add(selectedView);
    }

    public void setListener(OnItemClickListener listener) {
        mListener = listener;
    }

    /**
     * 金融筛选item点击事件监听
     */
    public interface OnItemClickListener {
        void onItemClick(View view, int position, String data);
    }


    class ViewHolder extends RecyclerView.ViewHolder {

        TextView tvLoanFilter;
        /**
         * String bound to this holder; it shadows the adapter's mStr.
         */
        private String mStr;

        public ViewHolder(View view) {
            super(view);
            tvLoanFilter = (TextView) view.findViewById(R.id.tv_filter);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Clearing must come before selecting, otherwise the clicked view would be
                    // deselected along with the rest.
                    clearSelectedView();
                    setItemSelected();
                    if (mListener != null) {
                        mListener.onItemClick(tvLoanFilter, getLayoutPosition(), mStr);
                    }
                }
            });
        }

        public void bind(String str) {
            mStr = str;
        }

        public void clearSelectedView() {
            Iterator<View> iterator = mSelectedViews.iterator();
            while (iterator.hasNext()) {
                View view = iterator.next();
                view.setSelected(false);
            }
            mSelectedViews.clear();
        }

        public void setItemSelected() {
            tvLoanFilter.setSelected(true);
            mSelectedViews.add(tvLoanFilter);
        }
    }
}
