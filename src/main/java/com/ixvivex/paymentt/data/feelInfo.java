/*
 * Carries one activity record as text fields plus a list of the same type, so a top-level instance
 * can hold child rows that share every field even when only a few are filled. Every scalar,
 * including prices, counts, dates and status, is a String, so callers parse before any arithmetic
 * or comparison. Nothing is derived between fields: sums, counts and display prices stay
 * consistent only if whoever sets them keeps them so.
 */
package com.ixvivex.paymentt.data;

import java.util.List;

/**
 * One carnival activity, or one period or helper of it; all values are text.
 */
public class feelInfo {

    private String id;
    private String name;
    /**
     * price, strPrice and strShowPrice are three independent strings; none is computed from
     * another, so changing price leaves the other two as they were.
     */
    private String strPrice;
    private String strShowPrice;
    private String url;
    private String content;
    private String price;
    /**
     * Both text; dateCount is not derived from nowDate, beginTime or endTime.
     */
    private String nowDate;
    private String dateCount;
    /**
     * No check keeps beginTime before endTime; both are stored as given.
     */
    private String beginTime;
    private String endTime;
    private String status;
    /**
     * Two separate strings; any figure built from them must parse both first, and a null value
     * fails at that parse.
     */
    private String eachAmount;
    private String eachCount;
    /**
     * Three sums held as given; nothing here adds periodHelpSumPrice into helpSumPrice or
     * subtracts consumedPrice.
     */
    private String helpSumPrice;
    private String periodHelpSumPrice;
    private String consumedPrice;
    /**
     * A text count not tied to the size of list; the two can differ.
     */
    private String helperCount;
    private String nickname;
    private String tel;
    private String address;
    /**
     * Declared as List, so any List implementation can be set; it is null until set, and getList
     * returns the same reference.
     */
    private List<feelInfo> list;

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

    public String getStrPrice() {
        return strPrice;
    }

    public void setStrPrice(String strPrice) {
        this.strPrice = strPrice;
    }

    public String getStrShowPrice() {
        return strShowPrice;
    }

    public void setStrShowPrice(String strShowPrice) {
        this.strShowPrice = strShowPrice;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getNowDate() {
        return nowDate;
    }

    public void setNowDate(String nowDate) {
        this.nowDate = nowDate;
    }

    public String getDateCount() {
        return dateCount;
    }

    public void setDateCount(String dateCount) {
        this.dateCount = dateCount;
    }

    public String getBeginTime() {
        return beginTime;
    }

    public void setBeginTime(String beginTime) {
        this.beginTime = beginTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getEachAmount() {
        return eachAmount;
    }

    public void setEachAmount(String eachAmount) {
        this.eachAmount = eachAmount;
    }

    public String getEachCount() {
        return eachCount;
    }

    public void setEachCount(String eachCount) {
        this.eachCount = eachCount;
    }

    public String getHelpSumPrice() {
        return helpSumPrice;
    }

    public void setHelpSumPrice(String helpSumPrice) {
        this.helpSumPrice = helpSumPrice;
    }

    public String getPeriodHelpSumPrice() {
        return periodHelpSumPrice;
    }

    public void setPeriodHelpSumPrice(String periodHelpSumPrice) {
        this.periodHelpSumPrice = periodHelpSumPrice;
    }

    public String getConsumedPrice() {
        return consumedPrice;
    }

    public void setConsumedPrice(String consumedPrice) {
        this.consumedPrice = consumedPrice;
    }

    public String getHelperCount() {
        return helperCount;
    }

    public void setHelperCount(String helperCount) {
        this.helperCount = helperCount;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getTel() {
        return tel;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public List<feelInfo> getList() {
        return list;
    }

    public void setList(List<feelInfo> list) {
        this.list = list;
    }
}
