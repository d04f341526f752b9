/*
 * The presenter requests a verify code for a phone and type. It then registers with the phone,
 * password, code, a Context and the type. The view closes itself.
 */
package com.alleno.suibianjie.one.contract;

import android.content.Context;

import com.alleno.suibianjie.one.BasePresenter;
import com.alleno.suibianjie.one.BaseView;

public interface RegisterContract {
    interface View extends BaseView<Presenter> {

        void finishMe();

    }

    interface Presenter extends BasePresenter {
        void getVerifyCodeRequest(String phoneNumber, String type);

        void RegisterClick(String phone, String password, String verifyCode, Context context, String type);
    }

}
