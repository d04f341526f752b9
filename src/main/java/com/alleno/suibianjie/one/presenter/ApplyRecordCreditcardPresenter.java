/*
 * Loads the credit card apply-record list from the shared ServerHelper and shows it in the view.
 * The constructor registers one listener, and getApplyRecordList() starts the request. The
 * listener parses the JSON into CreditApplyListInfo, shows the list only when the code is 200, and
 * hides the progress bar for every parsed response. The overload that takes an applyType does
 * nothing here.
 */
package com.alleno.suibianjie.one.presenter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.util.Log;

import com.alleno.suibianjie.one.contract.ApplicationRecordContract;
import com.alleno.suibianjie.one.model.CreditApplyListInfo;
import com.alleno.suibianjie.one.server.ServerHelper;
import com.google.common.base.Preconditions;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

/**
 *  申请记录页面中信用卡Fragment的presenter
 *
 */

public class ApplyRecordCreditcardPresenter implements ApplicationRecordContract.Presenter{

    private static final String TAG = "ApplicationRecordPresen";
    private final ApplicationRecordContract.View view;
    private final Context context;
    private final ServerHelper mServerHelper;

    public ApplyRecordCreditcardPresenter(@NonNull ApplicationRecordContract.View view, Context context) {
        this.view = Preconditions.checkNotNull(view);
        this.context = Preconditions.checkNotNull(context) ;

        view.setPresenter(this);
        mServerHelper = ServerHelper.getInstance();

        initListener();
    }

    private void initListener() {
        mServerHelper.addListener(new ServerHelper.CreditCardApplyRecordListener() {
            @Override
            public void failure(Exception e) {
                // On failure only loadFail is called; this listener does not hide the progress
                // bar.
                view.loadFail();
                e.printStackTrace();
            }

            @Override
            public void success(String response) {
                Log.i(TAG, "success: response="+ response);
                Gson gson = new GsonBuilder().create();
                CreditApplyListInfo creditApplyListInfo = gson.fromJson(response, CreditApplyListInfo.class);
                if (creditApplyListInfo.getCode().equals("200")) {

                    // 显示信用卡申请记录列表
                    view.showApplyRecordList(creditApplyListInfo.getCreditList());
                }
                // Runs for non-200 codes too, so the view leaves its loading state even without
                // new data.
                view.hideProgressBar();
            }
        });
    }

    /**
     * 获取信用卡申请记录数据
     */
    @Override
    public void getApplyRecordList() {
        // The presenter never shows a progress bar itself, unlike AllCommentPresenter.
        mServerHelper.getCardApplyRecordList();
    }

    @Override
    public void getApplyRecordList(String applyType) {

    }

    @Override
    public void start() {

    }
}
