/*
 * Wraps a result code, a form URL and a list of LoanInfo products; setProList keeps the caller's
 * list reference rather than a copy, so changes to that list show here.
 */
package com.alleno.suibianjie.one.model;

import java.util.List;

public class LoanProductInfo {
    private String code;//000000
    private String formUrl;//0
    private List<LoanInfo> proList;

    public String getCode() {
        return code;
    }

    public String getFormUrl() {
        return formUrl;
    }

    public List<LoanInfo> getProList() {
        return proList;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setFormUrl(String formUrl) {
        this.formUrl = formUrl;
    }

    public void setProList(List<LoanInfo> proList) {
        this.proList = proList;
    }
}
