/*
 * Pairs a display name with a category id, both text, set and read through plain accessors with no
 * checks.
 */
package com.ixvivex.paymentt.data;

/**
 * One industry category.
 */
public class MccInfo {

    private String name;
    private String categoryId;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }
}
