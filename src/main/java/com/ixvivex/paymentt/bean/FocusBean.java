/*
 * Holds one page of the follow list reply. getData().getRecords() gives one entry per followed
 * publisher, with id, nickname and avatar.
 */
package com.ixvivex.paymentt.bean;

import java.util.List;

/**
 * Reply of the follow list: a page of followed publishers.
 */
public class FocusBean {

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

        private List<RecordsBean> records;

        public List<RecordsBean> getRecords() {
            return records;
        }

        public void setRecords(List<RecordsBean> records) {
            this.records = records;
        }

        public static class RecordsBean {

            /**
             * An int that reads 0 when never set.
             */
            private int publisherId;
            private String nickName;
            /**
             * Stays null when not set, so code that loads the avatar should handle null.
             */
            private String avatar;

            public int getPublisherId() {
                return publisherId;
            }

            public void setPublisherId(int publisherId) {
                this.publisherId = publisherId;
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
        }
    }
}
