/*
 * Holds one shop entry as seven string fields, each with a plain getter and setter and no checks
 * or derived values.
 */
package com.ixvivex.paymentt.data;

/**
 * One shop of a shop list.
 */
public class ShopsInfo {

    private String shopId;
    /**
     * userid is a separate string from shopId; neither is checked against the other here.
     */
    private String userid;
    private String shopName;
    private String shortName;
    private String shopImg;
    private String content;
    /**
     * Kept as text, so sorting shops by distance needs parsing first; a plain string sort puts
     * "10" before "9".
     */
    private String distance;

    public String getShopId() {
        return shopId;
    }

    public void setShopId(String shopId) {
        this.shopId = shopId;
    }

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getShopName() {
        return shopName;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }

    public String getShortName() {
        return shortName;
    }

    public void setShortName(String shortName) {
        this.shortName = shortName;
    }

    public String getShopImg() {
        return shopImg;
    }

    public void setShopImg(String shopImg) {
        this.shopImg = shopImg;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }
}
