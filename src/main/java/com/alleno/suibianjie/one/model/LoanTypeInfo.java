/*
 * Pairs an int icon id with a loan type label; the id reads 0 and the label null until set.
 */
package com.alleno.suibianjie.one.model;

/*借款种类实体类*/
public class LoanTypeInfo {
    private int iconId;
    private String loanType;

    public int getIconId() {
        return iconId;
    }

    public String getLoanType() {
        return loanType;
    }

    public void setIconId(int iconId) {
        this.iconId = iconId;
    }

    public void setLoanType(String loanType) {
        this.loanType = loanType;
    }

}
