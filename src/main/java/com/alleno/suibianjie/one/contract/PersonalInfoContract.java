/*
 * The presenter loads and saves personal info, each from one string parameter, and can also create
 * it. The view displays the resulting UserInfoBean.
 */
package com.alleno.suibianjie.one.contract;

import com.alleno.suibianjie.one.BasePresenter;
import com.alleno.suibianjie.one.BaseView;
import com.alleno.suibianjie.one.model.UserPersonalInfo;

public interface PersonalInfoContract {
    interface View extends BaseView<Presenter> {
        void displayRealInfo(UserPersonalInfo.UserInfoBean userInfoBean);
    }

    interface Presenter extends BasePresenter {
        void loadPersonalInfo(String param);

        void createPersonalInfo();

        void SavePersonalInfo(String param);
    }
}
