/*
 * The presenter checks the message version. The view either shows a reminder carrying an int or
 * hides it.
 */
package com.alleno.suibianjie.one.contract;

import com.alleno.suibianjie.one.BasePresenter;
import com.alleno.suibianjie.one.BaseView;

public interface MineContract {
    interface View extends BaseView<Presenter> {
        void showRemindHaveNewMsg(int haveNew);
        void hideRemindHaveNewMsg();
    }
    interface Presenter extends BasePresenter {
        void checkoutMsgVersion();
    }
}
