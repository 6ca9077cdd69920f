/*
 * Holds one cart line as plain fields with getters and setters, plus a boolean checked flag that
 * ischeck() and isChecks() both return. Prices are strings and counts are ints, and no method here
 * relates them. Nothing is derived, so totals, stock limits and quantity rules must be applied by
 * the caller.
 */
package com.ixvivex.paymentt.data;

/**
 * One shopping cart line.
 */
public class ShopCart {

    private String id;
    private String goods_id;
    /**
     * An int here while Sku keeps sku_id as a String, so moving a value between them needs a parse
     * or String.valueOf.
     */
    private int sku_id;
    private String title;
    private String name;
    private String image;
    /**
     * Both prices are text, so any sum or comparison must parse them first; a null or non-numeric
     * price fails at that parse, not here.
     */
    private String market_price;
    private String price;
    private String sku_title;
    /**
     * qty and num are separate ints with no link kept between them; setting one never changes the
     * other.
     */
    private int qty;
    private int num;
    /**
     * Nothing here caps qty or num by stock or limit_num; any such check has to be made by the
     * caller.
     */
    private int stock;
    private int limit_num;
    private int type;
    private int recommend_user_id;
    private int profit;
    private int reward;
    /**
     * Defaults to false, so a new line starts unchecked until setIscheck(true).
     */
    private boolean ischeck;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getGoods_id() {
        return goods_id;
    }

    public void setGoods_id(String goods_id) {
        this.goods_id = goods_id;
    }

    public int getSku_id() {
        return sku_id;
    }

    public void setSku_id(int sku_id) {
        this.sku_id = sku_id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getMarket_price() {
        return market_price;
    }

    public void setMarket_price(String market_price) {
        this.market_price = market_price;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getSku_title() {
        return sku_title;
    }

    public void setSku_title(String sku_title) {
        this.sku_title = sku_title;
    }

    public int getQty() {
        return qty;
    }

    public void setQty(int qty) {
        this.qty = qty;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public int getStock() {
        return stock;
    }

    public void setStock(int stock) {
        this.stock = stock;
    }

    public int getLimit_num() {
        return limit_num;
    }

    public void setLimit_num(int limit_num) {
        this.limit_num = limit_num;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getRecommend_user_id() {
        return recommend_user_id;
    }

    public void setRecommend_user_id(int recommend_user_id) {
        this.recommend_user_id = recommend_user_id;
    }

    public int getProfit() {
        return profit;
    }

    public void setProfit(int profit) {
        this.profit = profit;
    }

    public int getReward() {
        return reward;
    }

    public void setReward(int reward) {
        this.reward = reward;
    }

    /**
     * Returns the same field as isChecks(), so the two getters can never disagree; change both if
     * the field changes.
     */
    public boolean ischeck() {
        return ischeck;
    }

    public void setIscheck(boolean ischeck) {
        this.ischeck = ischeck;
    }

    /** The same checked state, as the cart adapter reads it. */
    public boolean isChecks() {
        return ischeck;
    }
}
