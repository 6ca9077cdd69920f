/*
 * Groups cart items under a shop name in the nested DataBean; the outer class itself carries no
 * fields.
 */
package com.ixvivex.paymentt.data;

import java.util.ArrayList;

/**
 * The shopping cart, grouped by shop.
 */
public class CartInfo {

    public static class DataBean {

        private String shop_name;
        /**
         * The getter returns this same list, not a copy, so edits through it change the bean; it
         * is null until set.
         */
        private ArrayList<ShopCart> items;
        private boolean ischeck;

        public String getShop_name() {
            return shop_name;
        }

        public void setShop_name(String shop_name) {
            this.shop_name = shop_name;
        }

        public ArrayList<ShopCart> getItems() {
            return items;
        }

        public void setItems(ArrayList<ShopCart> items) {
            this.items = items;
        }

        public boolean ischeck() {
            return ischeck;
        }

        public void setIscheck(boolean ischeck) {
            this.ischeck = ischeck;
        }
    }
}
