/*
 * Loads the loan apply-record list for a given apply type and shows it in the view. The
 * constructor registers one listener on the shared ServerHelper. getApplyRecordList(applyType)
 * passes the type on to start the request, while the no-argument overload does nothing. The
 * listener parses the JSON into LoanApplyRecordListInfo, shows the record list only when the code
 * is 200, and hides the progress bar for every parsed response.
 */
package com.alleno.suibianjie.one.presenter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.util.Log;

import com.alleno.suibianjie.one.contract.ApplicationRecordContract;
import com.alleno.suibianjie.one.model.LoanApplyRecordListInfo;
import com.alleno.suibianjie.one.server.ServerHelper;
import com.google.common.base.Preconditions;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

/**
 * 申请记录页面中的专项贷款的palFragment
 *
 */

public class ApplyRecordLoanPresenter implements ApplicationRecordContract.Presenter{

    private static final String TAG = "ApplicationRecordPresen";
    private final ApplicationRecordContract.View view;
    private final Context context;
    private final ServerHelper mServerHelper;

    public ApplyRecordLoanPresenter(@NonNull ApplicationRecordContract.View view, Context context) {
        this.view = Preconditions.checkNotNull(view);
        this.context = Preconditions.checkNotNull(context) ;

        view.setPresenter(this);
        mServerHelper = ServerHelper.getInstance();

        initListener();
    }

    private void initListener() {
        mServerHelper.addListener(new ServerHelper.LoanApplyRecordListener() {
            @Override
            public void failure(Exception e) {
                // On failure only loadFail is called; this listener does not hide the progress
                // bar.
                view.loadFail();
                e.printStackTrace();
            }

            @Override
            public void success(String response) {
                Log.i(TAG, "success: "+ response);
                Gson gson = new GsonBuilder().create();
                LoanApplyRecordListInfo loanApplyRecordListInfo = gson.fromJson(response, LoanApplyRecordListInfo.class);
                if (loanApplyRecordListInfo.getCode().equals("200")) {

                    // 显示贷款申请记录列表
                    view.showApplyRecordList(loanApplyRecordListInfo.getRecordList());
                }
                // Runs for non-200 codes too, so the loading state ends even when no list is
                // shown.
                view.hideProgressBar();
            }
        });
    }

    @Override
    public void getApplyRecordList() {

    }

    /**
     * 获取贷款申请记录数据
     */
    @Override
    public void getApplyRecordList(String applyType) {
        // applyType is passed to ServerHelper unchanged, with no check in this class.
        mServerHelper.getLoanApplyRecordList(applyType);
    }

    @Override
    public void start() {

    }
}
