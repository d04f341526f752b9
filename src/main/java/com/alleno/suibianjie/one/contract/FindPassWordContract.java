/*
 * The presenter requests a verify code for a phone number and type. It then submits the phone,
 * code, new password and type along with a Context. The view updates the countdown text, shows or
 * hides the password, and closes itself.
 */
package com.alleno.suibianjie.one.contract;

import android.content.Context;

import com.alleno.suibianjie.one.BasePresenter;
import com.alleno.suibianjie.one.BaseView;

public interface FindPassWordContract {
    interface View extends BaseView<Presenter> {

        void finishMe();

        void ShowHidePassWord();

        void VerifyCodeCutDown(String s);
    }

    interface Presenter extends BasePresenter {

        void getVerifyCodeRequest(String phoneNumber, String type);

        void OkButtonClickRequest(String phoneNumber, String verifyCode, String passWord, String type, Context mContext);
    }

}
