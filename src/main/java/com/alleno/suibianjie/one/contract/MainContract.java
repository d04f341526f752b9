/*
 * The view selects a tab by index, shows the bottom tab bar and refreshes an unread label. The
 * presenter adds nothing.
 */
package com.alleno.suibianjie.one.contract;

import com.alleno.suibianjie.one.BasePresenter;
import com.alleno.suibianjie.one.BaseView;

public interface MainContract {
    interface View extends BaseView<Presenter> {
        void selectedTab(int index);

        void showBottomTab();

        void updateUnreadLabel();
    }

    interface Presenter extends BasePresenter {

    }
}
