/*
 * Mutable holder of a String code and a list of Strings; the list is stored and returned by
 * reference and stays null until set.
 */
package com.alleno.suibianjie.one.model;

import java.util.List;

public class UserFireInfo {

    private String code;
    private List<String> fireList;

    public String getCode() {
        return code;
    }

    public List<String> getFireList() {
        return fireList;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setFireList(List<String> fireList) {
        this.fireList = fireList;
    }
}
