/*
 * Fills a loan product list screen from ServerHelper. The overloads of loadLoanProductList send
 * keyword, name/value or amount-range queries, and the listener registered in the constructor
 * decodes the reply into LoanProductInfo and switches between the list and an empty-state view.
 * The no-argument overload skips the server and shows ten default-constructed LoanInfo items.
 */
package com.alleno.suibianjie.one.presenter;

import android.content.Context;
import android.support.annotation.NonNull;

import com.alleno.suibianjie.one.contract.LoanListContract;
import com.alleno.suibianjie.one.model.LoanInfo;
import com.alleno.suibianjie.one.model.LoanProductInfo;
import com.alleno.suibianjie.one.server.ServerHelper;
import com.google.common.base.Preconditions;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.ArrayList;
import java.util.List;

public class LoanListPresenter implements LoanListContract.Presenter {

    private static final String TAG = "LoanListPresenter";
    private final LoanListContract.View view;
    private final Context context;
    private final ServerHelper mServerHelper;

    public LoanListPresenter(@NonNull LoanListContract.View view, Context context) {
        this.view = Preconditions.checkNotNull(view);
        this.context = Preconditions.checkNotNull(context);
        view.setPresenter(this);
        mServerHelper = ServerHelper.getInstance();
        initListener();
    }

    private void initListener() {
        mServerHelper.addListener(new ServerHelper.LoanProductListListener() {
            @Override
            public void success(String response) {

                Gson gson = new GsonBuilder().create();


                LoanProductInfo loanProductInfo = gson.fromJson(response, LoanProductInfo.class);
                // A code other than "200" leaves the list and the empty state as they were, but
                // the progress bar is still hidden below.
                if (loanProductInfo.getCode().equals("200")) {
                    List<LoanInfo> proList = loanProductInfo.getProList();
                    // The product list must be non-null. An empty list swaps the list for the
                    // no-content view, and a non-empty one does the reverse.
                    if (proList.size() > 0) {
                        view.hideNocontent();
                        view.showLoanProductList(proList);
                    }else {
                        view.hideLoanProductList();
                        view.showNocontent();
                    }

                }
                view.hideProgressBar();
            }

            @Override
            public void failure(Exception e) {
                // On failure the empty state and the load-failure signal are shown and the list is
                // hidden; the progress bar is not touched on this path.
                view.showNocontent();
                view.loadFail();
                view.hideLoanProductList();
                e.printStackTrace();
            }
        });
    }

    @Override
    public void loadLoanProductList() {
        List<LoanInfo> list = new ArrayList<>();
        // 模拟数据
        for (int i = 0; i < 10; i++) {
            LoanInfo loan = new LoanInfo();
            list.add(loan);
        }
        view.showLoanProductList(list);
    }

    @Override
    public void loadLoanProductList(String keyword) {
        mServerHelper.getLoanProductList(keyword);
    }

    @Override
    public void loadLoanProductList(String name, String value) {
        mServerHelper.getLoanProductList(name, value);
    }

    @Override
    public void loadLoanProductList(boolean isRefresh, String minSum, String maxSum) {
        // Only a refresh uses the three-argument server call. Otherwise minSum and maxSum are
        // passed as the name and value of the two-string overload.
        if (isRefresh) {
            mServerHelper.getLoanProductList(isRefresh, minSum, maxSum);
        }else {
            loadLoanProductList(minSum, maxSum);
        }
    }
    @Override
    public void start() {
    }

}
