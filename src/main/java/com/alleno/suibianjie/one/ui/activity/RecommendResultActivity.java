/*
 * Shows the loan products matched to the form filled in PreciseRecommendActivity. initData reads
 * that activity's extras, packs them into an AccurateRecommendInfo, serialises it with Gson and
 * sends the JSON through RecommendResultPresenter. The presenter then drives this view through the
 * contract callbacks, each of which switches the list, the empty-content image or the progress bar
 * on or off.
 */
package com.alleno.suibianjie.one.ui.activity;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.alleno.suibianjie.one.R;
import com.alleno.suibianjie.one.adapter.LoanProductListAdapter;
import com.alleno.suibianjie.one.contract.RecommendResultContract;
import com.alleno.suibianjie.one.model.AccurateRecommendInfo;
import com.alleno.suibianjie.one.model.LoanInfo;
import com.alleno.suibianjie.one.presenter.RecommendResultPresenter;
import com.alleno.suibianjie.one.widget.MyLoanProductClickListener;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

public class RecommendResultActivity extends BaseActivity implements RecommendResultContract.View {
    private TextView mTvTitle;
    private ImageView mIvBack;
    private int loanNum;
    private int age;
    private String job;
    private String creditStatus;
    private String personal;
    private String fastLoanTime;
    private String deadline;
    private RecyclerView mRvRecommendResult;
    private LoanProductListAdapter mProductListAdapter;
    private RecommendResultPresenter mPresenter;
    private ProgressBar mProgressBar;
    private ImageView mIvNocontent;
    /**
     * Request body built once in initData from the Intent extras.
     */
    private AccurateRecommendInfo accurateRecommendInfo;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_recommend_result;
    }

    @Override
    protected void initView() {
        mTvTitle = (TextView) findViewById(R.id.tv_title);
        mIvBack = (ImageView) findViewById(R.id.iv_back);
        mIvBack.setVisibility(View.VISIBLE);
        mRvRecommendResult = (RecyclerView) findViewById(R.id.rv_recommend_result);
        mIvNocontent = (ImageView) findViewById(R.id.iv_nocontent);
        mProgressBar = (ProgressBar) findViewById(R.id.progressBar);
    }

    @Override
    protected void initData() {
        mTvTitle.setText("推荐结果");
        mPresenter = new RecommendResultPresenter(this, this);
        Intent intent = getIntent();
        // Missing int extras fall back to 0 and missing string extras to null; these values go
        // into the request unchanged.
        loanNum = intent.getIntExtra("limit", 0);
        age = intent.getIntExtra("age", 0);
        job = intent.getStringExtra("job");
        creditStatus = intent.getStringExtra("creditStatus");
        personal = intent.getStringExtra("personal");
        fastLoanTime = intent.getStringExtra("fastLoanTime");
        deadline = intent.getStringExtra("deadline");
        accurateRecommendInfo = new AccurateRecommendInfo();
        accurateRecommendInfo.setLimit(loanNum);
        accurateRecommendInfo.setAge(age);
        accurateRecommendInfo.setJob(job);
        accurateRecommendInfo.setCreditStatus(creditStatus);
        accurateRecommendInfo.setPersonal(personal);
        accurateRecommendInfo.setFastLoanTime(fastLoanTime);
        accurateRecommendInfo.setDeadline(deadline);
        Gson gson = new GsonBuilder().create();
        String obj2Str = gson.toJson(accurateRecommendInfo);
        // The request starts straight from initData, so it is sent once each time the activity is
        // created.
        mPresenter.RequestForAccurateRecommendResult(obj2Str);
    }



    @Override
    protected void initEventListener() {
        mIvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void setPresenter(@NonNull RecommendResultContract.Presenter presenter) {

    }

    @Override
    public void showLoanProductList(List<LoanInfo> mProductLists) {
        mRvRecommendResult.setVisibility(View.VISIBLE);
        mProductListAdapter = new LoanProductListAdapter(this, mProductLists);
        mProductListAdapter.setOnItemClickListener(new MyLoanProductClickListener(this));
        mRvRecommendResult.setAdapter(mProductListAdapter);
        LinearLayoutManager mlayout = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        // The layout manager is a vertical, non-reversed list, set here on every call together
        // with the adapter.
        mRvRecommendResult.setLayoutManager(mlayout);
    }

    @Override
    public void hideLoanProductList() {
        // INVISIBLE keeps the list's space in the layout, unlike hideNocontent, which uses GONE.
        mRvRecommendResult.setVisibility(View.INVISIBLE);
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
    public void loadFail() {
        // Only hides the progress bar; showing the empty-content image is left to showNocontent.
        mProgressBar.setVisibility(View.GONE);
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
    public void onPause() {
        super.onPause();
        // Pairs with onPageStart in onResume, so the analytics agent records the time spent on
        // this page.
        MobclickAgent.onPageEnd("RecommendResultActivity");
        MobclickAgent.onPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("RecommendResultActivity");
        MobclickAgent.onResume(this);
    }
}
