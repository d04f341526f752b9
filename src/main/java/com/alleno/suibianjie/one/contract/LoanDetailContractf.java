/*
 * The presenter requests a loan's detail, asks for paged comments by product id and page-number
 * string, saves an application, and records a first click. The view shows the detail and a comment
 * list with a count and type. It also accepts further comment lists.
 */
package com.alleno.suibianjie.one.contract;

import com.alleno.suibianjie.one.BasePresenter;
import com.alleno.suibianjie.one.BaseView;
import com.alleno.suibianjie.one.model.Comment;
import com.alleno.suibianjie.one.model.LoanInfo;

import java.util.List;

public interface LoanDetailContractf {
    interface View extends BaseView<Presenter> {
        void showInPage(LoanInfo resultBean);
        void loadingComment(List<Comment> commentList, int count, String type);
        void loadingCommentList(List<Comment> commentList);
    }

    interface Presenter extends BasePresenter {
        void requestLoanDetail(String loanId);
        void getLoanComments(String productId, String pageNo);
        void saveApplication(String loginId, String productId);
        void fristClickLoan(String loanId);
    }
}
