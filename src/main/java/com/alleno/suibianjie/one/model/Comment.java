package com.alleno.suibianjie.one.model;

/**
 * One comment of a loan product, as comment/getCommentListByPage.htm lists it.
 */
public class Comment {
    private String loginPhone;//评论人手机号
    private String comTime;//评论时间
    private int rateStart;//评分
    private String commentText;//评论内容
    private String tag;//标签，逗号分隔
    private String appTime;//申请时间
    private String applicationSum;//申请金额

    public String getLoginPhone() {
        return loginPhone;
    }

    public String getComTime() {
        return comTime;
    }

    public int getRateStart() {
        return rateStart;
    }

    public String getCommentText() {
        return commentText;
    }

    public String getTag() {
        return tag;
    }

    public String getAppTime() {
        return appTime;
    }

    public String getApplicationSum() {
        return applicationSum;
    }
}
