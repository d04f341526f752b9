/*
 * Collects build, device and SIM details and submits them through ServerHelper.submitInstallInfo
 * each time start() runs. The listener registered in the constructor only logs the server's reply
 * or the failure. getPhoneSystemInfo reads everything synchronously, logs it, then sends it in one
 * call.
 */
package com.alleno.suibianjie.one.presenter;

import android.content.Context;
import android.os.Build;
import android.support.annotation.NonNull;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.alleno.suibianjie.one.contract.MainContract;
import com.alleno.suibianjie.one.server.ServerHelper;
import com.alleno.suibianjie.one.util.PhoneInfoUtils;
import com.google.common.base.Preconditions;

public class MainPresenter implements MainContract.Presenter {
    private static final String TAG = MainPresenter.class.getSimpleName();
    private final MainContract.View view;
    private final Context context;
    private final ServerHelper mServerHelper;

    public MainPresenter(@NonNull MainContract.View view,Context context) {
        this.view = Preconditions.checkNotNull(view);
        this.context= Preconditions.checkNotNull(context);
        view.setPresenter(this);
        mServerHelper = ServerHelper.getInstance();
        initListener();
    }

    /**
     * 提交设备信息
     */
    private void getPhoneSystemInfo(){
        // The build fields are read directly. The telephony and package values start as empty
        // strings, and each keeps that value when its own read throws.
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String brand = Build.BRAND;
        String model = Build.MODEL;
        String phoneSystemVersion = "Android " + Build.VERSION.RELEASE;
        String androidVersionNumber = Build.VERSION.SDK_INT+"";
        String imei = "";
        String imsi = "";
        String phoneNumber = "";
        String iccid = "";
        String packageName = "";
        String channelName = PhoneInfoUtils.getChannelName(context);
        // Each identifier has its own try, so one failing read does not stop the others. A
        // SecurityException without the phone-state permission, or a null manager, ends in that
        // read's catch.
        try {
            imei = telephonyManager.getDeviceId();
        } catch (Exception e){
            e.printStackTrace();
        }
        try {
            imsi = telephonyManager.getSubscriberId();
        } catch (Exception e){
            e.printStackTrace();
        }
        try {
            phoneNumber = telephonyManager.getLine1Number();
        } catch (Exception e){
            e.printStackTrace();
        }
        try {
            iccid = telephonyManager.getSimSerialNumber();
        } catch (Exception e){
            e.printStackTrace();
        }
        try {
            packageName = context.getPackageName();
        } catch (Exception e){
            e.printStackTrace();
        }
        Log.i(TAG, "getPhoneSystemInfo: {" +
                "手机品牌:"+ brand+
                ",手机型号:"+model+
                ",android版本:"+phoneSystemVersion+
                ",Sdk:"+androidVersionNumber+
                ",imei:"+imei+
                ",imsi:"+imsi+
                ",手机号:"+phoneNumber+
                ",iccid:"+iccid+
                ",包名:"+packageName+
                ",渠道名:"+channelName+"}");
        // The argument order differs from the order of collection: imsi comes before imei and
        // iccid, then model, brand, channel, package and the two version strings.
        mServerHelper.submitInstallInfo(imsi, imei, iccid, model, brand,channelName,packageName,phoneSystemVersion, androidVersionNumber);
    }
    private void initListener() {
        //上传联网信息监听
        mServerHelper.addListener(new ServerHelper.SubmitInstallInfoListener() {
            @Override
            public void failure(Exception e) {
                // A failed submission is only logged; nothing retries it or informs the view.
                Log.i(TAG, "failure: 提交数据失败");
                e.printStackTrace();
            }

            @Override
            public void success(String responseInfo) {
                Log.i(TAG, "success: " + responseInfo);
            }
        });
    }

    @Override
    public void start() {
        getPhoneSystemInfo();
    }
}
