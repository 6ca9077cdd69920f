/*
 * Models a member-profile reply: code and msg on the outer class and, in DataBean, the profile
 * text, money, jifen, several flags, social counts and shop fields. Every value is stored exactly
 * as set, and the setters do no checks or conversions. Fields never set keep the Java defaults,
 * null for Strings and 0 for ints.
 */
package com.ixvivex.paymentt.bean;

/**
 * Reply of member/getById: the member's profile, counters and money.
 */
public class UserMemberBean {

    private int code;
    private String msg;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Static nested, so it can be built on its own with a no-argument constructor.
     */
    public static class DataBean {

        private int id;
        private String nickName;
        private String avatar;
        private String description;
        /**
         * money is a String while jifen is an int, so arithmetic on money needs parsing first, for
         * example new BigDecimal("12.50"). A null or non-numeric value throws.
         */
        private String money;
        private int jifen;
        /**
         * ispaypwd and isLifeCarnivalUser are ints, so an unset value reads 0 and cannot be told
         * apart from a 0 that was set.
         */
        private int ispaypwd;
        private int isLifeCarnivalUser;
        /**
         * These five ints have no bound checks; a negative value set by a caller is kept as it is.
         */
        private int likes;
        private int fans;
        private int follows;
        private int followed;
        private int collected;
        /**
         * shopId is a String here but an int in ShopHotBean, VideoDetailBean and VideoListBean
         * records, so comparing ids across them needs Integer.parseInt or String.valueOf. It is
         * null when unset.
         */
        private String shopId;
        private String shopLogo;
        private String shortName;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getNickName() {
            return nickName;
        }

        public void setNickName(String nickName) {
            this.nickName = nickName;
        }

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public String getMoney() {
            return money;
        }

        public void setMoney(String money) {
            this.money = money;
        }

        public int getJifen() {
            return jifen;
        }

        public void setJifen(int jifen) {
            this.jifen = jifen;
        }

        public int getIspaypwd() {
            return ispaypwd;
        }

        public void setIspaypwd(int ispaypwd) {
            this.ispaypwd = ispaypwd;
        }

        public int getIsLifeCarnivalUser() {
            return isLifeCarnivalUser;
        }

        public void setIsLifeCarnivalUser(int isLifeCarnivalUser) {
            this.isLifeCarnivalUser = isLifeCarnivalUser;
        }

        public int getLikes() {
            return likes;
        }

        public void setLikes(int likes) {
            this.likes = likes;
        }

        public int getFans() {
            return fans;
        }

        public void setFans(int fans) {
            this.fans = fans;
        }

        public int getFollows() {
            return follows;
        }

        public void setFollows(int follows) {
            this.follows = follows;
        }

        public int getFollowed() {
            return followed;
        }

        public void setFollowed(int followed) {
            this.followed = followed;
        }

        public int getCollected() {
            return collected;
        }

        public void setCollected(int collected) {
            this.collected = collected;
        }

        public String getShopId() {
            return shopId;
        }

        public void setShopId(String shopId) {
            this.shopId = shopId;
        }

        public String getShopLogo() {
            return shopLogo;
        }

        public void setShopLogo(String shopLogo) {
            this.shopLogo = shopLogo;
        }

        public String getShortName() {
            return shortName;
        }

        public void setShortName(String shortName) {
            this.shortName = shortName;
        }
    }
}
