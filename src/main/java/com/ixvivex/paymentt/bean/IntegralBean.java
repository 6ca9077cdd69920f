/*
 * Holds a points-list reply in three levels: code and msg here, the record list in DataBean, and
 * one member's nickName, avatar and score in each RecordsBean. Values are stored as set, with no
 * checks.
 */
package com.ixvivex.paymentt.bean;

import java.util.List;

/**
 * Reply of score/list: a page of members with their points.
 */
public class IntegralBean {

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

        /**
         * Returns the stored list itself, not a copy, so changes made through it alter this reply;
         * it is null if setRecords never ran.
         */
        public List<RecordsBean> getRecords() {
            return records;
        }

        public void setRecords(List<RecordsBean> records) {
            this.records = records;
        }

        public static class RecordsBean {

            private String nickName;
            private String avatar;
            /**
             * An unset score reads 0, the same as a real score of zero.
             */
            private int score;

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

            public int getScore() {
                return score;
            }

            public void setScore(int score) {
                this.score = score;
            }
        }
    }
}
