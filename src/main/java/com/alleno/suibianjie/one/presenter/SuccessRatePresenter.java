/*
 * Fetches the product list for the success-rate screen. getSuccessRateData shows the progress bar
 * and asks the shared ServerHelper, and the listener added in the constructor then shows the list,
 * or the empty state when the list is empty. On failure it reports the error through the view and
 * shows the empty state.
 */
package com.alleno.suibianjie.one.presenter;

import android.content.Context;
import android.support.annotation.NonNull;

import com.alleno.suibianjie.one.contract.SuccessRateContract;
import com.alleno.suibianjie.one.model.LoanInfo;
import com.alleno.suibianjie.one.model.SuccessRateInfo;
import com.alleno.suibianjie.one.server.ServerHelper;
import com.google.common.base.Preconditions;
import com.google.gson.GsonBuilder;

import java.util.List;

/**
 *
 * 下款率业务逻辑操作接口实现类
 */
public class SuccessRatePresenter implements SuccessRateContract.Presenter{
    private final SuccessRateContract.View view;
    private final Context context;
    private final ServerHelper mServerHelper;

    public SuccessRatePresenter(@NonNull SuccessRateContract.View view, Context context) {
        this.view = Preconditions.checkNotNull(view);
        this.context = Preconditions.checkNotNull(context);
        this.view.setPresenter(this);
        mServerHelper = ServerHelper.getInstance();
        initListener();
    }

    /**
     * 增加下款率列表监听
     */
    private void initListener() {
        mServerHelper.addListener(new ServerHelper.SuccessRateProductListener() {
            @Override
            public void failure(Exception e) {
                // On failure the view gets the load error and the empty state, and the list is
                // hidden.
                view.loadFail();
                view.showNocontent();
                view.hideLoanProductList();
                e.printStackTrace();
            }

            @Override
            public void success(String response) {
                SuccessRateInfo successRateInfo = new GsonBuilder().create().fromJson(response, SuccessRateInfo.class);
                // A non-200 code leaves the list and empty state as they were and only hides the
                // progress bar.
                if (successRateInfo.getCode().equals("200")){
                    List<LoanInfo> loanProduct = successRateInfo.getProductList();
                    // An empty list hides the list and shows the empty state, so a reload that
                    // returns nothing does not leave earlier products on screen.
                    if (loanProduct.size() > 0){
                        view.hideNocontent();
                        view.showSuccessRateProductList(loanProduct);
                    }else{
                        view.hideLoanProductList();
                        view.showNocontent();
                    }
                }
                // Runs whatever the code was, closing the bar opened in getSuccessRateData.
                view.hideProgressBar();
            }
        });
    }

    @Override
    public void getSuccessRateData() {
        view.showProgressBar();
        mServerHelper.getSuccessRateProductList();
    }


    /**
     * Loading starts from getSuccessRateData, not from start.
     */
    @Override
    public void start() {

    }
}
