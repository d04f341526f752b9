/*
 * Groups a list of Comment items with good, middle and bad counts and a result code; the three
 * counts are separate ints, so nothing ties them to the list size.
 */
package com.alleno.suibianjie.one.model;

import java.util.List;

public class CommentPage {
    private int bad;//差评数
    private String code;//000000成功 999999：失败
    private List<Comment> commentList;//评论内容List
    private int good;//1.好评数
    private int middle;//中评数

    public int getBad() {
        return bad;
    }

    public String getCode() {
        return code;
    }

    public List<Comment> getCommentList() {
        return commentList;
    }

    public int getGood() {
        return good;
    }

    public int getMiddle() {
        return middle;
    }

    public void setBad(int bad) {
        this.bad = bad;
    }

    public void setCode(String code) {
        this.code = code;
    }

    /**
     * Stores the caller's list reference as is, so later changes to that list show through
     * getCommentList.
     */
    public void setCommentList(List<Comment> commentList) {
        this.commentList = commentList;
    }

    public void setGood(int good) {
        this.good = good;
    }

    public void setMiddle(int middle) {
        this.middle = middle;
    }
}
