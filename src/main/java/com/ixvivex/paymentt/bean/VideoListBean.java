/*
 * Models a video page reply: code and msg outside, DataBean with the pages count and the record
 * list, and RecordsBean with each video's ids, publisher name and avatar, cover, url, text, and
 * the status, liked and likes ints. RecordsBean is the only Serializable level, so a single video
 * can be serialized on its own, but DataBean and the outer reply cannot. Nothing validates values;
 * unset Strings are null and unset ints are 0.
 */
package com.ixvivex.paymentt.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Reply of video/list and video/collect/list: a page of videos.
 */
public class VideoListBean {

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

    public static class DataBean {

        /**
         * The only paging value here; it reads 0 when never set.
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
         * Returns the stored list, not a copy, so items added or removed through it become part of
         * this reply; the list is null until it is set.
         */
        public List<RecordsBean> getRecords() {
            return records;
        }

        public void setRecords(List<RecordsBean> records) {
            this.records = records;
        }

        /**
         * No serialVersionUID is declared, so the runtime derives one from the class's shape;
         * changing any field changes that id and breaks reading records serialized before the
         * change. Every field is an int or a String, and both can be serialized.
         */
        public static class RecordsBean implements Serializable {

            private int id;
            /**
             * Three more int ids sit side by side here, userId, publisherId and shopId, each
             * reading 0 when unset; nothing in this class ties them together.
             */
            private int userId;
            private int publisherId;
            private int shopId;
            private String nickName;
            private String avatar;
            private String cover;
            private String url;
            private String description;
            private String address;
            private int status;
            /**
             * liked and likes are separate ints; setting one leaves the other unchanged.
             */
            private int liked;
            private int likes;

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public int getUserId() {
                return userId;
            }

            public void setUserId(int userId) {
                this.userId = userId;
            }

            public int getPublisherId() {
                return publisherId;
            }

            public void setPublisherId(int publisherId) {
                this.publisherId = publisherId;
            }

            public int getShopId() {
                return shopId;
            }

            public void setShopId(int shopId) {
                this.shopId = shopId;
            }

            public String getNickName() {
                return nickName;
            }

            public void setNickName(String nickName) {
                this.nickName = nickName;
            }

            public String getAvatar() {
                return avatar;
            }

            public void setAvatar(String avatar) {
                this.avatar = avatar;
            }

            public String getCover() {
                return cover;
            }

            public void setCover(String cover) {
                this.cover = cover;
            }

            public String getUrl() {
                return url;
            }

            public void setUrl(String url) {
                this.url = url;
            }

            public String getDescription() {
                return description;
            }

            public void setDescription(String description) {
                this.description = description;
            }

            public String getAddress() {
                return address;
            }

            public void setAddress(String address) {
                this.address = address;
            }

            public int getStatus() {
                return status;
            }

            public void setStatus(int status) {
                this.status = status;
            }

            public int getLiked() {
                return liked;
            }

            public void setLiked(int liked) {
                this.liked = liked;
            }

            public int getLikes() {
                return likes;
            }

            public void setLikes(int likes) {
                this.likes = likes;
            }
        }
    }
}
