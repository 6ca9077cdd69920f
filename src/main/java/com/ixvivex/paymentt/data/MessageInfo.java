/*
 * Carries one message record as eleven string fields, each with a plain getter and setter and no
 * checks. Ids, type and status are all text, so callers must compare them with equals rather than
 * ==, and any numeric meaning is left to them.
 */
package com.ixvivex.paymentt.data;

/**
 * One league message: an invitation or a request to join a league.
 */
public class MessageInfo {

    /**
     * A String id, unlike the long id of Member, so ids from the two classes cannot be compared
     * without converting one.
     */
    private String id;
    private String leagueId;
    private String leagueName;
    private String leagueImg;
    /**
     * shopId and superId are independent strings; setting one never fills or checks the other.
     */
    private String shopId;
    private String shopName;
    private String superId;
    private String superName;
    private String img;
    /**
     * Free text with no allowed values enforced here, so any code that tells the two message kinds
     * apart must compare strings and handle null.
     */
    private String type;
    /**
     * Also plain text, set only by setStatus; nothing here moves it from one state to another.
     */
    private String status;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getLeagueId() {
        return leagueId;
    }

    public void setLeagueId(String leagueId) {
        this.leagueId = leagueId;
    }

    public String getLeagueName() {
        return leagueName;
    }

    public void setLeagueName(String leagueName) {
        this.leagueName = leagueName;
    }

    public String getLeagueImg() {
        return leagueImg;
    }

    public void setLeagueImg(String leagueImg) {
        this.leagueImg = leagueImg;
    }

    public String getShopId() {
        return shopId;
    }

    public void setShopId(String shopId) {
        this.shopId = shopId;
    }

    public String getShopName() {
        return shopName;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }

    public String getSuperId() {
        return superId;
    }

    public void setSuperId(String superId) {
        this.superId = superId;
    }

    public String getSuperName() {
        return superName;
    }

    public void setSuperName(String superName) {
        this.superName = superName;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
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
}
