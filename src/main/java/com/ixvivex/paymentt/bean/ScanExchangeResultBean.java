package com.ixvivex.paymentt.bean;

/**
 * The exchange activity QR code's content; read back with getStringExtra, so all Strings.
 */
public class ScanExchangeResultBean {

    private String score;
    private String shopId;
    private String activityId;

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public String getShopId() {
        return shopId;
    }

    public void setShopId(String shopId) {
        this.shopId = shopId;
    }

    public String getActivityId() {
        return activityId;
    }

    public void setActivityId(String activityId) {
        this.activityId = activityId;
    }
}
