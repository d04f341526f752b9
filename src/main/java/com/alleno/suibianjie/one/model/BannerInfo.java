/*
 * Pairs an image URL with the URL it leads to, as two Strings with plain accessors that default to
 * null.
 */
package com.alleno.suibianjie.one.model;

/*顶部Banner实体类*/
public class BannerInfo {
    private String bournUrl;//跳转Url
    private String imgUrl;//图片url

    public String getBournUrl() {
        return bournUrl;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setBournUrl(String bournUrl) {
        this.bournUrl = bournUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }
}
