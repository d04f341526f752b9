/*
 * The presenter has a single loading call. The view receives the strategy list, customer-service
 * entries, the current strategy item, banner images and an all-strategies URL. It also gets
 * progress, failure and refresh-end signals.
 */
package com.alleno.suibianjie.one.contract;

import com.alleno.suibianjie.one.BasePresenter;
import com.alleno.suibianjie.one.BaseView;
import com.alleno.suibianjie.one.model.BannerInfo;
import com.alleno.suibianjie.one.model.LoanPlatformStrategy;
import com.alleno.suibianjie.one.model.QQCustomerSer;
import com.alleno.suibianjie.one.model.StrategyInfo;

import java.util.List;

public interface LoanStrategyContract {
    interface View extends BaseView<Presenter> {
        void showLoanStrategyList(List<LoanPlatformStrategy> loanPlatformStrategyList);
        void showProgressBar();
        void hideProgressBar();
        void loadFail();
        void endRefresh();
        void showQQCustomerSerList(List<QQCustomerSer> customerServiceList);
        void showCurrentStrategyItem(StrategyInfo resultBean);
        void canGoAllStrategy(String strategyPagingUrl);
        void showStrategyBanners(List<BannerInfo> bannerInfoList);
    }
    interface Presenter extends BasePresenter {
        void getStrategyPagingData();
    }
}
