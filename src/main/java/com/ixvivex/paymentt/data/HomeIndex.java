/*
 * Holds one card-market entry or banner as fourteen text fields with plain accessors. One class
 * serves both, so any instance carries every field, and the ones it never received stay null.
 * Counts and distance are strings, so callers parse them before sorting or comparing.
 */
package com.ixvivex.paymentt.data;

/**
 * One card of the card market, or one banner; all values are text.
 */
public class HomeIndex {

    private String id;
    private String name;
    /**
     * shopname is all lower case here, unlike shopName in CardDetails, so mapping between the two
     * classes must use each spelling.
     */
    private String shopname;
    private String shopImg;
    /**
     * distance is text, so sorting by it needs parsing: "9" must come before "10", which plain
     * string order reverses.
     */
    private String distance;
    /**
     * getCount and allCount are stored apart; no remaining count is derived here.
     */
    private String getCount;
    private String allCount;
    private String isHave;
    /**
     * userCardById and isHave are separate strings; nothing here sets one from the other.
     */
    private String userCardById;
    private String cardNum;
    private String rule;
    private String photoUrl;
    private String type;
    private String content;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getShopname() {
        return shopname;
    }

    public void setShopname(String shopname) {
        this.shopname = shopname;
    }

    public String getShopImg() {
        return shopImg;
    }

    public void setShopImg(String shopImg) {
        this.shopImg = shopImg;
    }

    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public String getGetCount() {
        return getCount;
    }

    public void setGetCount(String getCount) {
        this.getCount = getCount;
    }

    public String getAllCount() {
        return allCount;
    }

    public void setAllCount(String allCount) {
        this.allCount = allCount;
    }

    public String getIsHave() {
        return isHave;
    }

    public void setIsHave(String isHave) {
        this.isHave = isHave;
    }

    public String getUserCardById() {
        return userCardById;
    }

    public void setUserCardById(String userCardById) {
        this.userCardById = userCardById;
    }

    public String getCardNum() {
        return cardNum;
    }

    public void setCardNum(String cardNum) {
        this.cardNum = cardNum;
    }

    public String getRule() {
        return rule;
    }

    public void setRule(String rule) {
        this.rule = rule;
    }

    public String getPhotoUrl() {
        return photoUrl;
    }

    public void setPhotoUrl(String photoUrl) {
        this.photoUrl = photoUrl;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
