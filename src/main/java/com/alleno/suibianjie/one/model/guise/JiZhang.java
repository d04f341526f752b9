/*
 * Holds one income/expense record, which JiZhangDao maps onto the JI_ZHANG table with one column
 * per field. The id is a boxed Long, so null means the record has not been inserted yet. The DAO
 * binds id only when it is non-null, and after an insert it writes the generated row id back
 * through setId. The two money fields and type are primitives stored in NOT NULL columns and
 * default to 0. The four string fields may be null and are then stored as NULL.
 */
package com.alleno.suibianjie.one.model.guise;

public class JiZhang {
    private Long id;
    private String detail;
    private String date;
    private float incomeMoney;
    private float expendMoney;
    private String classify;
    private int type;
    private String month;

    public JiZhang() {
    }

    /**
     * Arguments follow the table's column order; JiZhangDao.readEntity uses this constructor to
     * build an entity from one cursor row.
     */
    public JiZhang(Long id, String detail, String date, float incomeMoney, float expendMoney, String classify, int type,
            String month) {
        this.id = id;
        this.detail = detail;
        this.date = date;
        this.incomeMoney = incomeMoney;
        this.expendMoney = expendMoney;
        this.classify = classify;
        this.type = type;
        this.month = month;
    }

    public String getClassify() {
        return classify;
    }

    public String getDate() {
        return date;
    }

    public String getDetail() {
        return detail;
    }

    public float getExpendMoney() {
        return expendMoney;
    }

    public Long getId() {
        return id;
    }

    public float getIncomeMoney() {
        return incomeMoney;
    }

    public String getMonth() {
        return month;
    }

    public int getType() {
        return type;
    }

    public void setClassify(String classify) {
        this.classify = classify;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public void setExpendMoney(float expendMoney) {
        this.expendMoney = expendMoney;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setIncomeMoney(float incomeMoney) {
        this.incomeMoney = incomeMoney;
    }

    public void setMonth(String month) {
        this.month = month;
    }

    public void setType(int type) {
        this.type = type;
    }
}
