/*
 * Describes one bank entry as a mutable bean of eight private fields with plain getters and
 * setters; no setter validates, so the id, sort key and delete flag keep whatever ints they are
 * given, and unset ints read 0.
 */
package com.alleno.suibianjie.one.model;

public class BankInfo {
    private String agent;//17.来源代理商
    private String bankName;//2.银行名字
    private String bankUrl;//18.银行Logo链接
    /**
     * Kept as an int rather than a boolean, so callers compare with 0 and 1 explicitly; a freshly
     * built object reads 0.
     */
    private int delete;//19.是否删除0.未删除，1.已删除

    private int id;//1.ID
    private String logoName;//16.银行Logo文件夹名(图片名规范：icon.png、banner.png)
    private String logoUrl;//20.银行Logo
    /**
     * Only stored here; this class applies no ordering itself.
     */
    private int sort;//21.排序要求

    public String getAgent() {
        return agent;
    }

    public String getBankName() {
        return bankName;
    }

    public String getBankUrl() {
        return bankUrl;
    }

    public int getDelete() {
        return delete;
    }

    public int getId() {
        return id;
    }

    public String getLogoName() {
        return logoName;
    }

    public String getLogoUrl() {
        return logoUrl;
    }

    public int getSort() {
        return sort;
    }

    public void setAgent(String agent) {
        this.agent = agent;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public void setBankUrl(String bankUrl) {
        this.bankUrl = bankUrl;
    }

    public void setDelete(int delete) {
        this.delete = delete;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setLogoName(String logoName) {
        this.logoName = logoName;
    }

    public void setLogoUrl(String logoUrl) {
        this.logoUrl = logoUrl;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }
}
