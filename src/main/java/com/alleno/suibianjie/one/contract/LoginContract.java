/*
 * The presenter logs in with a user name and verify code, or requests a code for a phone and type.
 * The view marks login start and end and closes itself.
 */
package com.alleno.suibianjie.one.contract;

import com.alleno.suibianjie.one.BasePresenter;
import com.alleno.suibianjie.one.BaseView;

public interface LoginContract {
    interface View extends BaseView<Presenter> {
        void finishself();

        void loggingIn();

        void loggingEnd();
    }

    interface Presenter extends BasePresenter {
        void loginClick(String userName, String verifyCode);

        void getVerifyCodeRequest(String phoneNumber, String type);
    }

}
