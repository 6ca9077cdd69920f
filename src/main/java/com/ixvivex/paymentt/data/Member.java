/*
 * Holds one account record as plain fields, each with its own getter and setter, and nothing is
 * checked or derived. Until they are set, the fields keep Java defaults: 0 for the numbers, null
 * for the strings and false is not used because isLogin is an int.
 */
package com.ixvivex.paymentt.data;

/**
 * A member or a shop owner as the server describes them.
 */
public class Member {

    /**
     * id is a long while memberid is an int, so the two ids are not interchangeable and a value
     * above Integer.MAX_VALUE fits only in id.
     */
    private long id;
    private int memberid;
    private String nickname;
    private String avatar;
    private String phone;
    private String city;
    private String im_token;
    /**
     * An int rather than a boolean, so callers compare it to a number; nothing here limits it to 0
     * or 1.
     */
    private int isLogin;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public int getMemberid() {
        return memberid;
    }

    public void setMemberid(int memberid) {
        this.memberid = memberid;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getIm_token() {
        return im_token;
    }

    public void setIm_token(String im_token) {
        this.im_token = im_token;
    }

    public int getIsLogin() {
        return isLogin;
    }

    public void setIsLogin(int isLogin) {
        this.isLogin = isLogin;
    }
}
