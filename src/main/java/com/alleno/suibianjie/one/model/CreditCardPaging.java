/*
 * Bundles what one card listing response carries: a result code, a bank list, the full card list,
 * a separate recommended card list, one banner image and a URL string; setters store the given
 * references without copying.
 */
package com.alleno.suibianjie.one.model;

import java.util.List;

public class CreditCardPaging {
    private String allBankUrl;//银行入驻url
    private List<BankInfo> bankList;//银行List
    private String code;//000000成功 999999失败
    private List<CreditCardInfo> creditList;//信用卡List
    /**
     * A single BannerInfo, not a list as in HomePaging.imgList, so only one image is carried.
     */
    private BannerInfo middleImg;//中间Banner无跳转
    /**
     * Same element type as creditList, so both lists are read through the same CreditCardInfo
     * accessors.
     */
    private List<CreditCardInfo> recommdList;//推荐信用卡List

    public String getAllBankUrl() {
        return allBankUrl;
    }

    public List<BankInfo> getBankList() {
        return bankList;
    }

    public String getCode() {
        return code;
    }

    public List<CreditCardInfo> getCreditList() {
        return creditList;
    }

    public BannerInfo getMiddleImg() {
        return middleImg;
    }

    public List<CreditCardInfo> getRecommdList() {
        return recommdList;
    }

    public void setAllBankUrl(String allBankUrl) {
        this.allBankUrl = allBankUrl;
    }

    public void setBankList(List<BankInfo> bankList) {
        this.bankList = bankList;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setCreditList(List<CreditCardInfo> creditList) {
        this.creditList = creditList;
    }

    public void setMiddleImg(BannerInfo middleImg) {
        this.middleImg = middleImg;
    }

    public void setRecommdList(List<CreditCardInfo> recommdList) {
        this.recommdList = recommdList;
    }
}
