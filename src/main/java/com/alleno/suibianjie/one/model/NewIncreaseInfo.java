/*
 * Mutable holder pairing a String code with two separate LoanInfo lists. Each getter returns the
 * same list reference its setter stored, so changes made through a getter affect this object.
 */
package com.alleno.suibianjie.one.model;

import java.util.List;

public class NewIncreaseInfo {

    private String code;
    /**
     * Both lists stay null until set, so a caller that iterates them has to check for null first.
     */
    private List<LoanInfo> productList;
    private List<LoanInfo> recomProList;


    public String getCode() {
        return code;
    }

    public List<LoanInfo> getProductList() {
        return productList;
    }

    public List<LoanInfo> getRecomProList() {
        return recomProList;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setProductList(List<LoanInfo> productList) {
        this.productList = productList;
    }

    public void setRecomProList(List<LoanInfo> recomProList) {
        this.recomProList = recomProList;
    }

}
