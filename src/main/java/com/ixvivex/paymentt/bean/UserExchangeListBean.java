/*
 * Models an exchange-list reply: the outer class carries code and msg, DataBean holds the record
 * list, and each RecordsBean is one exchange with its activity, time, type and score. The same
 * record shape carries user fields and shop fields together, so fields that were never set stay
 * null.
 */
package com.ixvivex.paymentt.bean;

import java.util.List;

/**
 * Reply of the exchange lists of a user or a shop: a page of exchanges.
 */
public class UserExchangeListBean {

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
         * Returns the stored list without copying it; the list is null if it was never set.
         */
        public List<RecordsBean> getRecords() {
            return records;
        }

        public void setRecords(List<RecordsBean> records) {
            this.records = records;
        }

        public static class RecordsBean {

            private String activityName;
            /**
             * The time is kept as text exactly as set; nothing here parses, orders or formats it.
             */
            private String exchangeTime;
            /**
             * An unset exchangeType reads 0, so a real type of 0 and a missing one cannot be told
             * apart here.
             */
            private int exchangeType;
            private int score;
            /**
             * nickName and avatar describe a person, while shopName, shortName and shopLogo below
             * describe a shop. A view should read the group that its list fills, since the other
             * group stays null.
             */
            private String nickName;
            private String avatar;
            private String shopName;
            private String shortName;
            private String shopLogo;

            public String getActivityName() {
                return activityName;
            }

            public void setActivityName(String activityName) {
                this.activityName = activityName;
            }

            public String getExchangeTime() {
                return exchangeTime;
            }

            public void setExchangeTime(String exchangeTime) {
                this.exchangeTime = exchangeTime;
            }

            public int getExchangeType() {
                return exchangeType;
            }

            public void setExchangeType(int exchangeType) {
                this.exchangeType = exchangeType;
            }

            public int getScore() {
                return score;
            }

            public void setScore(int score) {
                this.score = score;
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

            public String getShopLogo() {
                return shopLogo;
            }

            public void setShopLogo(String shopLogo) {
                this.shopLogo = shopLogo;
            }
        }
    }
}
