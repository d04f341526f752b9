/*
 * Two-level holder: the outer object keeps a String code, a String msg and one UserInfoBean, and
 * the static nested UserInfoBean keeps nineteen fields, four Strings and fifteen ints. Callers
 * reach those fields through getUserInfo, which returns null until setUserInfo has run. Both
 * levels override toString, and the outer one embeds the inner one's text, so printing the outer
 * object prints every inner field too.
 */
package com.alleno.suibianjie.one.model;

/**
 * 用户基本信息封装类
 */
public class UserPersonalInfo {

    private String code;
    private String msg;
    /**
     * userInfo holds a reference, not a copy, so edits made through getUserInfo() change what this
     * object reports later.
     */
    private UserInfoBean userInfo;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public UserInfoBean getUserInfo() {
        return userInfo;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setUserInfo(UserInfoBean userInfo) {
        this.userInfo = userInfo;
    }

    /**
     * Concatenating userInfo calls UserInfoBean.toString when it is set. When it is null the
     * output reads userInfo=null without quotes, while a null code or msg reads as code='null' or
     * msg='null'.
     */
    @Override
    public String toString() {
        return "UserPersonalInfo{" +
                "code='" + code + '\'' +
                ", msg='" + msg + '\'' +
                ", userInfo=" + userInfo +
                '}';
    }

    /**
     * Static nested, so a UserInfoBean can be built and filled on its own and attached later with
     * setUserInfo.
     */
    public static class UserInfoBean {

        /**
         * id and loginId are independent ints that both default to 0, so a freshly built bean
         * reports 0 for each.
         */
        private int id;
        private int loginId;
        private String userName;
        private String phone;
        /**
         * idCardNo and phone are Strings, so leading zeros and non-digit characters are kept
         * exactly as set.
         */
        private String idCardNo;
        private String add;
        /**
         * From maritalStatus through creditStatus every field is an int whose meaning depends on
         * codes chosen outside this class. Nothing here limits the range, so any int, negatives
         * included, is accepted, and an unset field reads as 0, the same as an explicit 0.
         */
        private int maritalStatus;
        private int degree;
        private int job;
        /**
         * monthlyIncome is an int, so it holds at most 2147483647; a long narrowed with a cast
         * before calling setMonthlyIncome wraps silently.
         */
        private int monthlyIncome;
        private int companyType;
        private int workingTime;
        private int housingFund;
        private int socialInsurance;
        private int creditCard;
        private int houseType;
        private int haveCar;
        private int haveLoan;
        private int creditStatus;

        public String getAdd() {
            return add;
        }

        public int getCompanyType() {
            return companyType;
        }

        public int getCreditCard() {
            return creditCard;
        }

        public int getCreditStatus() {
            return creditStatus;
        }

        public int getDegree() {
            return degree;
        }

        public int getHaveCar() {
            return haveCar;
        }

        public int getHaveLoan() {
            return haveLoan;
        }

        public int getHouseType() {
            return houseType;
        }

        public int getHousingFund() {
            return housingFund;
        }

        public int getId() {
            return id;
        }

        public String getIdCardNo() {
            return idCardNo;
        }

        public int getJob() {
            return job;
        }

        public int getLoginId() {
            return loginId;
        }

        public int getMaritalStatus() {
            return maritalStatus;
        }

        public int getMonthlyIncome() {
            return monthlyIncome;
        }

        public String getPhone() {
            return phone;
        }

        public int getSocialInsurance() {
            return socialInsurance;
        }

        public String getUserName() {
            return userName;
        }

        public int getWorkingTime() {
            return workingTime;
        }

        public void setAdd(String add) {
            this.add = add;
        }

        public void setCompanyType(int companyType) {
            this.companyType = companyType;
        }

        public void setCreditCard(int creditCard) {
            this.creditCard = creditCard;
        }

        public void setCreditStatus(int creditStatus) {
            this.creditStatus = creditStatus;
        }

        public void setDegree(int degree) {
            this.degree = degree;
        }

        public void setHaveCar(int haveCar) {
            this.haveCar = haveCar;
        }

        public void setHaveLoan(int haveLoan) {
            this.haveLoan = haveLoan;
        }

        public void setHouseType(int houseType) {
            this.houseType = houseType;
        }

        public void setHousingFund(int housingFund) {
            this.housingFund = housingFund;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setIdCardNo(String idCardNo) {
            this.idCardNo = idCardNo;
        }

        public void setJob(int job) {
            this.job = job;
        }

        public void setLoginId(int loginId) {
            this.loginId = loginId;
        }

        public void setMaritalStatus(int maritalStatus) {
            this.maritalStatus = maritalStatus;
        }

        public void setMonthlyIncome(int monthlyIncome) {
            this.monthlyIncome = monthlyIncome;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public void setSocialInsurance(int socialInsurance) {
            this.socialInsurance = socialInsurance;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        public void setWorkingTime(int workingTime) {
            this.workingTime = workingTime;
        }

        /**
         * Ints print bare and Strings in single quotes, in declaration order, and a null String
         * shows as 'null'. The output includes idCardNo and phone, so anything that logs this bean
         * or its parent writes those values out.
         */
        @Override
        public String toString() {
            return "UserInfoBean{" +
                    "id=" + id +
                    ", loginId=" + loginId +
                    ", userName='" + userName + '\'' +
                    ", phone='" + phone + '\'' +
                    ", idCardNo='" + idCardNo + '\'' +
                    ", add='" + add + '\'' +
                    ", maritalStatus=" + maritalStatus +
                    ", degree=" + degree +
                    ", job=" + job +
                    ", monthlyIncome=" + monthlyIncome +
                    ", companyType=" + companyType +
                    ", workingTime=" + workingTime +
                    ", housingFund=" + housingFund +
                    ", socialInsurance=" + socialInsurance +
                    ", creditCard=" + creditCard +
                    ", houseType=" + houseType +
                    ", haveCar=" + haveCar +
                    ", haveLoan=" + haveLoan +
                    ", creditStatus=" + creditStatus +
                    '}';
        }
    }
}
