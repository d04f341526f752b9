/*
 * Only the presenter declares methods: a first-click call with a loan id, and a borrow-now call
 * with user and loan ids.
 */
package com.alleno.suibianjie.one.contract;

import com.alleno.suibianjie.one.BasePresenter;
import com.alleno.suibianjie.one.BaseView;

public interface LoanDetailContract {
    interface View extends BaseView<Presenter> {

    }
    interface Presenter extends BasePresenter {
        void fristClickLoan(String loanId);
        void loanMoneyNow(String userId, String loanId);
    }

}
