/*
 * Mutable holder of a String code and one LoanInfo list, shaped like NewIncreaseInfo without its
 * second list; both values stay null until set.
 */
package com.alleno.suibianjie.one.model;

import java.util.List;

public class SuccessRateInfo {

    private String code;
    private List<LoanInfo> productList;

    public String getCode() {
        return code;
    }

    public List<LoanInfo> getProductList() {
        return productList;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setProductList(List<LoanInfo> productList) {
        this.productList = productList;
    }

}
