/*
 * The view shows or hides the loan product list, shows progress and failure, ends a refresh, and
 * switches an empty state. The presenter loads products with or without filters and returns the
 * people-type list directly.
 */
package com.alleno.suibianjie.one.contract;

import com.alleno.suibianjie.one.BasePresenter;
import com.alleno.suibianjie.one.BaseView;
import com.alleno.suibianjie.one.model.LoanInfo;
import com.alleno.suibianjie.one.model.LoanPeopleTypeInfo;

import java.util.List;

public interface LoanContract {
    interface View extends BaseView<Presenter> {
        void showLoanProductList(List<LoanInfo> loanInfoList);
        void hideLoanProductList();
        void showProgressBar();
        void hideProgressBar();
        void loadFail();
        void endRefresh();
        void showNocontent();
        void hideNocontent();
    }
    interface Presenter extends BasePresenter {
        /**
         * The minimum and maximum sums are passed as strings, together with a keyword.
         */
        void loadLoanInfoList(String minSum, String maxSum, String keyword);
        void loadLoanInfoList();
        List<LoanPeopleTypeInfo> getLoanPeopleTypeInfoList();
    }
}
