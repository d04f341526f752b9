/*
 * Holds the filter values for a targeted recommendation as a plain mutable bean: seven private
 * fields, each with a getter and a setter that move the value in or out unchecked, so an unset int
 * reads 0 and an unset String reads null.
 */
package com.alleno.suibianjie.one.model;

/*精准推荐实体类*/
public class AccurateRecommendInfo {
    private int age;//2.年龄要求
    private String creditStatus;//3.信用状况要求
    private String deadline;//4.贷款期限
    private String fastLoanTime;//10.放款时长
    private String job;//1.工职业要求
    /**
     * A single int, unlike the minLimit and maxLimit pair on LoanInfo; no setter here converts or
     * validates it, so a negative value is stored as given.
     */
    private int limit;//5.借款额度
    private String personal;//8.人群定位

    public int getAge() {
        return age;
    }

    public String getCreditStatus() {
        return creditStatus;
    }

    public String getDeadline() {
        return deadline;
    }

    public String getFastLoanTime() {
        return fastLoanTime;
    }

    public String getJob() {
        return job;
    }

    public int getLimit() {
        return limit;
    }

    public String getPersonal() {
        return personal;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public void setCreditStatus(String creditStatus) {
        this.creditStatus = creditStatus;
    }

    public void setDeadline(String deadline) {
        this.deadline = deadline;
    }

    public void setFastLoanTime(String fastLoanTime) {
        this.fastLoanTime = fastLoanTime;
    }

    public void setJob(String job) {
        this.job = job;
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }

    public void setPersonal(String personal) {
        this.personal = personal;
    }
}
