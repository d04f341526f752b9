/*
 * The presenter requests recommended products from one parameter string. The view shows or hides
 * the loan list, shows progress or failure, and turns an empty state on and off.
 */
package com.alleno.suibianjie.one.contract;

import com.alleno.suibianjie.one.BasePresenter;
import com.alleno.suibianjie.one.BaseView;
import com.alleno.suibianjie.one.model.LoanInfo;

import java.util.List;

public interface RecommendResultContract {
    interface View extends BaseView<Presenter> {
        void showLoanProductList(List<LoanInfo> loanInfoList);

        void hideLoanProductList();

        void showProgressBar();

        void hideProgressBar();

        void loadFail();

        void showNocontent();

        void hideNocontent();
    }

    interface Presenter extends BasePresenter {
        void RequestForAccurateRecommendResult(String params);
    }
}
