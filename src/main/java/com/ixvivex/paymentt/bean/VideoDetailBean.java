/*
 * Models a video-detail reply as a code plus a DataBean holding the publisher's userId, shopId,
 * name, avatar, description and address, and four ints: status, liked, likes and following. Values
 * are stored as set without checks, and any int that is never set reads 0.
 */
package com.ixvivex.paymentt.bean;

/**
 * Reply of video/detail: the publisher and the viewer's state for one video.
 */
public class VideoDetailBean {

    private int code;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Shares userId, shopId, nickName, avatar, description, address, status, liked and likes with
     * VideoListBean records. It adds following but lacks the video id, cover and url, so one class
     * cannot stand in for the other.
     */
    public static class DataBean {

        private int userId;
        private int shopId;
        private String nickName;
        private String avatar;
        private String description;
        private String address;
        private int status;
        /**
         * liked, likes and following are plain ints, and a flag left unset reads 0. Nothing here
         * ties likes to liked, so setting one does not update the other.
         */
        private int liked;
        private int likes;
        private int following;

        public int getUserId() {
            return userId;
        }

        public void setUserId(int userId) {
            this.userId = userId;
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

        public int getFollowing() {
            return following;
        }

        public void setFollowing(int following) {
            this.following = following;
        }
    }
}
