/*
 * Carries a login result: a code, a numeric login id, a phone string and a token, with unchecked
 * accessors.
 */
package com.alleno.suibianjie.one.model;

public class LoginInfo {
    /**
     * A String, so success tests compare text; its format differs from the six-digit code fields
     * of the other response classes.
     */
    private String code;//（0:成功，1:失败）
    private int loginId;
    /**
     * Kept as text, so leading zeros and a leading plus sign survive.
     */
    private String phone;
    private String token;

    public String getCode() {
        return code;
    }

    public int getLoginId() {
        return loginId;
    }

    public String getPhone() {
        return phone;
    }

    public String getToken() {
        return token;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setLoginId(int loginId) {
        this.loginId = loginId;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
