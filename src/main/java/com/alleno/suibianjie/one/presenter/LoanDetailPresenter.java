/*
 * Backs the loan detail screen with two fire-and-forget requests through ServerHelper:
 * loanMoneyNow saves an application record for a user and loan, and fristClickLoan sends a
 * statistics event for a product. The listener registered in the constructor only logs whether the
 * save reply contains a quoted "200". A failure prints the stack trace, and nothing reaches the
 * view.
 */
package com.alleno.suibianjie.one.presenter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.util.Log;

import com.alleno.suibianjie.one.contract.LoanDetailContract;
import com.alleno.suibianjie.one.server.ServerHelper;
import com.google.common.base.Preconditions;

public class LoanDetailPresenter implements LoanDetailContract.Presenter {

    private final LoanDetailContract.View view;
    private final Context context;
    private ServerHelper mServerHelper;

    /**
     * The first argument, named context, is the view; the second is the Context. Both must be
     * non-null.
     */
    public LoanDetailPresenter(@NonNull LoanDetailContract.View context,Context mContext) {
        this.view = Preconditions.checkNotNull(context);
        this.context = Preconditions.checkNotNull(mContext);
        view.setPresenter(this);
        mServerHelper = ServerHelper.getInstance();
        initListener();
    }

    private void initListener() {
        mServerHelper.addListener(new ServerHelper.LoanMoneyNowListener() {
            @Override
            public void success(String response) {
                if (response.contains("\"200\"")) {
                    Log.d("loanHistory", "申请记录保存成功");
                }else {
                    Log.d("loanHistory", "申请记录保存失败");
                }
            }

            @Override
            public void failure(Exception e) {
                e.printStackTrace();
            }
        });



    }

    @Override
    public void start() {

    }

    @Override
    public void loanMoneyNow(String userId, String loanId) {
        mServerHelper.saveApplicationRecord(userId,loanId);
    }

    @Override
    public void fristClickLoan(String productId) {
        // Sends the fixed first argument "1" together with the product id.
        mServerHelper.sendStatistics("1",productId);
    }
}
