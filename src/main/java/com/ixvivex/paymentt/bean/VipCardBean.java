/*
 * Models a card-page reply: code and msg outside, DataBean with the record list, and RecordsBean
 * with one card's two int ids, name, photo link, expiry and card number. Values are stored as set,
 * with no checks.
 */
package com.ixvivex.paymentt.bean;

import java.util.List;

/**
 * Reply of the card list requests: a page of member cards.
 */
public class VipCardBean {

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
         * Returns the stored list itself, not a copy, and it is null when never set, so iterate
         * over it only after a null check.
         */
        public List<RecordsBean> getRecords() {
            return records;
        }

        public void setRecords(List<RecordsBean> records) {
            this.records = records;
        }

        public static class RecordsBean {

            /**
             * id and cardId are separate ints, each 0 when unset. Nothing here relates them, so
             * this class does not notice when one is passed where the other is expected.
             */
            private int id;
            private int cardId;
            private String name;
            private String photoUrl;
            /**
             * expireTime and cardNum are Strings stored as set; as text, the card number keeps any
             * leading zeros, which an int field would drop.
             */
            private String expireTime;
            private String cardNum;

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public int getCardId() {
                return cardId;
            }

            public void setCardId(int cardId) {
                this.cardId = cardId;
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

            public String getCardNum() {
                return cardNum;
            }

            public void setCardNum(String cardNum) {
                this.cardNum = cardNum;
            }
        }
    }
}
