package com.alleno.suibianjie.one.contract;

import com.alleno.suibianjie.one.BasePresenter;
import com.alleno.suibianjie.one.BaseView;
import com.alleno.suibianjie.one.model.LoanInfo;

import java.util.List;

/**
 * loadLoanProductList has four overloads, taking no filter, a keyword, one named amount bound, or
 * a refresh switch with both bounds.
 */
public interface LoanListContract {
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
        void loadLoanProductList();

        void loadLoanProductList(String name, String value);

        void loadLoanProductList(String keyword);

        void loadLoanProductList(boolean isRefresh, String minSum, String maxSum);
    }
}
