/*
 * Holds a company name, an image URL and two display values as four String fields with plain
 * accessors.
 */
package com.alleno.suibianjie.one.model;

/*动态的实体类*/
public class LoanCompaneyTypeInfo {
    /**
     * These fields have no access modifier, so other classes in this package can read and write
     * them directly, bypassing the setters.
     */
    String companeyName;
    String dayPercent;
    String imageurl;
    String peopleNum;

    public String getCompaneyName() {
        return companeyName;
    }

    public String getDayPercent() {
        return dayPercent;
    }

    public String getImageurl() {
        return imageurl;
    }

    public String getPeopleNum() {

        return peopleNum;
    }

    public void setCompaneyName(String companeyName) {
        this.companeyName = companeyName;
    }

    public void setDayPercent(String dayPercent) {
        this.dayPercent = dayPercent;
    }

    public void setImageurl(String imageurl) {
        this.imageurl = imageurl;
    }

    public void setPeopleNum(String peopleNum) {
        this.peopleNum = peopleNum;
    }
}
