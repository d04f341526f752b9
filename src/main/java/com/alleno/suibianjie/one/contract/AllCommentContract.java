package com.alleno.suibianjie.one.contract;

import com.alleno.suibianjie.one.BasePresenter;
import com.alleno.suibianjie.one.BaseView;
import com.alleno.suibianjie.one.model.Comment;

import java.util.List;

/**
 * getLoanComments takes a product id and a page number. The view gets a first page or more items,
 * plus four counts.
 */
public interface AllCommentContract {
    interface View extends BaseView<Presenter> {
        void showProgressBar();

        void hideProgressBar();

        void loadFail();

        void showCommentList(List<Comment> commentList);

        void loadMoreCommentList(List<Comment> commentList);

        void showCommentCount(int all, int good, int middle, int bad);
    }

    interface Presenter extends BasePresenter {
        void getLoanComments(String productId, String pageNo);
    }
}
