/*
 * Collects one strategy page response: a result code, banner images, LoanPlatformStrategy entries,
 * a customer service list, one StrategyInfo and an overall strategy URL, each stored by reference
 * through plain setters.
 */
package com.alleno.suibianjie.one.model;

import java.util.List;

public class LoanStrategyPaging {
    private String code;//00000
    private List<BannerInfo> imgList;//Banner跳url
    private List<LoanPlatformStrategy> productList;//金融贷款攻略
    /**
     * No setter limits the size of this list; any count passed in is stored as is.
     */
    private List<QQCustomerSer> qqCustList;//QQ客服咨询（固定显示两个）
    /**
     * Holds a single StrategyInfo object, not a List, though its accessors are named
     * getStrategList and setStrategList.
     */
    private StrategyInfo strategList;//换一换攻略
    private String totalStrategyUrl;//总攻略链接

    public String getCode() {
        return code;
    }

    public List<BannerInfo> getImgList() {
        return imgList;
    }

    public List<LoanPlatformStrategy> getProductList() {
        return productList;
    }

    public List<QQCustomerSer> getQqCustList() {
        return qqCustList;
    }

    public StrategyInfo getStrategList() {
        return strategList;
    }

    public String getTotalStrategyUrl() {
        return totalStrategyUrl;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setImgList(List<BannerInfo> imgList) {
        this.imgList = imgList;
    }

    public void setProductList(List<LoanPlatformStrategy> productList) {
        this.productList = productList;
    }

    public void setQqCustList(List<QQCustomerSer> qqCustList) {
        this.qqCustList = qqCustList;
    }

    public void setStrategList(StrategyInfo strategList) {
        this.strategList = strategList;
    }

    public void setTotalStrategyUrl(String totalStrategyUrl) {
        this.totalStrategyUrl = totalStrategyUrl;
    }
}
