/*
 * Lists loan company types in a RecyclerView, one item_loan_companey_type row per
 * LoanCompaneyTypeInfo, showing the company name.
 */
package com.alleno.suibianjie.one.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alleno.suibianjie.one.R;
import com.alleno.suibianjie.one.model.LoanCompaneyTypeInfo;

import java.util.List;

/**
 * 贷款公司类型列表适配器
 */
public class LoanCompaneyTypeAdapter extends RecyclerView.Adapter<LoanCompaneyTypeAdapter.ViewHolder> {
    private Context mContext;
    /**
     * Held by reference; the caller must call the notify methods after changing it, and a null
     * list makes getItemCount throw.
     */
    private List<LoanCompaneyTypeInfo>  loanCompaneyTypeInfoList;
    private LayoutInflater inflater;


    public LoanCompaneyTypeAdapter(Context context, List<LoanCompaneyTypeInfo> companeyTypeInfoList) {
        mContext = context;
        loanCompaneyTypeInfoList = companeyTypeInfoList;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getItemCount() {
        return loanCompaneyTypeInfoList.size()  ;
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int position) {
        // Binds just the company name from the entry at this index; the other two row views keep
        // what the layout inflated.
        viewHolder.companeyName.setText(loanCompaneyTypeInfoList.get(position).getCompaneyName());
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // attachToRoot is false, so RecyclerView attaches the row while the parent still supplies
        // its layout params.
        View view = inflater.inflate(R.layout.item_loan_companey_type, viewGroup, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }



    /**
     * Caches the three row TextViews so that binding skips findViewById.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        TextView companeyName,companeyDayPercent,companeyRequestNum;


        public ViewHolder(View view) {
            super(view);
            companeyName = (TextView) view.findViewById(R.id.loan_comperany_name);
            companeyDayPercent = (TextView) view.findViewById(R.id.loan_day_percent);
            companeyRequestNum = (TextView) view.findViewById(R.id.loan_request_num);
        }
    }
}
