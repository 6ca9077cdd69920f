/*
 * Holds one league record as twelve string fields, each with a plain getter and setter. Nothing is
 * checked or derived, and every unset field is null.
 */
package com.ixvivex.paymentt.data;

/**
 * One league of shops.
 */
public class TeamInfo {

    private String id;
    private String name;
    /**
     * img and avatar are separate image strings; neither falls back to the other when empty.
     */
    private String img;
    private String avatar;
    private String bossName;
    private String rule;
    /**
     * The type and its display name are stored apart, so updating type does not update typename;
     * set both together.
     */
    private String type;
    private String typename;
    /**
     * Unparsed text; comparing two start dates as strings orders them correctly only if their
     * format sorts that way.
     */
    private String startDate;
    /**
     * Separate from type; this class does not relate the two.
     */
    private String shopType;
    private String address;
    /**
     * A plain string with no digit or length check.
     */
    private String mobile;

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

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getBossName() {
        return bossName;
    }

    public void setBossName(String bossName) {
        this.bossName = bossName;
    }

    public String getRule() {
        return rule;
    }

    public void setRule(String rule) {
        this.rule = rule;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getTypename() {
        return typename;
    }

    public void setTypename(String typename) {
        this.typename = typename;
    }

    public String getStartDate() {
        return startDate;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public String getShopType() {
        return shopType;
    }

    public void setShopType(String shopType) {
        this.shopType = shopType;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }
}
