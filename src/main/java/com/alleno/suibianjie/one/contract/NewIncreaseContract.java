package com.alleno.suibianjie.one.contract;

import com.alleno.suibianjie.one.BasePresenter;
import com.alleno.suibianjie.one.BaseView;
import com.alleno.suibianjie.one.model.LoanInfo;

import java.util.List;

/**
 * The view has two separate product-list callbacks, showNewIncreaseProductList1 and 2, both fed by
 * getNewIncreaseData.
 */
public interface NewIncreaseContract {
    interface View extends BaseView<Presenter> {
        void showNewIncreaseProductList1(List<LoanInfo> loanInfoList);

        void showNewIncreaseProductList2(List<LoanInfo> resultBean);

        void hideLoanProductList();

        void showProgressBar();

        void hideProgressBar();

        void loadFail();

        void showNocontent();

        void hideNocontent();
    }

    interface Presenter extends BasePresenter {
        void getNewIncreaseData();
    }
}
