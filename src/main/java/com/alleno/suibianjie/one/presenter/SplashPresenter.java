/*
 * Runs the splash checks in a fixed chain. start() asks for the version and app state, and only
 * when that answer or its failure arrives does checkToken run. checkToken either reports straight
 * to the view or first verifies the saved token with the server. Each branch shown ends in one
 * view.IsHaveToken() call. The version step stores the app state and the reviewed-build flag
 * before the token step starts.
 */
package com.alleno.suibianjie.one.presenter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.alleno.suibianjie.one.BuildConfig;
import com.alleno.suibianjie.one.contract.SplashContract;
import com.alleno.suibianjie.one.model.BeanUpdataVer;
import com.alleno.suibianjie.one.model.LoginInfo;
import com.alleno.suibianjie.one.server.ServerHelper;
import com.alleno.suibianjie.one.util.SPUtils;
import com.google.common.base.Preconditions;
import com.google.gson.Gson;

/**
 * 闪屏：获取版本和app状态，校验保存的token
 */
public class SplashPresenter implements SplashContract.Presenter {
    private final SplashContract.View view;
    private final Context context;
    private final ServerHelper mServerHelper;
    /**
     * This stays false until a version answer sets it, so a failed or non-200 version request
     * counts as not under review.
     */
    private boolean mReviewedBuild;

    public SplashPresenter(@NonNull SplashContract.View view, Context context) {
        this.view = Preconditions.checkNotNull(view);
        this.context = Preconditions.checkNotNull(context);
        view.setPresenter(this);
        mServerHelper = ServerHelper.getInstance();
        initListener();
    }

    private void initListener() {
        mServerHelper.addListener(new ServerHelper.GetVerListener() {
            @Override
            public void success(String response) {
                BeanUpdataVer ver = new Gson().fromJson(response, BeanUpdataVer.class);
                if ("200".equals(ver.getCode())) {
                    // appState: "0" under review, "1" running
                    SPUtils.putValue(context, "warning", ver.getAppState());
                    // This is true only if the state is "0" and the server's Android version
                    // equals this build's VERSION_NAME. For example, state "0" with server version
                    // 1.2 gives true on a 1.2 build and false on a 1.1 build.
                    mReviewedBuild = "0".equals(ver.getAppState())
                            && BuildConfig.VERSION_NAME.equals(ver.getAppVersionForAndroid());
                }
                // It is called after the version work on success and failure alike, so the token
                // check never starts before mReviewedBuild is settled.
                checkToken();
            }

            @Override
            public void failure(Exception e) {
                e.printStackTrace();
                checkToken();
            }
        });
        mServerHelper.addListener(new ServerHelper.SplashTokenVerificationListener() {
            @Override
            public void success(String response) {
                LoginInfo loginInfo = new Gson().fromJson(response, LoginInfo.class);
                if ("200".equals(loginInfo.getCode())) {
                    // A valid token refreshes the stored login id, token and phone from the
                    // answer.
                    SPUtils.putIntValue(context, "login_id", loginInfo.getLoginId());
                    SPUtils.putValue(context, "token", loginInfo.getToken());
                    SPUtils.putValue(context, "phone", loginInfo.getPhone());
                } else {
                    // 登录已失效
                    SPUtils.putValue(context, "token", "");
                }
                view.IsHaveToken();
            }

            @Override
            public void failure(Exception e) {
                e.printStackTrace();
                view.IsHaveToken();
            }
        });
    }

    private void checkToken() {
        String token = SPUtils.getValue(context, "token");
        // An empty or missing token goes straight to the view, and no verification request is
        // sent.
        if (TextUtils.isEmpty(token)) {
            view.IsHaveToken();
        } else {
            IsTokenTimeOut(token);
        }
    }

    /** Whether the app is under review with this very build, which then shows only bookkeeping. */
    public boolean isReviewedBuild() {
        return mReviewedBuild;
    }

    @Override
    public void IsTokenTimeOut(String token) {
        mServerHelper.SplashTokenVerification(token);
    }

    @Override
    public void GetVersion() {
        mServerHelper.getVerInfoRequest();
    }

    @Override
    public void start() {
        GetVersion();
    }
}
