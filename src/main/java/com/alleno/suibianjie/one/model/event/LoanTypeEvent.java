/*
 * Carries a page type string and a LoanTypeInfo together as one value object; both fields start
 * null and change only through their setters, with no validation.
 */
package com.alleno.suibianjie.one.model.event;

import com.alleno.suibianjie.one.model.LoanTypeInfo;

public class LoanTypeEvent {

    private String pageType;

    public LoanTypeInfo getLoanTypeInfo() {
        return loanTypeInfo;
    }

    public void setLoanTypeInfo(LoanTypeInfo loanTypeInfo) {
        this.loanTypeInfo = loanTypeInfo;
    }

    private LoanTypeInfo loanTypeInfo;


    public String getPageType() {
        return pageType;
    }

    public void setPageType(String pageType) {
        this.pageType = pageType;
    }


}
