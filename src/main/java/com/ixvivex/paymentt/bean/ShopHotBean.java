/*
 * Models the shop list reply in three levels: the outer class with code and msg, DataBean with the
 * pages count and the record list, and RecordsBean with one shop's ids, names, distance and image
 * links. All values are stored as set, with no checks, so object fields stay null and ints stay 0
 * until filled.
 */
package com.ixvivex.paymentt.bean;

import java.util.List;

/**
 * Reply of shop/hot: a page of recommended shops.
 */
public class ShopHotBean {

    private int code;
    private String msg;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Static nested, so it has a plain no-argument constructor and keeps no reference to the outer
     * reply.
     */
    public static class DataBean {

        /**
         * The only paging value in the reply; it reads 0 when unset.
         */
        private int pages;
        private List<RecordsBean> records;

        public int getPages() {
            return pages;
        }

        public void setPages(int pages) {
            this.pages = pages;
        }

        /**
         * Returns the stored list, not a copy, so changes made through it show in this object; it
         * is null until setRecords runs.
         */
        public List<RecordsBean> getRecords() {
            return records;
        }

        public void setRecords(List<RecordsBean> records) {
            this.records = records;
        }

        public static class RecordsBean {

            /**
             * shopId is an int here but userId is a String, and the shop id in UserMemberBean is a
             * String too, so matching them needs a conversion such as String.valueOf(shopId).
             */
            private int shopId;
            private String userId;
            private String shopName;
            private String shortName;
            private String content;
            /**
             * Distance is kept as text, so sorting by it needs parsing; nothing here formats or
             * converts it.
             */
            private String distance;
            /**
             * Four separate image fields are stored; no code here picks among them or falls back
             * when one is null.
             */
            private String shopImg;
            private String shopsImg;
            private String shopsDoorImg;
            private String shopsCashiImg;

            public int getShopId() {
                return shopId;
            }

            public void setShopId(int shopId) {
                this.shopId = shopId;
            }

            public String getUserId() {
                return userId;
            }

            public void setUserId(String userId) {
                this.userId = userId;
            }

            public String getShopName() {
                return shopName;
            }

            public void setShopName(String shopName) {
                this.shopName = shopName;
            }

            public String getShortName() {
                return shortName;
            }

            public void setShortName(String shortName) {
                this.shortName = shortName;
            }

            public String getContent() {
                return content;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public String getDistance() {
                return distance;
            }

            public void setDistance(String distance) {
                this.distance = distance;
            }

            public String getShopImg() {
                return shopImg;
            }

            public void setShopImg(String shopImg) {
                this.shopImg = shopImg;
            }

            public String getShopsImg() {
                return shopsImg;
            }

            public void setShopsImg(String shopsImg) {
                this.shopsImg = shopsImg;
            }

            public String getShopsDoorImg() {
                return shopsDoorImg;
            }

            public void setShopsDoorImg(String shopsDoorImg) {
                this.shopsDoorImg = shopsDoorImg;
            }

            public String getShopsCashiImg() {
                return shopsCashiImg;
            }

            public void setShopsCashiImg(String shopsCashiImg) {
                this.shopsCashiImg = shopsCashiImg;
            }
        }
    }
}
