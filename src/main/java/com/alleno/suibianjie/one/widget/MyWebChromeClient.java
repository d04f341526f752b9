/*
 * Refuses every geolocation request from page content and hands file-upload requests to a callback
 * supplied by the host. The three openFileChooser overloads all lead to the two-argument one,
 * which older WebViews reach by name rather than through an override. onShowFileChooser forwards
 * the array-based request and returns the host's answer. The callback is used without a null
 * check, so a null one fails at the first upload.
 */
package com.alleno.suibianjie.one.widget;

import android.net.Uri;
import android.webkit.GeolocationPermissions;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * 类描述：根据手机不同的版本，调用对应的WebChromeClient方法
 */
public class MyWebChromeClient extends WebChromeClient {
    private OpenFileChooserCallBack mOpenFileChooserCallBack;

    public MyWebChromeClient(OpenFileChooserCallBack openFileChooserCallBack) {
        mOpenFileChooserCallBack = openFileChooserCallBack;
    }

    @Override
    public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
        // This denies the request without retaining the decision, so the page is asked again on
        // its next request.
        callback.invoke(origin, false, false);
        super.onGeolocationPermissionsShowPrompt(origin, callback);
    }

    // 旧版 WebView 通过非公开方法回调的文件选择入口
    public void openFileChooser(ValueCallback<Uri> uploadFile, String acceptType) {
        mOpenFileChooserCallBack.openFileChooserCallBack(uploadFile, acceptType);
    }

    public void openFileChooser(ValueCallback<Uri> uploadFile) {
        openFileChooser(uploadFile, "");
    }

    public void openFileChooser(ValueCallback<Uri> uploadFile, String acceptType,
                                String capture) {
        // The capture hint is dropped; only the accept type reaches the host.
        openFileChooser(uploadFile, acceptType);
    }

    //弹出文件选择器
    @Override
    public boolean onShowFileChooser(WebView view, ValueCallback<Uri[]> filePathCallback,
                                     FileChooserParams fileChooserParams) {
        return mOpenFileChooserCallBack.openFileChooserCallBackAndroid5(view, filePathCallback, fileChooserParams);
    }

    public interface OpenFileChooserCallBack {
        void openFileChooserCallBack(ValueCallback<Uri> uploadFile, String acceptType);

        boolean openFileChooserCallBackAndroid5(WebView webView, ValueCallback<Uri[]> filePathCallback,
                                                FileChooserParams fileChooserParams);
    }
}
