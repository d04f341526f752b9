/*
 * Shows a vertical list of loan products fetched by a SuccessRatePresenter, along with a progress
 * bar and an empty-state image. initData builds the presenter with this fragment as its view and
 * asks it for data. The SuccessRateContract.View callbacks below then toggle visibility or build
 * the list. Tapping a row opens the loan detail screen, and tapping a strategy link opens a page
 * for the given url and title.
 */
package com.alleno.suibianjie.one.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.alleno.suibianjie.one.R;
import com.alleno.suibianjie.one.adapter.SuccessRateProductListAdapter;
import com.alleno.suibianjie.one.contract.SuccessRateContract;
import com.alleno.suibianjie.one.model.LoanInfo;
import com.alleno.suibianjie.one.presenter.SuccessRatePresenter;
import com.alleno.suibianjie.one.ui.activity.LoanDetailActivityf;
import com.alleno.suibianjie.one.ui.activity.StrategyDetailsActivity;

import java.util.List;

public class SuccessRateFragment extends BaseFragment implements SuccessRateContract.View {

    private RecyclerView recyclerView;
    private SuccessRateProductListAdapter adapter;
    private ProgressBar mProgressBar;
    private ImageView mIvNocontent;
    private SuccessRatePresenter mPresenter;
    public SuccessRateFragment() {
        // Required empty public constructor
    }

    /**
     * Attaches an empty argument Bundle, and the fragment reads nothing from it.
     */
    public static SuccessRateFragment newInstance() {
        Bundle args = new Bundle();

        SuccessRateFragment fragment = new SuccessRateFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_success_loan_platform;
    }

    @Override
    public void hideLoanProductList() {
        recyclerView.setVisibility(View.INVISIBLE);
    }

    @Override
    public void hideNocontent() {
        mIvNocontent.setVisibility(View.GONE);
    }

    @Override
    public void hideProgressBar() {
        mProgressBar.setVisibility(View.GONE);
    }

    /**
     * The presenter is built here and not through setPresenter, which is left empty. Every View
     * callback uses fields set in initView, so those views must already be found before the
     * presenter reports back.
     */
    @Override
    protected void initData() {
        mPresenter = new SuccessRatePresenter(this, mContext);
        mPresenter.getSuccessRateData();
    }

    @Override
    protected void initEventListener() {

    }

    @Override
    protected void initView() {
        // Views are looked up on the host activity, not on the fragment's own root, so these ids
        // must be present in the activity's view hierarchy when this runs.
        recyclerView = mActivity.findViewById(R.id.success_rate_rv);
        mProgressBar = mActivity.findViewById(R.id.success_progressBar);
        mIvNocontent = mActivity.findViewById(R.id.success_iv_nocontent);
    }

    /**
     * A failed load only hides the spinner; the list and the empty-state image keep whatever
     * visibility they had.
     */
    @Override
    public void loadFail() {
        mProgressBar.setVisibility(View.GONE);
    }

    @Override
    public void setPresenter(@NonNull SuccessRateContract.Presenter presenter) {

    }

    @Override
    public void showNocontent() {
        mIvNocontent.setVisibility(View.VISIBLE);
    }

    @Override
    public void showProgressBar() {
        mProgressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void showSuccessRateProductList(List<LoanInfo> datas) {
        // A fresh adapter and listener are built on each call, so a second delivery replaces the
        // whole list instead of appending to it.
        adapter = new SuccessRateProductListAdapter(mActivity, datas);
        adapter.setOnItemClickListener(new SuccessRateProductListAdapter.OnSuccessProductClickListener() {
            @Override
            public void onItemClick(int position, LoanInfo loanInfo) {
                Intent intent=new Intent(mActivity,LoanDetailActivityf.class);
                // The whole LoanInfo goes in under "loan_info", so it must be a type that Intent
                // extras accept, either Parcelable or Serializable.
                intent.putExtra("loan_info",loanInfo);
                startActivity(intent);
            }

            @Override
            public void onStrategyClick(String url, String title) {
                Intent intent = new Intent(mActivity, StrategyDetailsActivity.class);
                intent.putExtra("strategy_details_url", url);
                intent.putExtra("page_title", title);
                startActivity(intent);
            }
        });

        recyclerView.setAdapter(adapter);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        // Nested scrolling is turned off so scrolling is left to an enclosing scrolling parent.
        recyclerView.setNestedScrollingEnabled(false);
    }
}
