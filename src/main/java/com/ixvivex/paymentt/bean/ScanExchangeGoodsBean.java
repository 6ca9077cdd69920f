/*
 * Holds an activity-detail reply that has no code or msg, only data. DataBean keeps the shop's
 * name and image, the activity's subject, content and period, and the user's score, all as Strings
 * stored without checks.
 */
package com.ixvivex.paymentt.bean;

/**
 * Reply of score/activity/detail: the exchange activity and the user's points in that shop.
 */
public class ScanExchangeGoodsBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        private String shopName;
        private String shopImg;
        private String subject;
        private String content;
        /**
         * The period bounds are kept as text; nothing here parses or compares them, so any date
         * check happens in the caller.
         */
        private String periodStart;
        private String periodEnd;
        /**
         * Kept as a String, unlike the int score of VerificationExchangeBean records, so comparing
         * the two needs parsing first: Integer.parseInt("120") gives 120, while a null or
         * non-numeric value throws NumberFormatException.
         */
        private String userScore;

        public String getShopName() {
            return shopName;
        }

        public void setShopName(String shopName) {
            this.shopName = shopName;
        }

        public String getShopImg() {
            return shopImg;
        }

        public void setShopImg(String shopImg) {
            this.shopImg = shopImg;
        }

        public String getSubject() {
            return subject;
        }

        public void setSubject(String subject) {
            this.subject = subject;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getPeriodStart() {
            return periodStart;
        }

        public void setPeriodStart(String periodStart) {
            this.periodStart = periodStart;
        }

        public String getPeriodEnd() {
            return periodEnd;
        }

        public void setPeriodEnd(String periodEnd) {
            this.periodEnd = periodEnd;
        }

        public String getUserScore() {
            return userScore;
        }

        public void setUserScore(String userScore) {
            this.userScore = userScore;
        }
    }
}
