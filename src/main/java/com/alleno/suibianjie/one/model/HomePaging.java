/*
 * Gathers one response: a result code, a banner image list, a credit card list, a loan product
 * list and a strategy URL, reusing BannerInfo, CreditCardInfo and LoanInfo as element types.
 */
package com.alleno.suibianjie.one.model;

import java.util.List;

public class HomePaging {
    /**
     * Kept as a String so the six-digit codes keep their leading zeros.
     */
    private String code;//000000成功 999999失败
    private List<CreditCardInfo> creditList;//信用卡List
    private List<BannerInfo> imgList;//图片List
    private List<LoanInfo> productList;//推荐借款List
    private String strategyUrl;//攻略Url

    public String getCode() {
        return code;
    }

    public List<CreditCardInfo> getCreditList() {
        return creditList;
    }

    public List<BannerInfo> getImgList() {
        return imgList;
    }

    public List<LoanInfo> getProductList() {
        return productList;
    }

    public String getStrategyUrl() {
        return strategyUrl;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setCreditList(List<CreditCardInfo> creditList) {
        this.creditList = creditList;
    }

    public void setImgList(List<BannerInfo> imgList) {
        this.imgList = imgList;
    }

    /**
     * Stores the list reference directly; callers sharing it see later edits.
     */
    public void setProductList(List<LoanInfo> productList) {
        this.productList = productList;
    }

    public void setStrategyUrl(String strategyUrl) {
        this.strategyUrl = strategyUrl;
    }
}
