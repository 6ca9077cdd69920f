/*
 * Holds one city with int ids, a depth value, a name and a list of District entries supplied
 * through setChildrenList.
 */
package com.ixvivex.paymentt.data;

import java.util.ArrayList;

/**
 * A city of the bundled area list, with its districts.
 */
public class City {

    /**
     * Ids and depth are ints, so a value never set reads as 0 and cannot be told apart from a real
     * 0.
     */
    private int parent_id;
    private int area_id;
    private int depth;
    private String name;
    private ArrayList<District> childrenList;

    public int getParent_id() {
        return parent_id;
    }

    public void setParent_id(int parent_id) {
        this.parent_id = parent_id;
    }

    public int getArea_id() {
        return area_id;
    }

    public void setArea_id(int area_id) {
        this.area_id = area_id;
    }

    public int getDepth() {
        return depth;
    }

    public void setDepth(int depth) {
        this.depth = depth;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Returns the stored list itself; it is null until set, so check before iterating.
     */
    public ArrayList<District> getChildrenList() {
        return childrenList;
    }

    public void setChildrenList(ArrayList<District> childrenList) {
        this.childrenList = childrenList;
    }
}
