/*
 * Requests recommended loan products, using a request string built by the caller, for the
 * recommendation-result screen. RequestForAccurateRecommendResult forwards that string to
 * ServerHelper. The listener registered in the constructor parses the reply into LoanProductInfo
 * and updates the view. start() does nothing, so the view must call the request method to get
 * results.
 */
package com.alleno.suibianjie.one.presenter;

import android.content.Context;
import android.support.annotation.NonNull;

import com.alleno.suibianjie.one.contract.RecommendResultContract;
import com.alleno.suibianjie.one.model.LoanInfo;
import com.alleno.suibianjie.one.model.LoanProductInfo;
import com.alleno.suibianjie.one.server.ServerHelper;
import com.google.common.base.Preconditions;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.List;

/**
 * 推荐结果列表
 */

public class RecommendResultPresenter implements RecommendResultContract.Presenter{
    private final RecommendResultContract.View view;
    private final Context context;
    private final ServerHelper mServerHelper;
    public RecommendResultPresenter(@NonNull RecommendResultContract.View view,Context context) {
        this.view = Preconditions.checkNotNull(view);
        this.context = Preconditions.checkNotNull(context);
        view.setPresenter(this);
        mServerHelper = ServerHelper.getInstance();
        initListener();
    }

    private void initListener() {
        mServerHelper.addListener(new ServerHelper.RequestAccurateRecommendResultListener() {
            @Override
            public void failure(Exception e) {
                // A failed request shows the empty state and reports the failure.
                view.showNocontent();
                view.loadFail();
                e.printStackTrace();
            }

            @Override
            public void success(String responseInfo) {
                GsonBuilder gsonBuilder = new GsonBuilder();
                Gson gson = gsonBuilder.create();
                LoanProductInfo loanProductInfo = gson.fromJson(responseInfo, LoanProductInfo.class);
                // Non-200 codes leave the list and the empty state unchanged. A 200 with a
                // non-empty proList shows it, while an empty one hides the list and shows the
                // empty state.
                if(loanProductInfo.getCode().equals("200")){
                    List<LoanInfo> loanInfoList = loanProductInfo.getProList();
                    if(loanInfoList.size() > 0){
                        view.hideNocontent();
                        view.showLoanProductList(loanInfoList);
                    }else{
                        view.hideLoanProductList();
                        view.showNocontent();
                    }
                }
                // The progress bar is hidden after every parsed reply, whatever its code.
                view.hideProgressBar();
            }
        });
    }

    /**
     * 请求推荐结果
     * @param requestParams
     */
    @Override
    public void RequestForAccurateRecommendResult(String requestParams) {
        mServerHelper.RequestAccurateRecommendResult(requestParams);
    }

    @Override
    public void start() {
    }
}
