/*
 * Pairs a result code with one LoanInfo product; the setter stores the given object by reference.
 */
package com.alleno.suibianjie.one.model;

public class LoanDetailPage {
    private String code;
    private LoanInfo product;

    public String getCode() {
        return code;
    }

    public LoanInfo getProduct() {
        return product;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setProduct(LoanInfo product) {
        this.product = product;
    }
}
