package com.alleno.suibianjie.one.contract;

import com.alleno.suibianjie.one.BasePresenter;
import com.alleno.suibianjie.one.BaseView;
import com.alleno.suibianjie.one.model.LoanInfo;

import java.util.List;

/**
 * loadLoanProductList has four overloads, taking no filter, a loan type, a type with a status, or
 * a boolean with two strings.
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

        void loadLoanProductList(String loanType, String status);

        void loadLoanProductList(String loanType);

        void loadLoanProductList(boolean isShowFalse, String data, String data1);
    }
}
