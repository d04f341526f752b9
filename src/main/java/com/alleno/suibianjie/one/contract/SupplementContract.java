/*
 * The presenter submits user info as one string, borrows for a user and loan, requests and checks
 * a phone verification code, counts info-page visits, records a first click and loads personal
 * info. The view opens a web page, borrows now, closes itself and sends info.
 */
package com.alleno.suibianjie.one.contract;

import com.alleno.suibianjie.one.BasePresenter;
import com.alleno.suibianjie.one.BaseView;

public interface SupplementContract {
    interface View extends BaseView<Presenter> {

        void intentWebShow();

        void loanMoneyNow();

        void finishself();

        void sendInfo();
    }
    interface Presenter extends BasePresenter {
        void requestNow(String userInfo);

        void loanMoneyNow(String userId, String loanId);

        void getVerificationCode(String phone);

        void checkVerifyCode(String phone, String code);

        void addInfoPageCount();

        void fristClickLoan(String loanId);

        void loadPersonalInfo(String userId);
    }

}
