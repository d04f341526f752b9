/*
 * Registers two ServerHelper listeners in the constructor and leaves the parsing to
 * SupplementPresenter's static helpers. The profile answer is kept through keepPersonalInfo, and a
 * submit answer that saved() accepts moves the view to the audit screen. submit() builds its JSON
 * through userInfoJson from the context and a fresh UserInfoBean. The add-or-modify flag is read
 * from preferences and defaults to "0".
 */
package com.alleno.suibianjie.one.presenter;

import android.content.Context;
import android.support.annotation.NonNull;

import com.alleno.suibianjie.one.contract.SupplementNewContract;
import com.alleno.suibianjie.one.model.UserPersonalInfo;
import com.alleno.suibianjie.one.server.ServerHelper;
import com.alleno.suibianjie.one.util.SPUtils;
import com.google.common.base.Preconditions;

/**
 * 完善信息（分步）: loads the profile at start, as SupplementPresenter does, and sends the values the
 * steps stored through the same addUserInfo.htm call.
 */
public class SupplementNewPresenter implements SupplementNewContract.Presenter {
    private final SupplementNewContract.View view;
    private final Context context;
    private final ServerHelper mServerHelper;

    public SupplementNewPresenter(@NonNull SupplementNewContract.View view, Context context) {
        this.view = Preconditions.checkNotNull(view);
        this.context = Preconditions.checkNotNull(context);
        view.setPresenter(this);
        mServerHelper = ServerHelper.getInstance();
        mServerHelper.addListener(new ServerHelper.GetUserInfoListener() {
            @Override
            public void failure(Exception e) {
                e.printStackTrace();
            }

            @Override
            public void success(String response) {
                SupplementPresenter.keepPersonalInfo(context, response);
            }
        });
        mServerHelper.addListener(new ServerHelper.RequestNowSupplementListener() {
            @Override
            public void failure(Exception e) {
                e.printStackTrace();
            }

            @Override
            public void success(String response) {
                // An answer that saved() rejects, like any failure, leaves the view as it is, and
                // the user gets no message.
                if (SupplementPresenter.saved(response)) {
                    view.showAudit();
                }
            }
        });
    }

    @Override
    public void submit() {
        mServerHelper.RequestCodeNowSupplement(
                SupplementPresenter.userInfoJson(context, new UserPersonalInfo.UserInfoBean()),
                SPUtils.getValue(context, "UserInfoAddOrModify", "0"));
    }

    @Override
    public void start() {
        // The stored login id is sent as a decimal string, e.g. 42 becomes "42".
        mServerHelper.GetUserInfoRequest("" + SPUtils.getIntValue(context, "login_id"));
    }
}
