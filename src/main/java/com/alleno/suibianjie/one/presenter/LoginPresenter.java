/*
 * Drives the phone-number login screen. getVerifyCodeRequest signs and sends a verification-code
 * request, and loginClick sends the login. The two listeners that the constructor adds to the
 * shared ServerHelper singleton turn the server's JSON replies into toasts, stored preferences and
 * view calls. On a successful login the login id, token and phone are saved, a TokenEvent is
 * posted on the default EventBus, and the view is asked to finish.
 */
package com.alleno.suibianjie.one.presenter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.alleno.suibianjie.one.R;
import com.alleno.suibianjie.one.contract.LoginContract;
import com.alleno.suibianjie.one.model.LoginInfo;
import com.alleno.suibianjie.one.model.VerifyCode;
import com.alleno.suibianjie.one.model.event.TokenEvent;
import com.alleno.suibianjie.one.server.ServerHelper;
import com.alleno.suibianjie.one.util.CommonUtils;
import com.alleno.suibianjie.one.util.MD5Util;
import com.alleno.suibianjie.one.util.PhoneInfoUtils;
import com.alleno.suibianjie.one.util.SPUtils;
import com.alleno.suibianjie.one.util.ToastUtils;
import com.google.common.base.Preconditions;
import com.google.gson.Gson;

import java.util.Random;

import org.greenrobot.eventbus.EventBus;

/**
 * 登陆
 */
public class LoginPresenter implements LoginContract.Presenter{
    private static final String TAG = LoginPresenter.class.getSimpleName();
    private final LoginContract.View view;
    private final Context context;
    private final ServerHelper mServerHelper;

    public LoginPresenter(@NonNull LoginContract.View view,Context context) {
        this.view = Preconditions.checkNotNull(view);
        this.context= Preconditions.checkNotNull(context);
        view.setPresenter(this);
        mServerHelper = ServerHelper.getInstance();
        initListener();
    }

    //初始化监听器
    private void initListener() {
        //发送验证码监听
        mServerHelper.addListener(new ServerHelper.VerifyCodeListener() {
            @Override
            public void failure(Exception e) {
                e.printStackTrace();
                ToastUtils.showToast("网络异常,请稍后重试");
            }

            @Override
            public void success(String responseInfo) {
                Gson gson = new Gson();
                VerifyCode verifyCode = gson.fromJson(responseInfo,VerifyCode.class);
                String code = verifyCode.getCode();
                String msg = verifyCode.getMsg();
                // Only the string code "200" counts as sent. Any other code shows the server's
                // msg, or nothing when msg is empty or null.
                if(code.equals("200")){
                    ToastUtils.showToast("验证码发送成功");
                }else{
                    if(!TextUtils.isEmpty(msg)){
                        ToastUtils.showToast(msg);
                    }
                }

            }
        });
        //登录监听
        mServerHelper.addListener(new ServerHelper.NewLoginTypeListener() {
            @Override
            public void failure(Exception e) {
                view.loggingEnd();
                e.printStackTrace();
                ToastUtils.showToast("网络异常,请稍后重试");
            }

            @Override
            public void success(String responseInfo) {
                // This runs before parsing so the view leaves its logging-in state whatever the
                // reply holds, as on the failure path.
                view.loggingEnd();
                Gson gson =new Gson();
                LoginInfo loginInfo = gson.fromJson(responseInfo, LoginInfo.class);
                if(loginInfo.getCode().equals("200")){
                    // The login id, token and phone are written to preferences before the
                    // TokenEvent is posted, so subscribers that react to the event can already
                    // read them.
                    SPUtils.putIntValue(context,"login_id",loginInfo.getLoginId());
                    SPUtils.putValue(context,"token",loginInfo.getToken());
                    SPUtils.putValue(context,"phone",loginInfo.getPhone());
                    //予以通知
                    TokenEvent tokenEvent = new TokenEvent();
                    EventBus.getDefault().post(tokenEvent);
                    view.finishself();
                }else if(loginInfo.getCode().equals("2")){
                    ToastUtils.showToast("请求参数错误");
                }else if(loginInfo.getCode().equals("3")){
                    ToastUtils.showToast("用户名错误");
                }else if(loginInfo.getCode().equals("4")){
                    ToastUtils.showToast("密码错误");
                }else if(loginInfo.getCode().equals("1")){
                    ToastUtils.showToast("登录已失效,请重新登录!");
                }else if(loginInfo.getCode().equals("5")){
                    ToastUtils.showToast("网络异常,请稍后重试");
                }
            }
        });
    }

    /**
     * 获取验证码
     */
    @Override
    public void getVerifyCodeRequest(String phoneNum,String type) {
        Random random = new Random();
        // nextInt(19) yields 0 to 18, so only the first 19 entries of the secret_key array can be
        // chosen, and each chosen entry must parse as an int.
        int key_index = random.nextInt(19);
        String[] stringArray = CommonUtils.getStringArray(R.array.secret_key);
        int key = Integer.parseInt(stringArray[key_index]);
        // These are characters 7 to 10 and 0 to 3 of the number. A number shorter than 11
        // characters throws StringIndexOutOfBoundsException here.
        String after4 = phoneNum.substring(7,11);
        String before4 = phoneNum.substring(0,4);
        String sign;
        // The key's parity sets the order. For 13812345678, an even key hashes "56781381" followed
        // by the key, and an odd key hashes "13815678" followed by it.
        if(key % 2 == 0){
            //偶数
            sign = MD5Util.MD5(after4 + before4 + key);
        }else{
            //奇数
            sign = MD5Util.MD5(before4 + after4 + key);
        }
        // The request carries the chosen index as a string, not the key itself.
        mServerHelper.getVerifyCodeRequest(phoneNum,type,sign,""+key_index);
    }

    /**
     * 登录
     * @param phoneNum
     * @param verifyCode
     */
    @Override
    public void loginClick(String phoneNum, String verifyCode) {
        // ADD is the value PersonalInfoPresenter caches from the user info. The package name stays
        // empty if reading it throws.
        String add = SPUtils.getValue(context, "ADD");
        String packageName = "";
        try {
            packageName = context.getPackageName();
        } catch (Exception e) {
            e.printStackTrace();
        }

        String channelName = PhoneInfoUtils.getChannelName(context);
        mServerHelper.newLoginType(phoneNum,verifyCode,add,packageName,channelName);
        // The phone is stored as soon as the request goes out, whatever the reply. A 200 reply
        // later overwrites it with the phone the server returns, and loggingIn is ended by either
        // listener path.
        SPUtils.putValue(context,"phone",phoneNum);
        view.loggingIn();
    }

    @Override
    public void start() {
    }
}
