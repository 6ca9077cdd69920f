/*
 * Carries one card record as twenty-three text fields that callers fill through the setters; each
 * getter returns its field unchanged. Because even counts, prices and points are strings, any
 * arithmetic or comparison needs parsing first. A value that is never set leaves its field null
 * rather than zero, so callers check for null before parsing.
 */
package com.ixvivex.paymentt.data;

/**
 * One member card (vip/card/get and the card lists); all values are text, numbers included.
 */
public class CardDetails {

    /**
     * id and cardId are two separate fields; nothing here sets one from the other, so keep track
     * of which one a request expects.
     */
    private String id;
    private String cardId;
    private String name;
    /**
     * Price is text, so compare or add it only after parsing, for example "12.50" to a decimal; a
     * null or empty value must be handled before that.
     */
    private String price;
    private String photoUrl;
    private String createTime;
    /**
     * expireType and expireTime, like vipDateType and vipDate, are kept as independent strings; no
     * method here reads the type to decide how the time or date is meant.
     */
    private String expireType;
    private String expireTime;
    private String vipDateType;
    private String vipDate;
    /**
     * allCount, getCount and residueCount are stored as given; residueCount is not computed from
     * the other two, so "10", "3" and "7" line up only because the values passed in do.
     */
    private String allCount;
    private String getCount;
    private String residueCount;
    private String consumeIntegral;
    private String generalIntegral;
    private String rule;
    private String cardNum;
    /**
     * isAgo and isHave are text flags, not booleans, so test them by string comparison after a
     * null check.
     */
    private String isAgo;
    private String isHave;
    /**
     * The four shop fields keep shop details on the card itself; nothing links them to a separate
     * shop object.
     */
    private String shopName;
    private String shopImg;
    private String shopMobile;
    private String shopAddress;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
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

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getPhotoUrl() {
        return photoUrl;
    }

    public void setPhotoUrl(String photoUrl) {
        this.photoUrl = photoUrl;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getExpireType() {
        return expireType;
    }

    public void setExpireType(String expireType) {
        this.expireType = expireType;
    }

    public String getExpireTime() {
        return expireTime;
    }

    public void setExpireTime(String expireTime) {
        this.expireTime = expireTime;
    }

    public String getVipDateType() {
        return vipDateType;
    }

    public void setVipDateType(String vipDateType) {
        this.vipDateType = vipDateType;
    }

    public String getVipDate() {
        return vipDate;
    }

    public void setVipDate(String vipDate) {
        this.vipDate = vipDate;
    }

    public String getAllCount() {
        return allCount;
    }

    public void setAllCount(String allCount) {
        this.allCount = allCount;
    }

    public String getGetCount() {
        return getCount;
    }

    public void setGetCount(String getCount) {
        this.getCount = getCount;
    }

    public String getResidueCount() {
        return residueCount;
    }

    public void setResidueCount(String residueCount) {
        this.residueCount = residueCount;
    }

    public String getConsumeIntegral() {
        return consumeIntegral;
    }

    public void setConsumeIntegral(String consumeIntegral) {
        this.consumeIntegral = consumeIntegral;
    }

    public String getGeneralIntegral() {
        return generalIntegral;
    }

    public void setGeneralIntegral(String generalIntegral) {
        this.generalIntegral = generalIntegral;
    }

    public String getRule() {
        return rule;
    }

    public void setRule(String rule) {
        this.rule = rule;
    }

    public String getCardNum() {
        return cardNum;
    }

    public void setCardNum(String cardNum) {
        this.cardNum = cardNum;
    }

    public String getIsAgo() {
        return isAgo;
    }

    public void setIsAgo(String isAgo) {
        this.isAgo = isAgo;
    }

    public String getIsHave() {
        return isHave;
    }

    public void setIsHave(String isHave) {
        this.isHave = isHave;
    }

    public String getShopName() {
        return shopName;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }

    public String getShopImg() {
        return shopImg;
    }

    public void setShopImg(String shopImg) {
        this.shopImg = shopImg;
    }

    public String getShopMobile() {
        return shopMobile;
    }

    public void setShopMobile(String shopMobile) {
        this.shopMobile = shopMobile;
    }

    public String getShopAddress() {
        return shopAddress;
    }

    public void setShopAddress(String shopAddress) {
        this.shopAddress = shopAddress;
    }
}
