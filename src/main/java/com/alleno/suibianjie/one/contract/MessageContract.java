/*
 * The presenter loads the message list with no arguments. The view shows the message beans, hides
 * the list, and shows progress or a failure. It also turns an empty state on and off.
 */
package com.alleno.suibianjie.one.contract;

import com.alleno.suibianjie.one.BasePresenter;
import com.alleno.suibianjie.one.BaseView;
import com.alleno.suibianjie.one.model.AppMessage;

import java.util.List;

public interface MessageContract {
    interface View extends BaseView<Presenter> {
        void showMessageList(List<AppMessage.MessageBean> loanInfoList);

        void hideLoanProductList();

        void showProgressBar();

        void hideProgressBar();

        void loadFail();

        void showNocontent();

        void hideNocontent();
    }

    interface Presenter extends BasePresenter {
        void loadMessageList();
    }
}
