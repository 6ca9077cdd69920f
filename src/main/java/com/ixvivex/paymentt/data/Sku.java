/*
 * Describes a goods item's sku data and one sku of it with the same class: list holds nested Sku
 * objects and skuspacelist holds SkuSpecs entries. All scalar values, price, stock and sale counts
 * included, are strings.
 */
package com.ixvivex.paymentt.data;

import java.util.ArrayList;

/**
 * The sku data of a goods item, and also one sku of its list.
 */
public class Sku {

    /**
     * A String here while ShopCart keeps sku_id as an int, so moving a value between them needs a
     * parse.
     */
    private String sku_id;
    private String title;
    /**
     * A single string, not a list, though it sits beside two list fields; its format is not parsed
     * here.
     */
    private String spec_list;
    private String image;
    private String market_price;
    private String price;
    private String sale_num;
    private String stock;
    /**
     * Self-typed, so an entry of list can hold its own list; nothing stops deeper nesting, and
     * both lists are null until set.
     */
    private ArrayList<Sku> list;
    /**
     * Returned by reference from getSkuspacelist, so a caller that edits it edits this Sku's list.
     */
    private ArrayList<SkuSpecs> skuspacelist;

    public String getSku_id() {
        return sku_id;
    }

    public void setSku_id(String sku_id) {
        this.sku_id = sku_id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSpec_list() {
        return spec_list;
    }

    public void setSpec_list(String spec_list) {
        this.spec_list = spec_list;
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

    public String getSale_num() {
        return sale_num;
    }

    public void setSale_num(String sale_num) {
        this.sale_num = sale_num;
    }

    public String getStock() {
        return stock;
    }

    public void setStock(String stock) {
        this.stock = stock;
    }

    public ArrayList<Sku> getList() {
        return list;
    }

    public void setList(ArrayList<Sku> list) {
        this.list = list;
    }

    public ArrayList<SkuSpecs> getSkuspacelist() {
        return skuspacelist;
    }

    public void setSkuspacelist(ArrayList<SkuSpecs> skuspacelist) {
        this.skuspacelist = skuspacelist;
    }
}
