/*
 * Mutable holder of nine Strings and three ints. Each value has a getter and a setter that store
 * and return it unchanged, with no validation or derived fields.
 */
package com.alleno.suibianjie.one.model;

public class StrategyInfo {

    /**
     * artTime and articleTime are separate fields, so setting one leaves the other untouched. Both
     * are plain Strings, so no date parsing or format check happens here.
     */
    private String artTime;
    private String articleContent;
    private String articleDesc;
    private String articleName;
    private String articleTime;
    private String articleUrl;
    private String categoryName;
    /**
     * id, pageSize and viewNum are ints defaulting to 0, so an unset viewNum reads as zero rather
     * than as missing.
     */
    private int id;
    private String logoName;
    private String logoUrl;
    /**
     * pageSize is stored on each instance, not on any list wrapper, so every record carries its
     * own value, and nothing here keeps it consistent across instances.
     */
    private int pageSize;
    private int viewNum;

    public String getArtTime() {
        return artTime;
    }

    public String getArticleContent() {
        return articleContent;
    }

    public String getArticleDesc() {
        return articleDesc;
    }

    public String getArticleName() {
        return articleName;
    }

    public String getArticleTime() {
        return articleTime;
    }

    public String getArticleUrl() {
        return articleUrl;
    }

    public String getCategoryName() {
        return categoryName;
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

    public int getPageSize() {
        return pageSize;
    }

    public int getViewNum() {
        return viewNum;
    }

    public void setArtTime(String artTime) {
        this.artTime = artTime;
    }

    public void setArticleContent(String articleContent) {
        this.articleContent = articleContent;
    }

    public void setArticleDesc(String articleDesc) {
        this.articleDesc = articleDesc;
    }

    public void setArticleName(String articleName) {
        this.articleName = articleName;
    }

    public void setArticleTime(String articleTime) {
        this.articleTime = articleTime;
    }

    public void setArticleUrl(String articleUrl) {
        this.articleUrl = articleUrl;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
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

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public void setViewNum(int viewNum) {
        this.viewNum = viewNum;
    }
}
