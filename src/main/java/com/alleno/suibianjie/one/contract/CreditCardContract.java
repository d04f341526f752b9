/*
 * The presenter loads the credit-card page in one call and also returns bank and card lists
 * directly. The view shows the all-banks button text, the recommended banks, function cards and a
 * middle banner image.
 */
package com.alleno.suibianjie.one.contract;

import com.alleno.suibianjie.one.BasePresenter;
import com.alleno.suibianjie.one.BaseView;
import com.alleno.suibianjie.one.model.BankInfo;
import com.alleno.suibianjie.one.model.BannerInfo;
import com.alleno.suibianjie.one.model.CreditCardInfo;

import java.util.List;

public interface CreditCardContract {
    interface View extends BaseView<Presenter> {
        void showViewAllBankBtn(String numberText);

        void showRecommendBanks(List<BankInfo> bankInfoList);

        /**
         * Takes a list of lists of cards rather than a flat list.
         */
        void showHotCreditCards(List<List<CreditCardInfo>> creditCardList);

        void showFunctionCards(List<CreditCardInfo> creditCardList);

        void loadingMiddleImg(BannerInfo resultBean);
    }

    interface Presenter extends BasePresenter {
        void loadCreditCardPagingInfo();

        List<BankInfo> getBankList();

        List<CreditCardInfo> getCreditCardList();
    }
}
