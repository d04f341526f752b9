/*
 * Describes one credit card offer: bank and card names, application and progress query URLs, an
 * icon, a logo folder name, an id, a delete flag and a success count, each in a private field with
 * an unchecked getter and setter.
 */
package com.alleno.suibianjie.one.model;

public class CreditCardInfo {
    private String agent;  //8.来源代理商
    private String applicationUrl; //7.申请办理网址
    private String bankName;    //2.银行名字
    private String cardName; //6.银行卡名字

    /**
     * An int flag rather than a boolean; callers compare against 0 and 1, and an object never
     * given a value reads 0.
     */
    private int delete;  //9.是否删除0.未删除，1.已删除
    /**
     * Unset ids read 0, so a 0 here cannot tell a missing id from a real one.
     */
    private int id;//10.信用卡ID
    private String iconUrl;//5.银行卡详情icon
    private String logoName;//4.银行Logo文件夹名(图片名规范：icon.png、banner.png)
    private String queryUrl;//7.办卡进度查询网址
    /**
     * An int, so it reads 0 when unset; LoanInfo declares a field of the same name and type.
     */
    private int successNum2;//14.信用卡申请成功次数

    public String getAgent() {
        return agent;
    }

    public String getApplicationUrl() {
        return applicationUrl;
    }

    public String getBankName() {
        return bankName;
    }

    public String getCardName() {
        return cardName;
    }

    public int getDelete() {
        return delete;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public int getId() {
        return id;
    }

    public String getLogoName() {
        return logoName;
    }

    public String getQueryUrl() {
        return queryUrl;
    }

    public int getSuccessNum2() {
        return successNum2;
    }

    public void setAgent(String agent) {
        this.agent = agent;
    }

    public void setApplicationUrl(String applicationUrl) {
        this.applicationUrl = applicationUrl;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public void setCardName(String cardName) {
        this.cardName = cardName;
    }

    public void setDelete(int delete) {
        this.delete = delete;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setLogoName(String logoName) {
        this.logoName = logoName;
    }

    public void setQueryUrl(String queryUrl) {
        this.queryUrl = queryUrl;
    }

    public void setSuccessNum2(int successNum2) {
        this.successNum2 = successNum2;
    }
}
