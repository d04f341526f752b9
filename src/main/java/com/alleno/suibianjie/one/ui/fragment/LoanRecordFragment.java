/*
 * Lists the signed-in user's loan applications. initData asks ApplyRecordLoanPresenter for the
 * records of the stored login id. The presenter hands them back through showApplyRecordList, which
 * binds them to a vertical list. The evaluate action on a row opens AddEvaluationActivity for that
 * product. The progress, failure and setPresenter callbacks do nothing here.
 */
package com.alleno.suibianjie.one.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.alleno.suibianjie.one.R;
import com.alleno.suibianjie.one.adapter.LoanRecordAdapter;
import com.alleno.suibianjie.one.contract.ApplicationRecordContract;
import com.alleno.suibianjie.one.global.App;
import com.alleno.suibianjie.one.model.LoanApplyRecordListInfo;
import com.alleno.suibianjie.one.presenter.ApplyRecordLoanPresenter;
import com.alleno.suibianjie.one.ui.activity.AddEvaluationActivity;
import com.alleno.suibianjie.one.util.CommonUtils;
import com.alleno.suibianjie.one.util.DensityUtils;
import com.alleno.suibianjie.one.util.SPUtils;
import com.alleno.suibianjie.one.widget.RecycleViewDivider;

import java.util.ArrayList;
import java.util.List;

public class LoanRecordFragment extends BaseFragment implements ApplicationRecordContract.View{
    private RecyclerView mRvLoanRecord;
    private ApplyRecordLoanPresenter mPresenter;

    public static LoanRecordFragment newInstance() {
        Bundle args = new Bundle();

        LoanRecordFragment fragment = new LoanRecordFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_loan_record;
    }

    @Override
    protected void initView() {
        // Found on the host activity, so the id must be in the activity's hierarchy.
        mRvLoanRecord = (RecyclerView) mActivity.findViewById(R.id.rv_loan_record);
    }

    @Override
    protected void initData() {
        mPresenter = new ApplyRecordLoanPresenter(this, mActivity);
        // The login id is stored as an int and turned into a string with + "" before it is sent to
        // the presenter.
        String login_id = SPUtils.getIntValue(App.getInstance(), "login_id") + "";
        mPresenter.getApplyRecordList(login_id);
    }

    @Override
    protected void initEventListener() {

    }

    @Override
    public void showProgressBar() {

    }

    @Override
    public void hideProgressBar() {

    }

    @Override
    public void loadFail() {

    }

    @Override
    public void setPresenter(@NonNull ApplicationRecordContract.Presenter presenter) {

    }

    @Override
    public void showApplyRecordList(List list) {
        // Unchecked cast: the presenter must pass an ArrayList, or this line throws
        // ClassCastException. The element type is not checked here.
        ArrayList<LoanApplyRecordListInfo.LoanRecordApplyInfo> applyInfoList =
                (ArrayList<LoanApplyRecordListInfo.LoanRecordApplyInfo>) list;
        // A new adapter is built on each call, replacing any earlier one.
        LoanRecordAdapter adapter = new LoanRecordAdapter(mActivity, applyInfoList);
        adapter.setListener(new LoanRecordAdapter.OnLoanProductClickListener() {
            @Override
            public void onItemClick(int pos, LoanApplyRecordListInfo.LoanRecordApplyInfo loanRecordInfo) {
            }

            @Override
            public void onEvaluateClick(LoanApplyRecordListInfo.LoanRecordApplyInfo loanRecordApplyInfo) {
                // The record's firm name becomes the page title, its file name the loan icon and
                // its product id the loan id in the extras read by AddEvaluationActivity.
                Intent intent = new Intent(mActivity, AddEvaluationActivity.class);
                intent.putExtra("page_title", loanRecordApplyInfo.getFirmName());
                intent.putExtra("loan_icon", loanRecordApplyInfo.getFileName());
                intent.putExtra("loan_id", loanRecordApplyInfo.getProductId());
                startActivity(intent);
            }
        });

        mRvLoanRecord.setAdapter(adapter);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mActivity,
                LinearLayoutManager.VERTICAL,
                false);
        mRvLoanRecord.setLayoutManager(layoutManager);
        // Draws an 8 dp divider in the light background color between rows, added once.
        if (mRvLoanRecord.getItemDecorationCount() == 0) {
            mRvLoanRecord.addItemDecoration(new RecycleViewDivider(mActivity,
                    LinearLayoutManager.HORIZONTAL, DensityUtils.dip2px(mActivity, 8),
                    CommonUtils.getColor(R.color.light_bg_color)));
        }
    }
}
