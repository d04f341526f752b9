package com.alleno.suibianjie.one.contract;

import com.alleno.suibianjie.one.BasePresenter;
import com.alleno.suibianjie.one.BaseView;
import com.alleno.suibianjie.one.model.LoanInfo;

import java.util.List;

/**
 * The view has two separate product-list callbacks, the new products and the recommended ones, both
 * fed by getNewIncreaseData.
 */
public interface NewIncreaseContract {
    interface View extends BaseView<Presenter> {
        void showNewIncreaseProductList(List<LoanInfo> loanInfoList);

        void showRecommendProductList(List<LoanInfo> loanInfoList);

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
