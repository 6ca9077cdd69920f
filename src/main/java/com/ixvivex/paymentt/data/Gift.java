/*
 * Holds one gift as twenty-one text fields set and read through accessors, with fastjson's
 * JSONField mapping a second input key onto the image field. Counts, limits and dates all stay
 * strings, so callers parse them before any arithmetic, and a value never set leaves its field
 * null. The extra getGiftPhotoUrl reads the same field as getPhotoUrl, so both names give one
 * value.
 */
package com.ixvivex.paymentt.data;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * One gift; all values are text. The gift lists send the image as giftPhotoUrl.
 */
public class Gift {

    private String id;
    private String name;
    private String price;
    private String type;
    private String status;
    private String auditStatus;
    /**
     * allCount, residueCount and destroyCount are separate strings; no method derives one from the
     * others, so "100", "60" and "40" agree only if the values passed in do.
     */
    private String allCount;
    private String residueCount;
    private String destroyCount;
    private String couponNum;
    /**
     * upperLimit and num are stored as text and never compared here; any limit check must parse
     * both first.
     */
    private String upperLimit;
    private String num;
    private String rule;
    /**
     * isMe and isMail are string flags, not booleans; compare them as text after a null check.
     */
    private String isMe;
    private String isMail;
    private String loggingId;
    private String userGiftStatus;
    /**
     * createTime, inDate and expirationDate are kept as raw strings; no date format is parsed or
     * checked here.
     */
    private String createTime;
    private String inDate;
    private String expirationDate;
    /**
     * alternateNames lets fastjson fill photoUrl from either a photoUrl key or a giftPhotoUrl key
     * when parsing.
     */
    @JSONField(alternateNames = "giftPhotoUrl")
    private String photoUrl;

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

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getAuditStatus() {
        return auditStatus;
    }

    public void setAuditStatus(String auditStatus) {
        this.auditStatus = auditStatus;
    }

    public String getAllCount() {
        return allCount;
    }

    public void setAllCount(String allCount) {
        this.allCount = allCount;
    }

    public String getResidueCount() {
        return residueCount;
    }

    public void setResidueCount(String residueCount) {
        this.residueCount = residueCount;
    }

    public String getDestroyCount() {
        return destroyCount;
    }

    public void setDestroyCount(String destroyCount) {
        this.destroyCount = destroyCount;
    }

    public String getCouponNum() {
        return couponNum;
    }

    public void setCouponNum(String couponNum) {
        this.couponNum = couponNum;
    }

    public String getUpperLimit() {
        return upperLimit;
    }

    public void setUpperLimit(String upperLimit) {
        this.upperLimit = upperLimit;
    }

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public String getRule() {
        return rule;
    }

    public void setRule(String rule) {
        this.rule = rule;
    }

    public String getIsMe() {
        return isMe;
    }

    public void setIsMe(String isMe) {
        this.isMe = isMe;
    }

    public String getIsMail() {
        return isMail;
    }

    public void setIsMail(String isMail) {
        this.isMail = isMail;
    }

    public String getLoggingId() {
        return loggingId;
    }

    public void setLoggingId(String loggingId) {
        this.loggingId = loggingId;
    }

    public String getUserGiftStatus() {
        return userGiftStatus;
    }

    public void setUserGiftStatus(String userGiftStatus) {
        this.userGiftStatus = userGiftStatus;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getInDate() {
        return inDate;
    }

    public void setInDate(String inDate) {
        this.inDate = inDate;
    }

    public String getExpirationDate() {
        return expirationDate;
    }

    public void setExpirationDate(String expirationDate) {
        this.expirationDate = expirationDate;
    }

    public String getPhotoUrl() {
        return photoUrl;
    }

    public void setPhotoUrl(String photoUrl) {
        this.photoUrl = photoUrl;
    }

    /** The image under the key the gift lists send it with. */
    public String getGiftPhotoUrl() {
        // Reads the same field as getPhotoUrl; there is no separate giftPhotoUrl value to keep in
        // step.
        return photoUrl;
    }
}
