/*
 * Mutable holder of one int id and four Strings, each with a plain getter and setter and no
 * validation; unset values read as 0 and null.
 */
package com.alleno.suibianjie.one.model;

public class QQCustomerSer {

    private int id;
    /**
     * imgurl and qqImgName are independent fields, and nothing here derives one from the other.
     */
    private String imgurl;
    private String qqCode;
    private String qqImgName;
    private String qqNickName;

    public int getId() {
        return id;
    }

    public String getImgurl() {
        return imgurl;
    }

    public String getQqCode() {
        return qqCode;
    }

    public String getQqImgName() {
        return qqImgName;
    }

    public String getQqNickName() {
        return qqNickName;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setImgurl(String imgurl) {
        this.imgurl = imgurl;
    }

    public void setQqCode(String qqCode) {
        this.qqCode = qqCode;
    }

    public void setQqImgName(String qqImgName) {
        this.qqImgName = qqImgName;
    }

    public void setQqNickName(String qqNickName) {
        this.qqNickName = qqNickName;
    }
}
