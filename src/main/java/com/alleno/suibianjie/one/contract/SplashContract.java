/*
 * The presenter checks whether a given token has timed out and fetches the version. The view has
 * one no-argument callback about having a token.
 */
package com.alleno.suibianjie.one.contract;

import com.alleno.suibianjie.one.BasePresenter;
import com.alleno.suibianjie.one.BaseView;

public interface SplashContract {
        interface View extends BaseView<Presenter> {

            void IsHaveToken();

        }
    interface Presenter extends BasePresenter {

        void IsTokenTimeOut(String token)
;

        void GetVersion();

    }

}
