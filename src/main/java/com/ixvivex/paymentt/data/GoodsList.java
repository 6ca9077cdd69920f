/*
 * Holds one goods item of a list as plain fields with accessors, fewer than GoodDetail has. Prices
 * and most counts are strings while category_id, recommend and free_freight are ints, so strings
 * never set read null and ints never set read 0.
 */
package com.ixvivex.paymentt.data;

/**
 * One goods item of a category list.
 */
public class GoodsList {

    /**
     * goods_id is text while category_id is an int, matching the types GoodDetail uses for both.
     */
    private String goods_id;
    private int category_id;
    private String name;
    private String subtitle;
    private String cover_image;
    private String market_price;
    /**
     * price, market_price and lv1_price are three separate strings; no price is picked or computed
     * here, so a caller choosing one must parse it, for example "19.90", itself.
     */
    private String price;
    private String lv1_price;
    /**
     * Unlike GoodDetail, view_num here is a String, so code copying between the two classes must
     * convert it.
     */
    private String view_num;
    private String sale_num;
    private String collect_num;
    private String comment_num;
    /**
     * recommend and free_freight are ints kept as given; this class assigns no meaning to their
     * values.
     */
    private int recommend;
    private int free_freight;

    public String getGoods_id() {
        return goods_id;
    }

    public void setGoods_id(String goods_id) {
        this.goods_id = goods_id;
    }

    public int getCategory_id() {
        return category_id;
    }

    public void setCategory_id(int category_id) {
        this.category_id = category_id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public String getCover_image() {
        return cover_image;
    }

    public void setCover_image(String cover_image) {
        this.cover_image = cover_image;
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

    public String getLv1_price() {
        return lv1_price;
    }

    public void setLv1_price(String lv1_price) {
        this.lv1_price = lv1_price;
    }

    public String getView_num() {
        return view_num;
    }

    public void setView_num(String view_num) {
        this.view_num = view_num;
    }

    public String getSale_num() {
        return sale_num;
    }

    public void setSale_num(String sale_num) {
        this.sale_num = sale_num;
    }

    public String getCollect_num() {
        return collect_num;
    }

    public void setCollect_num(String collect_num) {
        this.collect_num = collect_num;
    }

    public String getComment_num() {
        return comment_num;
    }

    public void setComment_num(String comment_num) {
        this.comment_num = comment_num;
    }

    public int getRecommend() {
        return recommend;
    }

    public void setRecommend(int recommend) {
        this.recommend = recommend;
    }

    public int getFree_freight() {
        return free_freight;
    }

    public void setFree_freight(int free_freight) {
        this.free_freight = free_freight;
    }
}
