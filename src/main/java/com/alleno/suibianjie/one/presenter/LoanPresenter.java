/*
 * Runs the main loan page. loadLoanInfoList sends a product query through ServerHelper, and the
 * listener registered in the constructor decodes the reply, shows or hides the product list and
 * the empty state, and ends the pull-to-refresh once more than one filtered load has been made.
 * mCount links the two, and only the three-argument load raises it. getLoanPeopleTypeInfoList
 * returns four locally built entries without sending a request.
 */
package com.alleno.suibianjie.one.presenter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.util.Log;

import com.alleno.suibianjie.one.contract.LoanContract;
import com.alleno.suibianjie.one.model.LoanInfo;
import com.alleno.suibianjie.one.model.LoanPeopleTypeInfo;
import com.alleno.suibianjie.one.model.LoanProductInfo;
import com.alleno.suibianjie.one.server.ServerHelper;
import com.google.common.base.Preconditions;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.ArrayList;
import java.util.List;

public class LoanPresenter implements LoanContract.Presenter {

    private final LoanContract.View view;
    private final Context context;
    private final ServerHelper mServerHelper;
    /**
     * Number of filtered loads since construction. endRefresh is called only when it is above 1,
     * so the first filtered load ends no refresh and the second one, with mCount at 2, does.
     */
    private int mCount;

    public LoanPresenter(@NonNull LoanContract.View view, Context context) {
        this.view = Preconditions.checkNotNull(view);
        this.context = Preconditions.checkNotNull(context);
        view.setPresenter(this);
        mServerHelper = ServerHelper.getInstance();
        initListener();
    }


    private void initListener() {
        mServerHelper.addListener(new ServerHelper.LoanListListener() {
            @Override
            public void success(String response) {
                Log.i("贷款页", "success: ==" + response);
                Gson gson = new GsonBuilder().create();
                LoanProductInfo loanProductInfo = gson.fromJson(response, LoanProductInfo.class);
                if (loanProductInfo.getCode().equals("200")) {
                    if (mCount > 1) {
                        view.endRefresh();
                    }

                    List<LoanInfo> proList = loanProductInfo.getProList();
                    if (proList.size() > 0) {
                        view.hideNocontent();
                        view.showLoanProductList(proList);
                    } else {
                        view.hideLoanProductList();
                        view.showNocontent();
                    }

                }
                // Hidden for every decoded reply, whatever its code; the failure path does not
                // hide it.
                view.hideProgressBar();
            }

            @Override
            public void failure(Exception e) {
                view.loadFail();
                view.showNocontent();
                view.hideLoanProductList();
                if (mCount > 1) {
                    view.endRefresh();
                }
                e.printStackTrace();
            }
        });
    }

    @Override
    public List<LoanPeopleTypeInfo> getLoanPeopleTypeInfoList() {
        List<LoanPeopleTypeInfo> typeList = new ArrayList<LoanPeopleTypeInfo>();
        // i runs from 1 to 4, giving four entries labelled with the fixed prefix plus 1..4 and an
        // empty image URL.
        for (int i = 1; i < 5; i++) {
            LoanPeopleTypeInfo type = new LoanPeopleTypeInfo();
            type.setImgurl("");
            type.setPeopletype("用户" + i);
            typeList.add(type);
        }
        return typeList;
    }

    @Override
    public void loadLoanInfoList() {
        // Sends three empty strings and leaves mCount unchanged, so its reply ends a refresh only
        // if filtered loads have already pushed the count above 1.
        mServerHelper.getLoanProductList("","","");
    }

    @Override
    public void loadLoanInfoList(String minSum, String maxSum, String keyword) {
        mCount++;
        mServerHelper.getLoanProductList(minSum, maxSum, keyword);
    }


    @Override
    public void start() {

    }
}
