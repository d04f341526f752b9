/*
 * Carries an app state, per-platform version strings, a result code and URLs as seven String
 * fields with unchecked accessors, so every field reads null until set.
 */
package com.alleno.suibianjie.one.model;

public class BeanUpdataVer {
    /**
     * Stored as text, so checks compare against "0" or "1" as strings, not ints.
     */
    private String appState;//app状态(0审核，1运行)
    /**
     * Version text carries no numeric ordering here; String.compareTo would place "1.10" before
     * "1.9".
     */
    private String appVersionForAndroid;//安卓版本号
    private String appVersionForIos;//IOS版本号
    /**
     * A String keeps the leading zeros; parsing "000000" as an int would give 0.
     */
    private String code;//000000成功 999999失败
    private String downLoadUrl;//下载Url
    private String otherUrl;//微信公众号图片Url
    private String total;//说明情况

    public String getAppState() {
        return appState;
    }

    public String getAppVersionForAndroid() {
        return appVersionForAndroid;
    }

    public String getAppVersionForIos() {
        return appVersionForIos;
    }

    public String getCode() {
        return code;
    }

    public String getDownLoadUrl() {
        return downLoadUrl;
    }

    public String getOtherUrl() {
        return otherUrl;
    }

    public String getTotal() {
        return total;
    }

    public void setAppState(String appState) {
        this.appState = appState;
    }

    public void setAppVersionForAndroid(String appVersionForAndroid) {
        this.appVersionForAndroid = appVersionForAndroid;
    }

    public void setAppVersionForIos(String appVersionForIos) {
        this.appVersionForIos = appVersionForIos;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setDownLoadUrl(String downLoadUrl) {
        this.downLoadUrl = downLoadUrl;
    }

    public void setOtherUrl(String otherUrl) {
        this.otherUrl = otherUrl;
    }

    public void setTotal(String total) {
        this.total = total;
    }
}
