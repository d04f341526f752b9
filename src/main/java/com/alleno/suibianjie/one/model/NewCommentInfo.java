/*
 * Mutable holder of ten values, five Strings and five ints, each reached only through its own
 * getter and setter. Nothing here validates or converts anything, so an unset String reads as null
 * and an unset int reads as 0.
 */
package com.alleno.suibianjie.one.model;

public class NewCommentInfo {

    /**
     * applicationSum is kept as a String, not a number, so whatever amount it carries stays as
     * text and is never range-checked here.
     */
    private String applicationSum;
    private String commentText;
    /**
     * This int and the other int fields default to 0 until set, so a reader cannot tell an
     * explicit 0 from a value never assigned.
     */
    private int flowPathStart;
    private int loanTimeStart;
    /**
     * loginId is a String here, whereas UserPersonalInfo.UserInfoBean keeps its loginId as an int,
     * so moving a value between the two needs a conversion by the caller.
     */
    private String loginId;
    private String loginPhone;
    private int productId;
    private int productStart;
    private int rateStart;
    private String tag;

    public String getApplicationSum() {
        return applicationSum;
    }

    public String getCommentText() {
        return commentText;
    }

    public int getFlowPathStart() {
        return flowPathStart;
    }

    public int getLoanTimeStart() {
        return loanTimeStart;
    }

    public String getLoginId() {
        return loginId;
    }

    public String getLoginPhone() {
        return loginPhone;
    }

    public int getProductId() {
        return productId;
    }

    public int getProductStart() {
        return productStart;
    }

    public int getRateStart() {
        return rateStart;
    }

    public String getTag() {
        return tag;
    }

    public void setApplicationSum(String applicationSum) {
        this.applicationSum = applicationSum;
    }

    public void setCommentText(String commentText) {
        this.commentText = commentText;
    }

    public void setFlowPathStart(int flowPathStart) {
        this.flowPathStart = flowPathStart;
    }

    public void setLoanTimeStart(int loanTimeStart) {
        this.loanTimeStart = loanTimeStart;
    }

    public void setLoginId(String loginId) {
        this.loginId = loginId;
    }

    public void setLoginPhone(String loginPhone) {
        this.loginPhone = loginPhone;
    }

    public void setProductId(int productId) {
        this.productId = productId;
    }

    public void setProductStart(int productStart) {
        this.productStart = productStart;
    }

    public void setRateStart(int rateStart) {
        this.rateStart = rateStart;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }
}
