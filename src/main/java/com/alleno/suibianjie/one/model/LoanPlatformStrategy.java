/*
 * Holds six private fields with plain accessors whose names and types match fields of LoanInfo
 * (fileName, firmName, logoUrl, pageSize, proName, strategyUrl), so a LoanInfo's values can be
 * copied across one for one without conversion.
 */
package com.alleno.suibianjie.one.model;

public class LoanPlatformStrategy {
    private String fileName; //11.金融公司缩写
    private String firmName;//12.金融公司名字
    private String logoUrl; //13.金融公司logo图标链接
    /**
     * The only int field; it reads 0 when unset, while the String fields read null.
     */
    private int pageSize;//14.记录条数
    private String proName;//12.融资产品名字
    private String strategyUrl;//15.攻略链接

    public String getFileName() {
        return fileName;
    }

    public String getFirmName() {
        return firmName;
    }

    public String getLogoUrl() {
        return logoUrl;
    }

    public int getPageSize() {
        return pageSize;
    }

    public String getProName() {
        return proName;
    }

    public String getStrategyUrl() {
        return strategyUrl;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public void setFirmName(String firmName) {
        this.firmName = firmName;
    }

    public void setLogoUrl(String logoUrl) {
        this.logoUrl = logoUrl;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public void setProName(String proName) {
        this.proName = proName;
    }

    public void setStrategyUrl(String strategyUrl) {
        this.strategyUrl = strategyUrl;
    }
}
