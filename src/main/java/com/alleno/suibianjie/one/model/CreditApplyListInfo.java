/*
 * Wraps a result code and a list of card application entries, each a CreditApplyInfo with bank,
 * card, icon, logo folder and progress query fields; every field is a String or a list set through
 * plain accessors.
 */
package com.alleno.suibianjie.one.model;

import java.util.List;

public class CreditApplyListInfo {
    private String code;
    private List<CreditApplyInfo> creditList;

    public String getCode() {
        return code;
    }

    public List<CreditApplyInfo> getCreditList() {
        return creditList;
    }

    public void setCode(String code) {
        this.code = code;
    }

    /**
     * Keeps the given list by reference without copying it.
     */
    public void setCreditList(List<CreditApplyInfo> creditList) {
        this.creditList = creditList;
    }

    /**
     * Declared static so it can be built without an outer CreditApplyListInfo instance, as
     * reflection-based mappers need; its five String fields match by name and type those on
     * CreditCardInfo.
     */
    public static class CreditApplyInfo {
        private String bankName;
        private String cardName;
        private String iconUrl;
        private String logoName;
        private String queryUrl;

        public String getBankName() {
            return bankName;
        }

        public String getCardName() {
            return cardName;
        }

        public String getIconUrl() {
            return iconUrl;
        }

        public String getLogoName() {
            return logoName;
        }

        public String getQueryUrl() {
            return queryUrl;
        }

        public void setBankName(String bankName) {
            this.bankName = bankName;
        }

        public void setCardName(String cardName) {
            this.cardName = cardName;
        }

        public void setIconUrl(String iconUrl) {
            this.iconUrl = iconUrl;
        }

        public void setLogoName(String logoName) {
            this.logoName = logoName;
        }

        public void setQueryUrl(String queryUrl) {
            this.queryUrl = queryUrl;
        }
    }
}
