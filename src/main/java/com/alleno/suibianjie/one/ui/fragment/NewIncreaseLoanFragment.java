/*
 * The "new platforms" tab, with two lists: products added this week and recommended platforms.
 * initData creates a NewIncreasePresenter and calls getNewIncreaseData without keeping the
 * presenter; setPresenter ignores its argument. The contract callbacks fill each list through
 * showList, or switch the progress bar, the empty-state image and both lists on and off.
 */
package com.alleno.suibianjie.one.ui.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.alleno.suibianjie.one.R;
import com.alleno.suibianjie.one.adapter.LoanProductListAdapter;
import com.alleno.suibianjie.one.contract.NewIncreaseContract;
import com.alleno.suibianjie.one.model.LoanInfo;
import com.alleno.suibianjie.one.presenter.NewIncreasePresenter;
import com.alleno.suibianjie.one.widget.MyLoanProductClickListener;

import java.util.List;

/**
 * 新增平台：本周新增的产品和推荐平台
 */
public class NewIncreaseLoanFragment extends BaseFragment implements NewIncreaseContract.View {
    private RecyclerView mRvNewIncrease;
    private RecyclerView mRvRecommend;
    private ImageView mIvNocontent;
    private ProgressBar mProgressBar;

    public static NewIncreaseLoanFragment newInstance() {
        Bundle args = new Bundle();
        NewIncreaseLoanFragment fragment = new NewIncreaseLoanFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_new_increase;
    }

    @Override
    protected void initView() {
        // The views are found through the host activity's window rather than this fragment's own
        // view, so these ids must not repeat elsewhere in that activity.
        mRvNewIncrease = (RecyclerView) mActivity.findViewById(R.id.new_increase_rv);
        mRvRecommend = (RecyclerView) mActivity.findViewById(R.id.new_recommend_rv);
        mIvNocontent = (ImageView) mActivity.findViewById(R.id.new_increase_iv_nocontent);
        mProgressBar = (ProgressBar) mActivity.findViewById(R.id.new_increase_progressBar);
    }

    @Override
    protected void initData() {
        new NewIncreasePresenter(this, mContext).getNewIncreaseData();
    }

    @Override
    protected void initEventListener() {
    }

    /**
     * Used by both lists. Each call builds a new adapter and a new vertical layout manager for the
     * list it is given.
     */
    private void showList(RecyclerView recyclerView, List<LoanInfo> loans) {
        recyclerView.setVisibility(View.VISIBLE);
        LoanProductListAdapter adapter = new LoanProductListAdapter(mActivity, loans);
        // Item clicks in either list go to MyLoanProductClickListener.
        adapter.setOnItemClickListener(new MyLoanProductClickListener(mActivity));
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false));
        // Turning nested scrolling off keeps each list from scrolling on its own, so it moves with
        // a scrolling parent.
        recyclerView.setNestedScrollingEnabled(false);
    }

    @Override
    public void showNewIncreaseProductList(List<LoanInfo> loanInfoList) {
        showList(mRvNewIncrease, loanInfoList);
    }

    @Override
    public void showRecommendProductList(List<LoanInfo> loanInfoList) {
        showList(mRvRecommend, loanInfoList);
    }

    @Override
    public void hideLoanProductList() {
        // Both lists are hidden together. INVISIBLE keeps their space in the layout.
        mRvNewIncrease.setVisibility(View.INVISIBLE);
        mRvRecommend.setVisibility(View.INVISIBLE);
    }

    @Override
    public void showProgressBar() {
        mProgressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideProgressBar() {
        mProgressBar.setVisibility(View.GONE);
    }

    @Override
    public void loadFail() {
        // A failed load only hides the progress bar. The lists and the empty-state image are left
        // as they are.
        mProgressBar.setVisibility(View.GONE);
    }

    @Override
    public void showNocontent() {
        mIvNocontent.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideNocontent() {
        mIvNocontent.setVisibility(View.GONE);
    }

    @Override
    public void setPresenter(@NonNull NewIncreaseContract.Presenter presenter) {
    }
}
