/*
 * Wraps a result code and a list of loan application records; each LoanRecordApplyInfo carries two
 * time strings, a user id, a product id and the company and product names, all set through
 * unchecked accessors.
 */
package com.alleno.suibianjie.one.model;

import java.util.List;

public class LoanApplyRecordListInfo {
    private String code;
    private List<LoanRecordApplyInfo> recordList;

    public String getCode() {
        return code;
    }

    public List<LoanRecordApplyInfo> getRecordList() {
        return recordList;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setRecordList(List<LoanRecordApplyInfo> recordList) {
        this.recordList = recordList;
    }

    /**
     * Static so mappers and callers can instantiate it without an enclosing
     * LoanApplyRecordListInfo object.
     */
    public static class LoanRecordApplyInfo {
        /**
         * Both applicationTime and time are kept as raw Strings; nothing here parses or orders
         * them, so any date format passes through.
         */
        private String applicationTime;
        private String fileName;
        private String firmName;
        /**
         * Same name and int type as LoginInfo.loginId; unset, it reads 0.
         */
        private int loginId;
        private String proName;
        /**
         * An int that reads 0 when unset, the same default as LoanInfo.id.
         */
        private int productId;
        private String time;

        public String getApplicationTime() {
            return applicationTime;
        }

        public String getFileName() {
            return fileName;
        }

        public String getFirmName() {
            return firmName;
        }

        public int getLoginId() {
            return loginId;
        }

        public String getProName() {
            return proName;
        }

        public int getProductId() {
            return productId;
        }

        public String getTime() {
            return time;
        }

        public void setApplicationTime(String applicationTime) {
            this.applicationTime = applicationTime;
        }

        public void setFileName(String fileName) {
            this.fileName = fileName;
        }

        public void setFirmName(String firmName) {
            this.firmName = firmName;
        }

        public void setLoginId(int loginId) {
            this.loginId = loginId;
        }

        public void setProName(String proName) {
            this.proName = proName;
        }

        public void setProductId(int productId) {
            this.productId = productId;
        }

        public void setTime(String time) {
            this.time = time;
        }
    }
}
