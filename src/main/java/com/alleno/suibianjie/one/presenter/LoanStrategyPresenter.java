/*
 * Loads the loan strategy page. start counts itself in mCount and requests the paging data through
 * ServerHelper, and the listener registered in the constructor decodes the reply into
 * LoanStrategyPaging. A "200" reply is split into banners, the all-strategies link, the current
 * strategy items, the customer-service list and the product list, each handed to its own view
 * method. From the second start on, both success and failure also end the refresh indicator.
 */
package com.alleno.suibianjie.one.presenter;

import android.content.Context;
import android.support.annotation.NonNull;

import com.alleno.suibianjie.one.contract.LoanStrategyContract;
import com.alleno.suibianjie.one.model.LoanStrategyPaging;
import com.alleno.suibianjie.one.server.ServerHelper;
import com.google.common.base.Preconditions;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

public class LoanStrategyPresenter implements LoanStrategyContract.Presenter {
    private static final String TAG = "LoanStrategyPresenter";
    private final LoanStrategyContract.View view;
    private final Context context;
    private final ServerHelper mServerHelper;
    /**
     * Counts start calls. getStrategyPagingData does not raise it, so a direct call's reply ends a
     * refresh only after start has run at least twice.
     */
    private int mCount;

    public LoanStrategyPresenter(@NonNull LoanStrategyContract.View view, Context context) {
        this.view = Preconditions.checkNotNull(view);
        this.context = Preconditions.checkNotNull(context);
        view.setPresenter(this);
        mServerHelper = ServerHelper.getInstance();
        initListener();
    }

    private void initListener() {
        mServerHelper.addListener(new ServerHelper.StrategyPagingInfoListener() {
            @Override
            public void success(String response) {
                Gson gson = new GsonBuilder().create();
                LoanStrategyPaging loanStrategyPaging = gson.fromJson(response, LoanStrategyPaging.class);
                if (loanStrategyPaging.getCode().equals("200")) {
                    if (mCount > 1) {
                        view.endRefresh();
                    }
                    view.showStrategyBanners(loanStrategyPaging.getImgList());
                    view.canGoAllStrategy(loanStrategyPaging.getTotalStrategyUrl());
                    view.showCurrentStrategyItem(loanStrategyPaging.getStrategList());
                    view.showQQCustomerSerList(loanStrategyPaging.getQqCustList());
                    view.showLoanStrategyList(loanStrategyPaging.getProductList());
                }
                // Runs for every decoded reply, including codes other than "200"; the failure path
                // calls loadFail instead.
                view.hideProgressBar();
            }

            @Override
            public void failure(Exception e) {
                view.loadFail();
                if (mCount > 1) {
                    view.endRefresh();
                }
                e.printStackTrace();
            }
        });
    }


    @Override
    public void start() {
        // The count is raised before the request goes out, so when the reply arrives it already
        // reflects this call: the first start leaves it at 1 and skips endRefresh.
        mCount++;
        getStrategyPagingData();
    }

    @Override

    public void getStrategyPagingData() {
        mServerHelper.getStrategyPagingInfo();
    }
}
