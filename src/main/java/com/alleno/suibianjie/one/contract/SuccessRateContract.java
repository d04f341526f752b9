/*
 * The presenter has a single parameterless load call. The view shows the success-rate product list
 * or hides it. It also shows progress or a failure and turns an empty state on and off.
 */
package com.alleno.suibianjie.one.contract;

import com.alleno.suibianjie.one.BasePresenter;
import com.alleno.suibianjie.one.BaseView;
import com.alleno.suibianjie.one.model.LoanInfo;

import java.util.List;

public interface SuccessRateContract {
    interface View extends BaseView<Presenter> {
        void showSuccessRateProductList(List<LoanInfo> loanInfoList);

        void hideLoanProductList();

        void showProgressBar();

        void hideProgressBar();

        void loadFail();

        void showNocontent();

        void hideNocontent();
    }

    interface Presenter extends BasePresenter {
         void getSuccessRateData();
    }
}
