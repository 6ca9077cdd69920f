/*
 * Holds the banner list reply: a code, a message and a list of banners, each with an image URL and
 * a text content.
 */
package com.ixvivex.paymentt.bean;

import java.util.List;

/**
 * Reply of slide/merchant/list: data is the list of banners.
 */
public class BannerBean {

    private int code;
    private String msg;
    /**
     * Stays null until setData is called, so readers must check before iterating.
     */
    private List<DataBean> data;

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

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * One banner: photoUrl is its image address and content its text.
     */
    public static class DataBean {

        private String photoUrl;
        private String content;

        public String getPhotoUrl() {
            return photoUrl;
        }

        public void setPhotoUrl(String photoUrl) {
            this.photoUrl = photoUrl;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }
    }
}
