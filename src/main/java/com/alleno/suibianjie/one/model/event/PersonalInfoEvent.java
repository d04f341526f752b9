/*
 * Wraps one UserPersonalInfo.UserInfoBean so it can be passed around as a single object; the field
 * stays null until setUserInfo is called.
 */
package com.alleno.suibianjie.one.model.event;

import com.alleno.suibianjie.one.model.UserPersonalInfo;

public class PersonalInfoEvent {
    private UserPersonalInfo.UserInfoBean userInfo;

    public UserPersonalInfo.UserInfoBean getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(UserPersonalInfo.UserInfoBean userInfo) {
        this.userInfo = userInfo;
    }
}
