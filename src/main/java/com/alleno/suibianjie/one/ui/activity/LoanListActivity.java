/*
 * Lists loan products for either a search keyword or a price bracket, chosen by the "skip_type"
 * extra. initData sets the title and asks the presenter for the matching list. The presenter then
 * drives the view through the contract callbacks, which toggle the progress bar, the empty-state
 * image and the list. Each list it delivers gets a fresh adapter whose item clicks go to
 * MyLoanProductClickListener.
 */
package com.alleno.suibianjie.one.ui.activity;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.alleno.suibianjie.one.R;
import com.alleno.suibianjie.one.adapter.LoanProductListAdapter;
import com.alleno.suibianjie.one.contract.LoanListContract;
import com.alleno.suibianjie.one.model.LoanInfo;
import com.alleno.suibianjie.one.presenter.LoanListPresenter;
import com.alleno.suibianjie.one.widget.MyLoanProductClickListener;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

public class LoanListActivity extends BaseActivity implements LoanListContract.View,View.OnClickListener {

    private TextView mTvTitle;
    private ImageView mIvBack;
    private RecyclerView mRvLoanList;
    private LoanProductListAdapter mProductListAdapter;
    private ImageView mIvNocontent;
    private ProgressBar mProgressBar;

    private LoanListPresenter mPresenter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_loanlist;
    }

    @Override
    protected void initView() {
        mTvTitle= (TextView) findViewById(R.id.tv_title);
        mIvBack= (ImageView) findViewById(R.id.iv_back);
        mIvBack.setVisibility(View.VISIBLE);
        mRvLoanList= (RecyclerView) findViewById(R.id.rv_loan_list);
        mIvNocontent= (ImageView) findViewById(R.id.iv_nocontent);
        mProgressBar= (ProgressBar) findViewById(R.id.progressBar);
    }

    @Override
    protected void initData() {
        //获取数据
        mPresenter =new LoanListPresenter(this,this);
        Intent intent=getIntent();
        String skipType=intent.getStringExtra("skip_type");
        // The "skip_type" extra must be present, because equals is called on it. Values other than
        // the two handled ones leave the title unset and load nothing.
        if(skipType.equals("search_skip")){//搜索
            mTvTitle.setText("搜索结果");
            String keyword=intent.getStringExtra("keyword");
            mPresenter.loadLoanProductList(keyword);
        }else if(skipType.equals("price_skip")){

            String recyclerPrice=intent.getStringExtra("range_of_price");
            // Only four exact bracket labels trigger a load. Below 2000 and above 10000 pass a
            // named single bound, and the two middle ranges pass a flag with both bounds. Any
            // other label becomes the title, but no list is requested.
            if(!TextUtils.isEmpty(recyclerPrice)){
                mTvTitle.setText(recyclerPrice);
                if(recyclerPrice.equals("2000元以下")){
                    mPresenter.loadLoanProductList("minSum","2000");
                }else if(recyclerPrice.equals("2000-5000")){
                    mPresenter.loadLoanProductList(true,"2000","5000");
                }else if(recyclerPrice.equals("5000-10000")){
                    mPresenter.loadLoanProductList(true,"5000","10000");
                }else if(recyclerPrice.equals("10000元以上")){
                    mPresenter.loadLoanProductList("maxSum","10000");
                }
            }
        }
    }

    @Override
    protected void initEventListener() {

        mIvBack.setOnClickListener(this);

    }



    /**
     * Left empty because initData builds the presenter directly.
     */
    @Override
    public void setPresenter(@NonNull LoanListContract.Presenter presenter) {

    }

    @Override
    public void hideProgressBar() {
        mProgressBar.setVisibility(View.GONE);
    }

    @Override
    public void showProgressBar() {
        mProgressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideNocontent() {
        mIvNocontent.setVisibility(View.GONE);
    }

    @Override
    public void showNocontent() {
        mIvNocontent.setVisibility(View.VISIBLE);
    }

    @Override
    public void showLoanProductList(List<LoanInfo> loans) {
        mRvLoanList.setVisibility(View.VISIBLE);
        // A new adapter replaces any earlier one on each call, and the list is made visible again
        // in case it was hidden.
        mProductListAdapter =new LoanProductListAdapter(this,loans);
        // 设置item点击事件
        mProductListAdapter.setOnItemClickListener(new MyLoanProductClickListener(this));
        mRvLoanList.setAdapter(mProductListAdapter);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(
                this, LinearLayoutManager.VERTICAL, false);
        mRvLoanList.setLayoutManager(linearLayoutManager);
    }

    @Override
    public void hideLoanProductList() {
        // INVISIBLE keeps the list's space in the layout, whereas GONE would remove it.
        mRvLoanList.setVisibility(View.INVISIBLE);
    }

    @Override
    public void loadFail() {
        // A failed load only stops the progress bar. The empty image and the list keep whatever
        // state they had.
        mProgressBar.setVisibility(View.GONE);
    }

    @Override
    public void onPause() {
        super.onPause();
        // The page name must match the one passed to onPageStart in onResume so that start and end
        // pair up.
        MobclickAgent.onPageEnd("LoanListActivity");
        MobclickAgent.onPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("LoanListActivity");
        MobclickAgent.onResume(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.iv_back:
                finish();
                break;
            default:
                break;
        }
    }
}
