/*
 * Serves as both a full goods record and the element type of its own image, service, attribute and
 * content lists, so one class covers the item and its parts. Because one class covers both, every
 * instance carries every field, and fields a given object never received stay null for strings and
 * 0 for ints. The Sku object and the four lists are held by reference and returned as stored, not
 * copied.
 */
package com.ixvivex.paymentt.data;

import java.util.ArrayList;

/**
 * A goods item, and also one entry of its image, service, attribute and content lists.
 */
public class GoodDetail {

    /**
     * goods_id is text while category_id is an int, so compare ids with the type each field uses.
     */
    private String goods_id;
    /**
     * Ints here read 0 when never set, so an absent goodtype, stock or rank looks the same as a
     * real 0.
     */
    private int goodtype;
    private int category_id;
    private String name;
    private String subtitle;
    private String cover_image;
    /**
     * market_price, price and max_rebate are strings; nothing here computes a discount or compares
     * them, so parse both, for example "99.00" and "129.00", before comparing.
     */
    private String market_price;
    private String price;
    private String max_rebate;
    /**
     * view_num is an int but sale_num, collect_num and comment_num are strings, so these counts
     * need different handling even though they sit together.
     */
    private int view_num;
    private String sale_num;
    private String collect_num;
    private String comment_num;
    /**
     * stock is a plain int; this class neither changes it nor checks it against a quantity.
     */
    private int stock;
    /**
     * free_freight, enable_sku, is_collect and rush_activity_status are ints kept as given; this
     * class gives no meaning to their values and offers no boolean view of them.
     */
    private int free_freight;
    private int enable_sku;
    private int is_collect;
    /**
     * comment_total and cart_total are ints stored apart from the string comment_num; neither is
     * derived from the other.
     */
    private int comment_total;
    private int cart_total;
    private int rush_activity_status;
    /**
     * is_add_to_cart is a string flag, unlike the int flags above, so test it as text.
     */
    private String is_add_to_cart;
    /**
     * The three share fields are set one by one; nothing fills the title or description from name
     * or subtitle.
     */
    private String share_url;
    private String share_title;
    private String share_description;
    private int rank;
    private String image;
    private String type;
    private String content;
    private String value;
    private String url;
    /**
     * width, height and ratio are strings and not linked; ratio is not computed from width over
     * height, so a 1200 by 800 image shows 1.5 only if that value is set.
     */
    private String width;
    private String height;
    private String ratio;
    /**
     * Each list holds GoodDetail entries, so an entry could carry lists of its own; the getters
     * return the stored list, null when never set.
     */
    private ArrayList<GoodDetail> imagelist;
    private ArrayList<GoodDetail> serviceslist;
    private ArrayList<GoodDetail> attributeslist;
    private ArrayList<GoodDetail> contentlist;
    /**
     * Held by reference; getSku returns the same object and may be null.
     */
    private Sku sku;

    public String getGoods_id() {
        return goods_id;
    }

    public void setGoods_id(String goods_id) {
        this.goods_id = goods_id;
    }

    public int getGoodtype() {
        return goodtype;
    }

    public void setGoodtype(int goodtype) {
        this.goodtype = goodtype;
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

    public String getMax_rebate() {
        return max_rebate;
    }

    public void setMax_rebate(String max_rebate) {
        this.max_rebate = max_rebate;
    }

    public int getView_num() {
        return view_num;
    }

    public void setView_num(int view_num) {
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

    public int getStock() {
        return stock;
    }

    public void setStock(int stock) {
        this.stock = stock;
    }

    public int getFree_freight() {
        return free_freight;
    }

    public void setFree_freight(int free_freight) {
        this.free_freight = free_freight;
    }

    public int getEnable_sku() {
        return enable_sku;
    }

    public void setEnable_sku(int enable_sku) {
        this.enable_sku = enable_sku;
    }

    public int getIs_collect() {
        return is_collect;
    }

    public void setIs_collect(int is_collect) {
        this.is_collect = is_collect;
    }

    public int getComment_total() {
        return comment_total;
    }

    public void setComment_total(int comment_total) {
        this.comment_total = comment_total;
    }

    public int getCart_total() {
        return cart_total;
    }

    public void setCart_total(int cart_total) {
        this.cart_total = cart_total;
    }

    public int getRush_activity_status() {
        return rush_activity_status;
    }

    public void setRush_activity_status(int rush_activity_status) {
        this.rush_activity_status = rush_activity_status;
    }

    public String getIs_add_to_cart() {
        return is_add_to_cart;
    }

    public void setIs_add_to_cart(String is_add_to_cart) {
        this.is_add_to_cart = is_add_to_cart;
    }

    public String getShare_url() {
        return share_url;
    }

    public void setShare_url(String share_url) {
        this.share_url = share_url;
    }

    public String getShare_title() {
        return share_title;
    }

    public void setShare_title(String share_title) {
        this.share_title = share_title;
    }

    public String getShare_description() {
        return share_description;
    }

    public void setShare_description(String share_description) {
        this.share_description = share_description;
    }

    public int getRank() {
        return rank;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getWidth() {
        return width;
    }

    public void setWidth(String width) {
        this.width = width;
    }

    public String getHeight() {
        return height;
    }

    public void setHeight(String height) {
        this.height = height;
    }

    public String getRatio() {
        return ratio;
    }

    public void setRatio(String ratio) {
        this.ratio = ratio;
    }

    public ArrayList<GoodDetail> getImagelist() {
        return imagelist;
    }

    public void setImagelist(ArrayList<GoodDetail> imagelist) {
        this.imagelist = imagelist;
    }

    public ArrayList<GoodDetail> getServiceslist() {
        return serviceslist;
    }

    public void setServiceslist(ArrayList<GoodDetail> serviceslist) {
        this.serviceslist = serviceslist;
    }

    public ArrayList<GoodDetail> getAttributeslist() {
        return attributeslist;
    }

    public void setAttributeslist(ArrayList<GoodDetail> attributeslist) {
        this.attributeslist = attributeslist;
    }

    public ArrayList<GoodDetail> getContentlist() {
        return contentlist;
    }

    public void setContentlist(ArrayList<GoodDetail> contentlist) {
        this.contentlist = contentlist;
    }

    public Sku getSku() {
        return sku;
    }

    public void setSku(Sku sku) {
        this.sku = sku;
    }
}
