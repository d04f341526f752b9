/*
 * The presenter declares one parameterless data call, and the view declares no methods of its own.
 */
package com.alleno.suibianjie.one.contract;

import com.alleno.suibianjie.one.BasePresenter;
import com.alleno.suibianjie.one.BaseView;

public interface NewIncreasePlatformContract {
    interface View extends BaseView<Presenter> {

    }

    interface Presenter extends BasePresenter {
        void getNewIncreasePlatformData();
    }
}
