package com.alleno.suibianjie.one.model;

/**
 * The current version of the message list; a higher one than the stored version means news.
 */
public class UptodateMessage {
    private String code;
    private int version;

    public String getCode() {
        return code;
    }

    public int getVersion() {
        return version;
    }
}
