/*
 * Pairs an image URL with a people-type label as two Strings, each reading null until its setter
 * runs.
 */
package com.alleno.suibianjie.one.model;

public class LoanPeopleTypeInfo {
    private String imgurl;
    private String peopletype;

    public String getImgurl() {
        return imgurl;
    }

    public String getPeopletype() {
        return peopletype;
    }

    public void setImgurl(String imgurl) {
        this.imgurl = imgurl;
    }

    public void setPeopletype(String peopletype) {
        this.peopletype = peopletype;
    }
}
