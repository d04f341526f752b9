package com.alleno.suibianjie.one.model;

/**
 * Answer to a register or password reset: code "200" with the token to log in with.
 */
public class RegisterInfo {
    private String code;
    private String token;

    public String getCode() {
        return code;
    }

    public String getToken() {
        return token;
    }
}
