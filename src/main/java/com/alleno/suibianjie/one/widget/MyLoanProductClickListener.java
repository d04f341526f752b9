/*
 * Turns clicks in the loan product list into screen launches. An item click opens the loan detail
 * screen carrying the clicked LoanInfo, and a strategy click opens the strategy details screen
 * with its URL and page title.
 */
package com.alleno.suibianjie.one.widget;

import android.content.Context;
import android.content.Intent;

import com.alleno.suibianjie.one.adapter.LoanProductListAdapter;
import com.alleno.suibianjie.one.model.LoanInfo;
import com.alleno.suibianjie.one.ui.activity.LoanDetailActivityf;
import com.alleno.suibianjie.one.ui.activity.StrategyDetailsActivity;

/**
 * 类描述：贷款产品列表点击事件监听器
 */
public class MyLoanProductClickListener implements LoanProductListAdapter.OnLoanProductClickListener {
    private final Context mContext;

    public MyLoanProductClickListener(Context context) {
        mContext = context;
    }

    @Override
    public void onItemClick(int position, LoanInfo loanInfo) {
        Intent intent = new Intent(mContext, LoanDetailActivityf.class);
        // The receiving screen must read this same key. This putExtra call compiles only because
        // LoanInfo is Serializable or Parcelable.
        intent.putExtra("loan_info", loanInfo);
        mContext.startActivity(intent);
    }

    @Override
    public void onStrategyClick(String url, String title) {
        Intent intent = new Intent(mContext, StrategyDetailsActivity.class);
        intent.putExtra("strategy_details_url", url);
        intent.putExtra("page_title", title);
        mContext.startActivity(intent);
    }
}
