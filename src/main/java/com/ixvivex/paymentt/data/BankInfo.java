/*
 * Holds one bank entry as five text fields set and read through plain accessors, with no checks or
 * derived values.
 */
package com.ixvivex.paymentt.data;

/**
 * One bank or bank branch.
 */
public class BankInfo {

    private String id;
    private String bankName;
    private String bankCode;
    /**
     * Province and city are stored as ids, not names, so showing them needs a lookup elsewhere;
     * both stay null until set.
     */
    private String provinceId;
    private String cityId;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getBankName() {
        return bankName;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public String getBankCode() {
        return bankCode;
    }

    public void setBankCode(String bankCode) {
        this.bankCode = bankCode;
    }

    public String getProvinceId() {
        return provinceId;
    }

    public void setProvinceId(String provinceId) {
        this.provinceId = provinceId;
    }

    public String getCityId() {
        return cityId;
    }

    public void setCityId(String cityId) {
        this.cityId = cityId;
    }
}
