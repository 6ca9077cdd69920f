/*
 * Holds a card-list reply whose data is the list itself, with no code, msg or paging wrapper. Each
 * DataBean is one card with its id, name, photo, expiry, residueCount and isHave.
 */
package com.ixvivex.paymentt.bean;

import java.util.List;

/**
 * Reply of a shop's card list: data is the list of cards.
 */
public class ShopVipCardBean {

    private List<DataBean> data;

    /**
     * Returns the stored list itself; it is null, not empty, when setData was never called.
     */
    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {

        private int id;
        private String name;
        private String photoUrl;
        private String expireTime;
        /**
         * residueCount and isHave are Strings, so counting or testing them needs parsing or
         * equals, and each is null when unset.
         */
        private String residueCount;
        private String isHave;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getPhotoUrl() {
            return photoUrl;
        }

        public void setPhotoUrl(String photoUrl) {
            this.photoUrl = photoUrl;
        }

        public String getExpireTime() {
            return expireTime;
        }

        public void setExpireTime(String expireTime) {
            this.expireTime = expireTime;
        }

        public String getResidueCount() {
            return residueCount;
        }

        public void setResidueCount(String residueCount) {
            this.residueCount = residueCount;
        }

        public String getIsHave() {
            return isHave;
        }

        public void setIsHave(String isHave) {
            this.isHave = isHave;
        }
    }
}
