/*
 * Backs the loan detail page. requestLoanDetail and getLoanComments ask ServerHelper for a
 * product's details and for a page of its comments, while saveApplication and fristClickLoan send
 * a save request and a statistics event. Three listeners registered in the constructor handle the
 * replies: the save reply is only logged, a detail reply with code "200" is passed to showInPage,
 * and a comment reply with code "200" is reduced to one comment, a total count and a good-rating
 * percentage for loadingComment. A failure only prints the stack trace, so the view gets no error
 * signal.
 */
package com.alleno.suibianjie.one.presenter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.util.Log;

import com.alleno.suibianjie.one.contract.LoanDetailContractf;
import com.alleno.suibianjie.one.model.Comment;
import com.alleno.suibianjie.one.model.CommentPage;
import com.alleno.suibianjie.one.model.LoanDetailPage;
import com.alleno.suibianjie.one.server.ServerHelper;
import com.google.common.base.Preconditions;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class LoanDetailPresenterf implements LoanDetailContractf.Presenter {

    private final LoanDetailContractf.View view;
    private final Context context;
    private ServerHelper mServerHelper;
    private static final String TAG ="LoanDetailPresenterf" ;

    public LoanDetailPresenterf(@NonNull LoanDetailContractf.View view, Context context) {
        this.view = Preconditions.checkNotNull(view);
        this.context = Preconditions.checkNotNull(context);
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

        mServerHelper.addListener(new ServerHelper.LoanDetailInfoListener() {
            @Override
            public void success(String response) {
                Log.i(TAG, "success: 产品详情::"+response);
                Gson gson = new GsonBuilder().create();
                LoanDetailPage loanDetailPage = gson.fromJson(response, LoanDetailPage.class);
                if (loanDetailPage.getCode().equals("200")) {
                    view.showInPage(loanDetailPage.getProduct());
                }
            }
            @Override
            public void failure(Exception e) {
                e.printStackTrace();
            }
        });

        mServerHelper.addListener(new ServerHelper.CommentListListener() {
            @Override
            public void success(String response) {
                Gson gson = new GsonBuilder().create();
                CommentPage commentPage = gson.fromJson(response, CommentPage.class);
                if (commentPage.getCode().equals("200")) {
                    // The total counts every rating, not the list size; with good 2, bad 1 and
                    // middle 0 the total is 3.
                    int good = commentPage.getGood();
                    int bad = commentPage.getBad();
                    int middle = commentPage.getMiddle();
                    int totalCount = good + bad + middle;

                    // Only the first comment of the page is shown. The list must be non-null
                    // because size is called on it, and an empty list yields an empty result.
                    List<Comment> commentList = commentPage.getCommentList();
                    List<Comment> resultList = new ArrayList<>();
                    if (commentList.size()>0) {
                        Comment comment = commentList.get(0);
                        resultList.add(comment);
                    }
                    int totalScore = good;
                    // The percentage stays "0%" when there are no ratings, which also keeps the
                    // division below from running with a zero total.
                    String percentage = "0%";
                    if (totalCount != 0) {
                        // Good ratings as a share of all ratings, formatted with no decimals using
                        // DecimalFormat's default half-even rounding: 2 of 3 gives 66.67, shown as
                        // "67%".
                        float i = ((float) totalScore / (float) totalCount) * 100;
                        DecimalFormat df = new DecimalFormat("0");
                        String percent = df.format(i)+"%";
                        percentage = percent;
                    }
                    view.loadingComment(resultList, totalCount,percentage);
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
    public void saveApplication(String loginId, String productId) {
        mServerHelper.saveApplicationRecord(loginId,productId);
    }

    @Override
    public void fristClickLoan(String productId) {
        // Sends the fixed first argument "1" together with the product id.
        mServerHelper.sendStatistics("1",productId);
    }

    @Override
    public void requestLoanDetail(String productId) {
        // The detail appears in the view only when the LoanDetailInfoListener above receives a
        // "200" reply.
        mServerHelper.requestLoanDetailInfo(productId);

    }

    @Override
    public void getLoanComments(String productId, String pageNo) {
        mServerHelper.getLoanCommentList(productId, pageNo);
    }
}
