/*
 * Drives the sign-up screen: it asks the server for an SMS code, submits the registration, and on
 * success logs the new account in with the returned token. Requests go through the shared
 * ServerHelper, and the two listeners registered in the constructor handle its answers, so they
 * are added before any request can be sent. A registration answer with code 200 stores "token" in
 * SP, and RegisterSuccessLogin then posts that token. A 200 login answer overwrites the token and
 * stores login_id and phone, posts a TokenEvent on the default EventBus and closes the view; other
 * codes only raise a toast.
 */
package com.alleno.suibianjie.one.presenter;

import android.content.Context;
import android.support.annotation.NonNull;

import com.alleno.suibianjie.one.R;
import com.alleno.suibianjie.one.contract.RegisterContract;
import com.alleno.suibianjie.one.model.LoginInfo;
import com.alleno.suibianjie.one.model.RegisterInfo;
import com.alleno.suibianjie.one.model.event.TokenEvent;
import com.alleno.suibianjie.one.server.ServerHelper;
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

import org.greenrobot.eventbus.EventBus;

/**
 *
 * 注册业务逻辑操作接口实现类
 */
public class RegisterPresenter implements RegisterContract.Presenter{

    private final Context context;
    private final RegisterContract.View view;
    private final ServerHelper mServerHelper;

    /**
     * A null view or context makes checkNotNull throw; the view gets this presenter back before
     * the listeners are added.
     */
    public RegisterPresenter(@NonNull RegisterContract.View view, Context context) {
        this.view = Preconditions.checkNotNull(view);
        this.context = Preconditions.checkNotNull(context);
        this.view.setPresenter(this);
        mServerHelper = ServerHelper.getInstance();
        initListener();
    }

    /**
     * 增加校验监听注册监听
     */
    private void initListener() {
        mServerHelper.addListener(new ServerHelper.VerifyCodeListener() {
            @Override
            public void failure(Exception e) {
                e.printStackTrace();
                ToastUtils.showToast("网络异常,请稍后重试");
            }

            @Override
            public void success(String response) {
                // Codes are matched as quoted substrings of the raw body and tested in this order;
                // a body matching none of them shows nothing.
                if (response.contains("\"200\"")) {
                    ToastUtils.showToast("验证码发送成功");
                }else if (response.contains("\"3\"")){
                    ToastUtils.showToast("该号码已被注册过");
                }else if (response.contains("\"5\"")){
                    ToastUtils.showToast("网络异常请稍后重试");
                }else if (response.contains("\"6\"")){
                    ToastUtils.showToast("抱歉,您获取验证码太过频繁,请稍后再试");
                }else if (response.contains("\"7\"")){
                    ToastUtils.showToast("网络异常,请稍后重试");
                }

            }
        });

        mServerHelper.addListener(new ServerHelper.RegisterClickListener() {
            @Override
            public void failure(Exception e) {
                e.printStackTrace();
                ToastUtils.showToast("网络异常,请稍后重试");
            }

            @Override
            public void success(String response) {
                // Unlike the code answer above, this body is parsed into RegisterInfo and its code
                // is compared exactly.
                RegisterInfo loginInfo = new Gson().fromJson(response, RegisterInfo.class);
                if (loginInfo.getCode().equals("200")){
                    SPUtils.putValue(context, "token", loginInfo.getToken());
                    // The token is saved first because RegisterSuccessLogin reads it back from SP
                    // rather than taking it as an argument.
                    RegisterSuccessLogin();
                }else if (loginInfo.getCode().equals("5")){
                    ToastUtils.showToast("验证码超时，请重新获取");
                }else if (loginInfo.getCode().equals("6")){
                    ToastUtils.showToast("验证码错误");
                }else if (loginInfo.getCode().equals("7")){
                    ToastUtils.showToast("出现未知错误,请稍后重试");
                }else if (loginInfo.getCode().equals("8")){
                    ToastUtils.showToast("网络异常,请稍后重试");
                }
            }
        });
    }

    @Override
    public void RegisterClick(String phone, String password, String verifyCode, Context context, String type) {
        mServerHelper.RegisterClick(phone, verifyCode, password, context, type);
    }

    @Override
    public void getVerifyCodeRequest(String phone, String codeType) {
        Random random = new Random();
        // The index runs from 0 to 18, so the secret_key array needs at least 19 entries; the
        // index, not the key, is sent along with the sign.
        int keyIndex = random.nextInt(19);
        int skey = Integer.parseInt(CommonUtils.getStringArray(R.array.secret_key)[keyIndex]);

        // The phone needs at least 11 characters or substring throws; for "13812345678" before4 is
        // "1381" and after4 is "5678".
        String after4 = phone.substring(7,11);
        String before4 = phone.substring(0,4);
        String finalSign;
        // The key's parity sets the order: with a key of 4 the hashed text is "567813814", and
        // with a key of 3 it is "138156783".
        if(skey%2==0){
            finalSign = MD5Util.MD5(after4+before4+skey);
        }else{
            finalSign = MD5Util.MD5(before4+after4+skey);
        }
        mServerHelper.getVerifyCodeRequest(phone,codeType,finalSign,keyIndex+"");
    }

    /**
     * Nothing is loaded when the screen starts.
     */
    @Override
    public void start() {

    }

    public void RegisterSuccessLogin(){
        OkHttpUtils
                .post()
                .url("http://api.example/suibianjie/login/doLogin.htm")
                .addParams("token", SPUtils.getValue(context, "token",""))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        ToastUtils.showToast("网络异常,请稍后重试");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        // Code 200 stores the login fields, notifies subscribers and finishes the
                        // view; codes 5 and 1 only toast, and any other code does nothing.
                        LoginInfo loginInfo = new Gson().fromJson(response, LoginInfo.class);
                        if (loginInfo.getCode().equals("200")){
                            SPUtils.putIntValue(context, "login_id", loginInfo.getLoginId());
                            SPUtils.putValue(context, "token", loginInfo.getToken());
                            SPUtils.putValue(context, "phone", loginInfo.getPhone());

                            // The SP writes come before the event, so a subscriber that reads SP
                            // after the event sees the new login_id, token and phone.
                            TokenEvent tokenEvent = new TokenEvent();
                            EventBus.getDefault().post(tokenEvent);
                            view.finishMe();
                        }else if (loginInfo.getCode().equals("5")) {
                            ToastUtils.showToast("网络异常,请稍后重试");
                        }else if (loginInfo.getCode().equals("1")){
                            ToastUtils.showToast("登录已失效,请重新登录!");
                        }
                    }
                });
    }
}
