/*
 * Holds one gift record as eight string fields, each with a plain getter and setter and no checks.
 */
package com.ixvivex.paymentt.data;

/**
 * One gift that a customer can have written off.
 */
public class WriteoffBean {

    private String userId;
    private String giftId;
    /**
     * Kept as text, so arithmetic needs Integer.parseInt, which throws NumberFormatException for
     * null or for non-digits such as "2.0".
     */
    private String count;
    private String shopId;
    /**
     * Kept apart from shopId, so one record can name two different shops; nothing here requires
     * them to match.
     */
    private String issueShopId;
    private String cardId;
    private String name;
    /**
     * A plain string; this class does not load or check what it points to.
     */
    private String photoUrl;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getGiftId() {
        return giftId;
    }

    public void setGiftId(String giftId) {
        this.giftId = giftId;
    }

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public String getShopId() {
        return shopId;
    }

    public void setShopId(String shopId) {
        this.shopId = shopId;
    }

    public String getIssueShopId() {
        return issueShopId;
    }

    public void setIssueShopId(String issueShopId) {
        this.issueShopId = issueShopId;
    }

    public String getCardId() {
        return cardId;
    }

    public void setCardId(String cardId) {
        this.cardId = cardId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhotoUrl() {
        return photoUrl;
    }

    public void setPhotoUrl(String photoUrl) {
        this.photoUrl = photoUrl;
    }
}
