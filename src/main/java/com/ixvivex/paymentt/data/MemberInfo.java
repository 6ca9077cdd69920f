/*
 * Holds a user's or shop's profile data as plain strings. There is no constructor logic or
 * validation: every field starts null and changes only through its setter or by direct access from
 * the same package. Fields and accessors are interleaved rather than grouped.
 */
package com.ixvivex.paymentt.data;

public class MemberInfo {

    /**
     * Fields are package-private, so other classes in the data package can read or write them
     * without the accessors. Every field has a getter and setter that only read or store the
     * value.
     */
    String uid;

    String mobile;

    String nickname;

    String avatar;

    String parent_uid;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    String name;

    public String getWechatStatus() {
        return wechatStatus;
    }

    public void setWechatStatus(String wechatStatus) {
        this.wechatStatus = wechatStatus;
    }

    String wechatStatus;

    /**
     * Numeric-looking values such as score, commission_rate, balance, subordinate_number and money
     * are kept as String. Callers must parse them, and must handle null or non-numeric text
     * themselves.
     */
    String score;

    String member_level_id;

    String commission_rate;

    String balance;

    String levelname;

    String bank_card;

    String subordinate_number;

    String city;

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    String money;

    /**
     * ispwd and ispaypwd are flags stored as String, not boolean. Callers compare the text
     * themselves, and an unset value is null rather than false.
     */
    public String getIspwd() {
        return ispwd;
    }

    public void setIspwd(String ispwd) {
        this.ispwd = ispwd;
    }

    String ispwd;

    public String getIspaypwd() {
        return ispaypwd;
    }

    public void setIspaypwd(String ispaypwd) {
        this.ispaypwd = ispaypwd;
    }

    String ispaypwd;

    public String getShopsDoorImg() {
        return shopsDoorImg;
    }

    public void setShopsDoorImg(String shopsDoorImg) {
        this.shopsDoorImg = shopsDoorImg;
    }

    public String getShopsImg() {
        return shopsImg;
    }

    public void setShopsImg(String shopsImg) {
        this.shopsImg = shopsImg;
    }

    public String getShopsCashiImg() {
        return shopsCashiImg;
    }

    public void setShopsCashiImg(String shopsCashiImg) {
        this.shopsCashiImg = shopsCashiImg;
    }

    /**
     * The three shop image fields are independent strings; setting one does not affect the others,
     * and each stays null until set.
     */
    String shopsDoorImg;

    String shopsImg;

    String shopsCashiImg;

    public String getPreferential() {
        return preferential;
    }

    public void setPreferential(String preferential) {
        this.preferential = preferential;
    }

    String preferential;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    String content;

    public String getOpenTime() {
        return openTime;
    }

    public void setOpenTime(String openTime) {
        this.openTime = openTime;
    }

    String openTime;

    public String getCataName() {
        return cataName;
    }

    public void setCataName(String cataName) {
        this.cataName = cataName;
    }

    String cataName;

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    String address;

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }


    /**
     * Getters return the stored reference directly, so an unset field yields null.
     */
    public String getSubordinate_number() {
        return subordinate_number;
    }

    public void setSubordinate_number(String subordinate_number) {
        this.subordinate_number = subordinate_number;
    }

    public String getBank_card() {
        return bank_card;
    }

    public void setBank_card(String bank_card) {
        this.bank_card = bank_card;
    }

    public String getLevelname() {
        return levelname;
    }

    public void setLevelname(String levelname) {
        this.levelname = levelname;
    }

    public String getBalance() {
        return balance;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }

    public String getCommission_rate() {
        return commission_rate;
    }

    public void setCommission_rate(String commission_rate) {
        this.commission_rate = commission_rate;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getMember_level_id() {
        return member_level_id;
    }

    public void setMember_level_id(String member_level_id) {
        this.member_level_id = member_level_id;
    }

    public String getOpenid() {
        return openid;
    }

    public void setOpenid(String openid) {
        this.openid = openid;
    }

    /**
     * openid sits apart from the other identity fields but behaves the same: stored as given, null
     * until set.
     */
    String openid;

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getParent_uid() {
        return parent_uid;
    }

    public void setParent_uid(String parent_uid) {
        this.parent_uid = parent_uid;
    }

    /**
     * score is returned as the raw stored string, not converted to a number.
     */
    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }
}
