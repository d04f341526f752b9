/*
 * Fetches newly added loan products, plus recommended products, for the new-products screen.
 * getNewIncreaseData shows the progress bar and asks ServerHelper for the list. The listener
 * registered in the constructor parses the reply into NewIncreaseInfo and drives the view. start()
 * does nothing, so the view has to call getNewIncreaseData itself.
 */
package com.alleno.suibianjie.one.presenter;

import android.content.Context;
import android.support.annotation.NonNull;

import com.alleno.suibianjie.one.contract.NewIncreaseContract;
import com.alleno.suibianjie.one.model.LoanInfo;
import com.alleno.suibianjie.one.model.NewIncreaseInfo;
import com.alleno.suibianjie.one.server.ServerHelper;
import com.google.common.base.Preconditions;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.List;

/**
 * 新增产品
 */
public class NewIncreasePresenter implements NewIncreaseContract.Presenter{
    private final NewIncreaseContract.View view;
    private final Context context;
    private final ServerHelper mServerHelper;

    public NewIncreasePresenter(@NonNull NewIncreaseContract.View view, Context context) {
        this.view = Preconditions.checkNotNull(view);
        this.context = Preconditions.checkNotNull(context);
        view.setPresenter(this);
        mServerHelper = ServerHelper.getInstance();
        initListener();
    }

    private void initListener() {
        mServerHelper.addListener(new ServerHelper.NewIncreaseProductListener() {
            @Override
            public void failure(Exception e) {
                // On failure the screen shows the empty state with the list hidden.
                view.loadFail();
                view.showNocontent();
                view.hideLoanProductList();
                e.printStackTrace();
            }

            @Override
            public void success(String responseInfo) {
                GsonBuilder builder = new GsonBuilder();
                Gson gson = builder.create();
                NewIncreaseInfo newIncreaseInfo = gson.fromJson(responseInfo, NewIncreaseInfo.class);
                if(newIncreaseInfo.getCode().equals("200")){
                    List<LoanInfo> productList = newIncreaseInfo.getProductList();
                    List<LoanInfo> recommendList = newIncreaseInfo.getRecomProList();
                    // Only the product list's size decides the branch. The recommended list is
                    // shown only when products exist, and its own size is not checked.
                    if(productList.size() > 0 ){
                        view.hideNocontent();
                        view.showNewIncreaseProductList(productList);
                        view.showRecommendProductList(recommendList);
                    }else{
                        view.hideLoanProductList();
                        view.showNocontent();
                    }
                }
                // This ends the spinner shown by getNewIncreaseData after any parsed reply,
                // including non-200 codes that otherwise change nothing.
                view.hideProgressBar();
            }
        });
    }

    @Override
    public void getNewIncreaseData() {
        view.showProgressBar();
        mServerHelper.getNewIncreaseProductList();
    }

    @Override
    public void start() {
    }
}
