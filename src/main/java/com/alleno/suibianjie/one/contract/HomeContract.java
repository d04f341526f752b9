/*
 * The view receives banners together with their image URLs, scrolling news titles and
 * descriptions, loan products and types, and recommended credit cards. It also receives a global
 * strategy URL, today's apply count and an unread-message count, plus progress, failure and
 * refresh-end signals. The presenter loads the news, the loan types and the pager text for given
 * image URLs, and checks the message version.
 */
package com.alleno.suibianjie.one.contract;

import com.alleno.suibianjie.one.BasePresenter;
import com.alleno.suibianjie.one.BaseView;
import com.alleno.suibianjie.one.model.BannerInfo;
import com.alleno.suibianjie.one.model.CreditCardInfo;
import com.alleno.suibianjie.one.model.LoanInfo;
import com.alleno.suibianjie.one.model.LoanTypeInfo;

import java.util.List;

public interface HomeContract {
    interface View extends BaseView<Presenter> {
        void showBannerImgs(List<BannerInfo> bannerInfoList, List<String> imgUrlList);
        void showAutoScrollNewsText(List<String> autoScrollTitleList, List<String> autoScrollDescList);
        void showLoanProductList(List<LoanInfo> loanInfoList);
        void showLoanTypeList(List<LoanTypeInfo> loanTypeInfoList);
        void showProgressBar();
        void hideProgressBar();
        void loadFail();
        void settingGlobalStrategy(String strategyUrl);
        void endRefresh();
        void showRecommendCreditCard(List<CreditCardInfo> resultBean);
        /**
         * Takes an int, while the matching hide call takes nothing.
         */
        void showRemindHaveNewMsg(int haveNew);
        void hideRemindHaveNewMsg();
        void updateTodayApplyNum(int todayApplyNum);
    }
    interface Presenter extends BasePresenter {
        void loadScrollNews();
        void loadLoanTypeList();
        void loadingViewPagerText(List<String> imgUrlList);
        void checkoutMsgVersion();
    }
}
