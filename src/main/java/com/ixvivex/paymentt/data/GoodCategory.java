/*
 * Holds one goods category as plain fields with a getter and setter for each, and no other logic.
 * Categories nest through childrenlist, a list of the same type, so a whole tree can hang from one
 * root.
 */
package com.ixvivex.paymentt.data;

import java.util.ArrayList;

/**
 * A goods category with its sub categories.
 */
public class GoodCategory {

    /**
     * The int fields stay 0 until their setters run.
     */
    private int category_id;
    private int parent_id;
    private int depth;
    private int goods_num;
    private String name;
    private String image;
    private String intro;
    /**
     * Null until setChildrenlist is called.
     */
    private ArrayList<GoodCategory> childrenlist;

    public int getCategory_id() {
        return category_id;
    }

    public void setCategory_id(int category_id) {
        this.category_id = category_id;
    }

    public int getParent_id() {
        return parent_id;
    }

    public void setParent_id(int parent_id) {
        this.parent_id = parent_id;
    }

    public int getDepth() {
        return depth;
    }

    public void setDepth(int depth) {
        this.depth = depth;
    }

    public int getGoods_num() {
        return goods_num;
    }

    public void setGoods_num(int goods_num) {
        this.goods_num = goods_num;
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

    public String getIntro() {
        return intro;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    /**
     * Returns the stored list itself, not a copy, so adding to it changes this category's
     * children.
     */
    public ArrayList<GoodCategory> getChildrenlist() {
        return childrenlist;
    }

    public void setChildrenlist(ArrayList<GoodCategory> childrenlist) {
        this.childrenlist = childrenlist;
    }
}
