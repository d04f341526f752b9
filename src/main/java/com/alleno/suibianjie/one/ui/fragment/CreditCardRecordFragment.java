/*
 * Lists the user's credit card applications. initData creates ApplyRecordCreditcardPresenter and
 * requests the list; the presenter answers through showApplyRecordList, which fills the
 * RecyclerView and opens each record's query URL in WebShowActivity on a tap. The progress and
 * failure callbacks do nothing.
 */
package com.alleno.suibianjie.one.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.alleno.suibianjie.one.R;
import com.alleno.suibianjie.one.adapter.CreditCardRecordAdapter;
import com.alleno.suibianjie.one.contract.ApplicationRecordContract;
import com.alleno.suibianjie.one.model.CreditApplyListInfo;
import com.alleno.suibianjie.one.presenter.ApplyRecordCreditcardPresenter;
import com.alleno.suibianjie.one.ui.activity.WebShowActivity;
import com.alleno.suibianjie.one.util.CommonUtils;
import com.alleno.suibianjie.one.util.DensityUtils;
import com.alleno.suibianjie.one.widget.RecycleViewDivider;

import java.util.ArrayList;
import java.util.List;

/**
 * 信用卡申请记录
 */

public class CreditCardRecordFragment extends BaseFragment implements ApplicationRecordContract.View {

    private ApplyRecordCreditcardPresenter mPresenter;
    private RecyclerView mRvCreditcardRecord;

    public static CreditCardRecordFragment newInstance() {
        Bundle args = new Bundle();
        CreditCardRecordFragment fragment = new CreditCardRecordFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_creditcard_record;
    }

    @Override
    protected void initData() {
        mPresenter = new ApplyRecordCreditcardPresenter(this, mActivity);
        // Runs after initView, so the RecyclerView is found before the list can arrive.
        mPresenter.getApplyRecordList();
    }

    @Override
    protected void initView() {
        mRvCreditcardRecord = (RecyclerView) mActivity.findViewById(R.id.rv_creditcard_record);
    }

    @Override
    protected void initEventListener() {

    }

    /**
     * Progress and failure callbacks are left empty, so a failed load leaves the list as it was.
     */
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
    public void showProgressBar() {

    }

    @SuppressWarnings("unchecked")
    @Override
    public void showApplyRecordList(List list) {
        // The raw list must really be an ArrayList of CreditApplyInfo; any other List type throws
        // ClassCastException here.
        ArrayList<CreditApplyListInfo.CreditApplyInfo> creditCardInfoList
                = (ArrayList<CreditApplyListInfo.CreditApplyInfo>) list;
        CreditCardRecordAdapter adapter = new CreditCardRecordAdapter(mActivity, creditCardInfoList);
        adapter.setListener(new CreditCardRecordAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, CreditApplyListInfo.CreditApplyInfo creditCardInfo) {
                Intent intent = new Intent(mActivity, WebShowActivity.class);
                intent.putExtra("web_page_url", creditCardInfo.getQueryUrl());
                intent.putExtra("page_title", "进度查询(" + creditCardInfo.getCardName() + ")");
                startActivity(intent);
            }
        });
        // Each load sets a new adapter and layout manager, replacing the previous list.
        mRvCreditcardRecord.setAdapter(adapter);
        LinearLayoutManager manager = new LinearLayoutManager(
                mActivity,
                LinearLayoutManager.VERTICAL,
                false);
        mRvCreditcardRecord.setLayoutManager(manager);
        // A 1 dp horizontal divider, converted to pixels, in light_bg_color, added once to the
        // RecyclerView, which the cached root view keeps across loads.
        if (mRvCreditcardRecord.getItemDecorationCount() == 0) {
            mRvCreditcardRecord.addItemDecoration(new RecycleViewDivider(
                    mActivity, LinearLayoutManager.HORIZONTAL, DensityUtils.dip2px(mActivity, 1.0F),
                    CommonUtils.getColor(R.color.light_bg_color)));
        }
    }
}
