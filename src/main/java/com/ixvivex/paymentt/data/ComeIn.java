/*
 * Holds one income record as six text fields; amounts and times are strings, so any sum or sort
 * needs parsing first.
 */
package com.ixvivex.paymentt.data;

/**
 * One income record of a shop.
 */
public class ComeIn {

    private String cTime;
    private String upTime;
    /**
     * discount, userCoupons, yprice and price sit side by side; price is not worked out from the
     * others here, so each value is taken as given.
     */
    private String discount;
    private String userCoupons;
    private String yprice;
    private String price;

    public String getUpTime() {
        return upTime;
    }

    public void setUpTime(String upTime) {
        this.upTime = upTime;
    }

    public String getDiscount() {
        return discount;
    }

    public void setDiscount(String discount) {
        this.discount = discount;
    }

    public String getUserCoupons() {
        return userCoupons;
    }

    public void setUserCoupons(String userCoupons) {
        this.userCoupons = userCoupons;
    }

    public String getYprice() {
        return yprice;
    }

    public void setYprice(String yprice) {
        this.yprice = yprice;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    /**
     * The accessors keep the field's lower-case first letter, as getcTime and setcTime.
     */
    public String getcTime() {
        return cTime;
    }

    public void setcTime(String cTime) {
        this.cTime = cTime;
    }
}
