package com.alleno.suibianjie.one.model;

/**
 * Answer to a verification-code request: code "200" when sent, else a message to show.
 */
public class VerifyCode {
    private String code;
    private String msg;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
