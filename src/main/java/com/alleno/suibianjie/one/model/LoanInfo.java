/*
 * Describes one loan product in full: company and product names, logo, detail, form and strategy
 * URLs, age, amount and term ranges, rates with their unit, ordering and pin flags, success counts
 * and a delete flag. Every field is private with a getter and setter that move the value in or out
 * unchanged, so ranges are never checked and unset numbers read 0. It is the element type of the
 * product lists in HomePaging and LoanProductInfo and the single product of LoanDetailPage.
 */
package com.alleno.suibianjie.one.model;

import java.io.Serializable;

/**
 * Serializable with no declared serialVersionUID, so the JVM derives one from the class shape;
 * adding, removing or retyping a field changes it and older serialized copies then fail to read
 * back.
 */
public class LoanInfo implements Serializable {
    private String agent;//1.来源代理商
    private String applyCondition;//1.申请条件
    private String deadlineDetail;
    /**
     * An int flag; a newly built object reads 0 until set.
     */
    private int delete;  //0.未删除，1.已删除
    private String details;
    /**
     * An int here, whereas AccurateRecommendInfo.fastLoanTime is a String, so values move between
     * the two only through conversion.
     */
    private int fastLoanTime;//1.最可获得贷款时长
    private String fileName;//1.金融公司缩写
    private String firmName;//2.金融公司名字
    private String formUrl;//1.申请表格下载链接
    private int id;//1.产品ID

    private String job;//2.职业要求
    /**
     * Holds the unit text for minDeadline and maxDeadline, which are bare ints; values such as 3
     * and 12 only mean something together with this text.
     */
    private String loanTimeUnit;//1.贷款期限的单位
    private String logoUrl;//1.金融公司logo图标链接
    private String materialRequested;//1.所需资料
    /**
     * Paired with minAge; no setter checks that minAge is at most maxAge, so with minAge 40 and
     * maxAge 25 a test of age 30 against both bounds matches nothing.
     */
    private int maxAge;//2.最高申请年龄
    private int maxDeadline;//1.最高贷款期限
    /**
     * The amount range is two ints, so amounts above 2147483647 cannot be stored; as with the age
     * and term pairs, the order of min and max is not enforced.
     */
    private int maxLimit;//1.最高可借金额
    private int minAge;//2.最低申请年龄
    private int minDeadline;//1.最低贷款期限
    private int minLimit;//1.最低可借金额
    /**
     * Both rates are doubles read with the separate unit text; a binary double holds a value such
     * as 0.1 only approximately, so exact equality tests on them can fail.
     */
    private double minRate;//1.最低可申请利率
    /**
     * A record count carried on each product, set and read like any other field.
     */
    private int pageSize;//1.记录条数
    private String personal;//3.人群定位
    private String proDesc;//1.融资产品描述
    private String proName;//2.融资产品名字
    private String proUrl;//1.产品详情链接
    private double rate;//3.贷款利率
    private int sort;//排序
    private String strategyUrl;//攻略链接
    /**
     * successNum and successNum2 are independent ints; setting one leaves the other unchanged.
     */
    private int successNum;//1.贷款成功的次数
    private int successNum2;
    /**
     * Text, not a boolean or int, so tests compare with "1" or "0" as strings; null means never
     * set.
     */
    private String top;//1.是否置顶(1：置顶，0：不置顶)
    private String unit;//申请利率的单位%，天，每天

    public String getAgent() {
        return agent;
    }

    public String getApplyCondition() {
        return applyCondition;
    }

    public String getDeadlineDetail() {
        return deadlineDetail;
    }

    public int getDelete() {
        return delete;
    }

    public String getDetails() {
        return details;
    }

    public int getFastLoanTime() {
        return fastLoanTime;
    }

    public String getFileName() {
        return fileName;
    }

    public String getFirmName() {
        return firmName;
    }

    public String getFormUrl() {
        return formUrl;
    }

    public int getId() {
        return id;
    }

    public String getJob() {
        return job;
    }

    public String getLoanTimeUnit() {
        return loanTimeUnit;
    }

    public String getLogoUrl() {
        return logoUrl;
    }

    public String getMaterialRequested() {
        return materialRequested;
    }

    public int getMaxAge() {
        return maxAge;
    }

    public int getMaxDeadline() {
        return maxDeadline;
    }

    public int getMaxLimit() {
        return maxLimit;
    }

    public int getMinAge() {
        return minAge;
    }

    public int getMinDeadline() {
        return minDeadline;
    }

    public int getMinLimit() {
        return minLimit;
    }

    public double getMinRate() {
        return minRate;
    }

    public int getPageSize() {
        return pageSize;
    }

    public String getPersonal() {
        return personal;
    }

    public String getProDesc() {
        return proDesc;
    }

    public String getProName() {
        return proName;
    }

    public String getProUrl() {
        return proUrl;
    }

    public double getRate() {
        return rate;
    }

    public int getSort() {
        return sort;
    }

    public String getStrategyUrl() {
        return strategyUrl;
    }

    public int getSuccessNum() {
        return successNum;
    }

    public int getSuccessNum2() {
        return successNum2;
    }

    public String getTop() {
        return top;
    }

    public String getUnit() {
        return unit;
    }

    public void setAgent(String agent) {
        this.agent = agent;
    }

    public void setApplyCondition(String applyCondition) {
        this.applyCondition = applyCondition;
    }

    public void setDeadlineDetail(String deadlineDetail) {
        this.deadlineDetail = deadlineDetail;
    }

    public void setDelete(int delete) {
        this.delete = delete;
    }

    public void setDetails(String details) {
        this.details = details;
    }

    public void setFastLoanTime(int fastLoanTime) {
        this.fastLoanTime = fastLoanTime;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public void setFirmName(String firmName) {
        this.firmName = firmName;
    }

    public void setFormUrl(String formUrl) {
        this.formUrl = formUrl;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setJob(String job) {
        this.job = job;
    }

    public void setLoanTimeUnit(String loanTimeUnit) {
        this.loanTimeUnit = loanTimeUnit;
    }

    public void setLogoUrl(String logoUrl) {
        this.logoUrl = logoUrl;
    }

    public void setMaterialRequested(String materialRequested) {
        this.materialRequested = materialRequested;
    }

    public void setMaxAge(int maxAge) {
        this.maxAge = maxAge;
    }

    public void setMaxDeadline(int maxDeadline) {
        this.maxDeadline = maxDeadline;
    }

    public void setMaxLimit(int maxLimit) {
        this.maxLimit = maxLimit;
    }

    public void setMinAge(int minAge) {
        this.minAge = minAge;
    }

    public void setMinDeadline(int minDeadline) {
        this.minDeadline = minDeadline;
    }

    public void setMinLimit(int minLimit) {
        this.minLimit = minLimit;
    }

    public void setMinRate(double minRate) {
        this.minRate = minRate;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public void setPersonal(String personal) {
        this.personal = personal;
    }

    public void setProDesc(String proDesc) {
        this.proDesc = proDesc;
    }

    public void setProName(String proName) {
        this.proName = proName;
    }

    public void setProUrl(String proUrl) {
        this.proUrl = proUrl;
    }

    public void setRate(double rate) {
        this.rate = rate;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public void setStrategyUrl(String strategyUrl) {
        this.strategyUrl = strategyUrl;
    }

    public void setSuccessNum(int successNum) {
        this.successNum = successNum;
    }

    public void setSuccessNum2(int successNum2) {
        this.successNum2 = successNum2;
    }

    public void setTop(String top) {
        this.top = top;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }
}
