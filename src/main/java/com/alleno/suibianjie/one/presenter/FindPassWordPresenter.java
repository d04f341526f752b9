/*
 * Drives the forgot-password screen. getVerifyCodeRequest signs the phone number and asks
 * ServerHelper for an SMS code, OkButtonClickRequest submits phone, code and new password, and two
 * listeners registered in the constructor turn the server's reply codes into toasts. When the
 * submit reply carries code "200", its token is saved to shared preferences and
 * RegisterSuccessLogin immediately posts that token to the login endpoint. A successful login
 * stores the login id, token and phone, opens MainActivity and asks the view to finish. The
 * Context is not null-checked; it is used for preferences and for starting the activity.
 */
package com.alleno.suibianjie.one.presenter;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.util.Log;

import com.alleno.suibianjie.one.R;
import com.alleno.suibianjie.one.contract.FindPassWordContract;
import com.alleno.suibianjie.one.model.LoginInfo;
import com.alleno.suibianjie.one.model.RegisterInfo;
import com.alleno.suibianjie.one.server.ServerHelper;
import com.alleno.suibianjie.one.ui.activity.MainActivity;
import com.alleno.suibianjie.one.util.CommonUtils;
import com.alleno.suibianjie.one.util.MD5Util;
import com.alleno.suibianjie.one.util.SPUtils;
import com.alleno.suibianjie.one.util.ToastUtils;
import com.google.common.base.Preconditions;
import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.Random;

import okhttp3.Call;

public class FindPassWordPresenter implements FindPassWordContract.Presenter {

    private final FindPassWordContract.View view;
    private final ServerHelper mServerHelper;
    private Context mContext;

    public FindPassWordPresenter(@NonNull FindPassWordContract.View view, Context context) {
        this.view = Preconditions.checkNotNull(view);
        this.view.setPresenter(this);

        mServerHelper = ServerHelper.getInstance();
        this.mContext=context;
        initListener();
    }

    private void initListener() {

        // Codes are matched as quoted substrings of the raw body, not parsed. The first branch in
        // this order whose quoted value appears anywhere in the response wins, and a body that
        // matches none of them shows nothing.
        mServerHelper.addListener(new ServerHelper.VerifyCodeListener() {
            @Override
            public void success(String response) {
                Log.d("qwe", response);
                if (response.contains("\"200\"")) {
                    ToastUtils.showToast("验证码发送成功");

                } else if (response.contains("\"3\"")) {
                    ToastUtils.showToast("该号码已被注册过");
                } else if (response.contains("\"5\"")) {
                    ToastUtils.showToast("网络异常请稍后重试");
                } else if (response.contains("\"6\"")) {
                    ToastUtils.showToast("抱歉,您获取验证码太过频繁,请稍后再试");
                } else if (response.contains("\"7\"")) {
                    ToastUtils.showToast("网络异常,请稍后重试");
                } else if (response.contains("\"4\"")) {
                    ToastUtils.showToast("该号码尚未注册");
                }
            }

            @Override
            public void failure(Exception e) {
                e.printStackTrace();
                ToastUtils.showToast("网络异常,请稍后重试");
            }
        });

        mServerHelper.addListener(new ServerHelper.RegisterClickListener() {
            @Override
            public void success(String response) {
                // Unlike the verify-code reply, this one is parsed with Gson and its code compared
                // exactly; codes outside the listed ones show no message.
                RegisterInfo registerInfo = new Gson().fromJson(response, RegisterInfo.class);
                if (registerInfo.getCode().equals("200")) {
                    // The token must be written before RegisterSuccessLogin runs, because that
                    // method reads it back from preferences rather than taking it as an argument.
                    SPUtils.putValue(mContext, "token", registerInfo.getToken());
                    RegisterSuccessLogin();
                }else if (registerInfo.getCode().equals("3")) {
                    ToastUtils.showToast("该手机号码还没有注册过哦");
                }else if (registerInfo.getCode().equals("4")) {
                    ToastUtils.showToast("手机号码有误,请重新输入");
                }else if (registerInfo.getCode().equals("6")) {
                    ToastUtils.showToast("验证码错误");
                }else if (registerInfo.getCode().equals("7")) {
                    ToastUtils.showToast("出现未知错误,请稍后重试");
                }else if (registerInfo.getCode().equals("8")) {
                    ToastUtils.showToast("网络异常,请稍后重试");
                }

            }

            @Override
            public void failure(Exception e) {
                e.printStackTrace();
                ToastUtils.showToast("网络异常,请稍后重试");
            }
        });


    }

    @Override
    public void start() {

    }

    @Override
    public void OkButtonClickRequest(String phone, String verification, String password,String type,Context mContext) {
        // The mContext passed on here is the parameter, which shadows the field. ServerHelper
        // takes the arguments in a different order, with type last.
        mServerHelper.RegisterClick(phone, verification, password,mContext,type);
    }

    /**
     * Posts the stored token, or an empty string if none is saved, and reacts only to codes "200",
     * "5" and "1"; any other code does nothing.
     */
    public void RegisterSuccessLogin() {
        OkHttpUtils
                .post()
                .url("http://api.example/suibianjie/login/doLogin.htm")
                .addParams("token", SPUtils.getValue(mContext, "token", ""))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        ToastUtils.showToast("网络异常,请稍后重试");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LoginInfo loginInfo = new Gson().fromJson(response, LoginInfo.class);
                        if (loginInfo.getCode().equals("200")) {
                            // The login reply overwrites the token saved at registration, so later
                            // reads get the newer one.
                            SPUtils.putIntValue(mContext, "login_id", loginInfo.getLoginId());
                            SPUtils.putValue(mContext, "token", loginInfo.getToken());
                            SPUtils.putValue(mContext, "phone", loginInfo.getPhone());
                            //跳转到主页面
                            Intent intent = new Intent(mContext, MainActivity.class);
                            mContext.startActivity(intent);
                            // The view is asked to close itself only after MainActivity has been
                            // started.
                            view.finishMe();
                        } else if (loginInfo.getCode().equals("5")) {
                            ToastUtils.showToast("网络异常,请稍后重试");
                        } else if (loginInfo.getCode().equals("1")) {
                            ToastUtils.showToast("登录已失效,请重新登录!");
                        }
                    }
                });
    }

    @Override
    public void getVerifyCodeRequest(String phone,String type) {

        // randomNumber falls in 0..18, so the secret_key resource array must hold at least 19
        // integer strings. The index itself, not the array entry, is sent with the request.
        Random random = new Random();
        int randomNumber = random.nextInt(19);

        String[] list = CommonUtils.getStringArray(R.array.secret_key);
        int secret_key = Integer.parseInt(list[randomNumber]);
        // The phone must have at least 11 characters: characters 0–3 and 7–10 are used and the
        // middle three are skipped. For 13812345678 this gives 1381 and 5678.
        String before4 = phone.substring(0, 4);
        String after4 = phone.substring(7, 11);
        String key = null;
        // The parity of the chosen entry decides the order. An even entry k builds 56781381k and
        // an odd one builds 13815678k, and the MD5 of that string becomes the key.
        if (secret_key % 2 == 0) {
            key = after4 + before4 + secret_key;
        } else {
            key = before4 + after4 + secret_key;
        }
        key = MD5Util.MD5(key);
        mServerHelper.getVerifyCodeRequest(phone,type, key, String.valueOf(randomNumber));

    }


}
