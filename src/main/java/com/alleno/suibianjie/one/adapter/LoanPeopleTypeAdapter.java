/*
 * Lists applicable people types in a RecyclerView, writing each type name and sizing every item to
 * a quarter of the screen width so four fit across.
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
import com.alleno.suibianjie.one.model.LoanPeopleTypeInfo;

import java.util.List;

/**
 * 适用人群的适配器
 */
public class LoanPeopleTypeAdapter extends RecyclerView.Adapter<LoanPeopleTypeAdapter.ViewHolder> {
    private Context mContext;
    /**
     * Read only by size and index, and held by reference.
     */
    private List<LoanPeopleTypeInfo> loanPeopleTypeInfoList;
    private LayoutInflater inflater;


    public LoanPeopleTypeAdapter(Context context, List<LoanPeopleTypeInfo> companeyTypeInfoList) {
        mContext = context;
        loanPeopleTypeInfoList = companeyTypeInfoList;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getItemCount() {
        return loanPeopleTypeInfoList.size();
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int position) {
        viewHolder.tvLoanType.setText(loanPeopleTypeInfoList.get(position).getPeopletype());
        // App.SCREEN_WIDTH/4 uses integer division, so 1080 and 1082 both give 270; -1 is
        // MATCH_PARENT for the height. New params on each bind replace those from inflation,
        // margins included.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(App.SCREEN_WIDTH/4, -1);
        viewHolder.linearLayout.setLayoutParams(params);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Inflated against the parent for its layout params but not attached; RecyclerView
        // attaches the row.
        View view = inflater.inflate(R.layout.item_loan_people_type, viewGroup, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    /**
     * Holds the type text, image and container views; binding writes only the text and the
     * container.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvLoanType;
        ImageView ivLoanTypeImg;
        LinearLayout linearLayout;

        public ViewHolder(View view) {
            super(view);
            tvLoanType = (TextView) view.findViewById(R.id.tv_loan_people_type);
            ivLoanTypeImg = (ImageView) view.findViewById(R.id.iv_loan_people_type_img);
            linearLayout = (LinearLayout) view.findViewById(R.id.loan_people_type_linearlayout);
        }
    }
}
