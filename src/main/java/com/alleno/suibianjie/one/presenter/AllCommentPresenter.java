/*
 * Fetches one page of a product's comments and pushes it to the view, treating the first load and
 * later pages differently. getLoanComments stores the page number in mPage, shows the progress
 * bar, and posts the request to the main handler with a one-second delay. The listener registered
 * in the constructor then reads mPage to decide whether to replace the list or append to it.
 */
package com.alleno.suibianjie.one.presenter;

import android.content.Context;
import android.support.annotation.NonNull;

import com.alleno.suibianjie.one.contract.AllCommentContract;
import com.alleno.suibianjie.one.global.App;
import com.alleno.suibianjie.one.model.Comment;
import com.alleno.suibianjie.one.model.CommentPage;
import com.alleno.suibianjie.one.server.ServerHelper;
import com.google.common.base.Preconditions;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.List;

/**
 * 全部评论页面

 */
public class AllCommentPresenter implements AllCommentContract.Presenter{

    private static final String TAG = "LoanListPresenter";
    private final AllCommentContract.View view;
    private final Context context;
    private final ServerHelper mServerHelper;
    /**
     * The last requested page, shared between getLoanComments and the listener; if two requests
     * overlap, both responses read whichever page was set last.
     */
    private int mPage;

    public AllCommentPresenter(@NonNull AllCommentContract.View view, Context context) {
        this.view = Preconditions.checkNotNull(view);
        this.context = Preconditions.checkNotNull(context);

        view.setPresenter(this);
        mServerHelper = ServerHelper.getInstance();

        initListener();
    }

    private void initListener() {
        mServerHelper.addListener(new ServerHelper.CommentListListener() {
            @Override
            public void failure(Exception e) {
                view.loadFail();
                e.printStackTrace();
            }

            @Override
            public void success(String response) {
                Gson gson = new GsonBuilder().create();
                CommentPage commentPage = gson.fromJson(response, CommentPage.class);
                if (commentPage.getCode().equals("200")) {
                    // 评论总数=好评+差评+中评
                    int commentCount = commentPage.getGood() + commentPage.getBad() + commentPage.getMiddle();
                    // 获取评论列表数据
                    List<Comment> commentListInfoList = commentPage.getCommentList();
                    // Page 1 or lower replaces the list; page 2 and higher append to it.
                    if (mPage >1) {
                        view.loadMoreCommentList(commentListInfoList);
                    }else {
                        view.showCommentList(commentListInfoList); // 显示评论列表
                    }


                    view.showCommentCount(commentCount, commentPage.getGood()
, commentPage.getMiddle(),
                        commentPage.getBad());
                }
                // Progress is hidden for every parsed response, even one with a non-200 code. On
                // failure only loadFail runs.
                view.hideProgressBar();
            }
        });

    }

    /**
     * 获取贷款评论数据
     */
    @Override
    public void getLoanComments(final String productId, final String pageNo) {
        view.showProgressBar();
        // Integer.valueOf throws NumberFormatException for a non-numeric pageNo, after the
        // progress bar is already showing.
        mPage = Integer.valueOf(pageNo);

        App.mainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                mServerHelper.getLoanCommentList(productId, pageNo);
            }
        }, 1000);

    }

    @Override
    public void start() {

    }
}
