/*
 * Mutable holder of fourteen device and SIM descriptors, all kept as Strings, with one getter and
 * one setter each. Nothing is parsed, checked or normalised, so values come back exactly as they
 * were set, and unset ones stay null. toString joins every field into one line in declaration
 * order, which gives a readable dump but also copies each identifier value into whatever text it
 * is written to.
 */
package com.alleno.suibianjie.one.model;

public class PhoneInfo {

    /**
     * The fields are declared in the order toString prints them, while the accessors below are
     * sorted alphabetically, so a new field has to be added to toString by hand as well.
     */
    private String brand;
    private String model;
    private String systemVersion;
    private String imei;
    private String imsi;
    private String phoneNumber;
    private String simOperatorName;
    /**
     * resolution is free text; no width or height is pulled out of it here.
     */
    private String resolution;
    private String cid;
    private String fingerprint;
    private String androidID;
    private String mac;
    private String product;
    private String iccid;

    public String getAndroidID() {
        return androidID;
    }

    public String getBrand() {
        return brand;
    }

    public String getCid() {
        return cid;
    }

    public String getFingerprint() {
        return fingerprint;
    }

    public String getIccid() {
        return iccid;
    }

    public String getImei() {
        return imei;
    }

    public String getImsi() {
        return imsi;
    }

    public String getMac() {
        return mac;
    }

    public String getModel() {
        return model;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public String getProduct() {
        return product;
    }

    public String getResolution() {
        return resolution;
    }

    public String getSimOperatorName() {
        return simOperatorName;
    }

    public String getSystemVersion() {
        return systemVersion;
    }

    public void setAndroidID(String androidID) {
        this.androidID = androidID;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public void setFingerprint(String fingerprint) {
        this.fingerprint = fingerprint;
    }

    public void setIccid(String iccid) {
        this.iccid = iccid;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public void setImsi(String imsi) {
        this.imsi = imsi;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public void setProduct(String product) {
        this.product = product;
    }

    public void setResolution(String resolution) {
        this.resolution = resolution;
    }

    public void setSimOperatorName(String simOperatorName) {
        this.simOperatorName = simOperatorName;
    }

    public void setSystemVersion(String systemVersion) {
        this.systemVersion = systemVersion;
    }


    /**
     * Each value is wrapped in single quotes, and string concatenation turns a null field into the
     * text null. An unset imei therefore prints as imei='null' and looks the same as the literal
     * string "null".
     */
    @Override
    public String toString() {
        return "PhoneInfo{" +
                "brand='" + brand + '\'' +
                ", model='" + model + '\'' +
                ", systemVersion='" + systemVersion + '\'' +
                ", imei='" + imei + '\'' +
                ", imsi='" + imsi + '\'' +
                ", phoneNumber='" + phoneNumber + '\'' +
                ", simOperatorName='" + simOperatorName + '\'' +
                ", resolution='" + resolution + '\'' +
                ", cid='" + cid + '\'' +
                ", fingerprint='" + fingerprint + '\'' +
                ", androidID='" + androidID + '\'' +
                ", mac='" + mac + '\'' +
                ", product='" + product + '\'' +
                ", iccid='" + iccid + '\'' +
                '}';
    }
}
