/*
 * Nests three levels: the reply, then data with two totals and info, then info with the list of
 * records. Rows are reached through getData().getInfo().getRecords(), and any level stays null if
 * it was never set.
 */
package com.ixvivex.paymentt.bean;

import java.util.List;

/**
 * Reply of member/getBill and member/findVoucher: totals and a page of bill records in data.info.
 */
public class BillListBean {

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
         * Both totals are kept as text, not numbers, so they must be parsed before any arithmetic.
         */
        private String money;
        private String stayMoney;
        private InfoBean info;

        public String getMoney() {
            return money;
        }

        public void setMoney(String money) {
            this.money = money;
        }

        public String getStayMoney() {
            return stayMoney;
        }

        public void setStayMoney(String stayMoney) {
            this.stayMoney = stayMoney;
        }

        public InfoBean getInfo() {
            return info;
        }

        public void setInfo(InfoBean info) {
            this.info = info;
        }

        public static class InfoBean {

            private List<RecordsBean> records;

            public List<RecordsBean> getRecords() {
                return records;
            }

            public void setRecords(List<RecordsBean> records) {
                this.records = records;
            }

            /**
             * One bill row. price is text, while dongjiePrice and userCoupons are doubles that
             * read 0.0 when not set.
             */
            public static class RecordsBean {

                private String name;
                /**
                 * The field's name begins with get, which is why its getter is getGetTime.
                 */
                private String getTime;
                private String ctime;
                private String price;
                private double dongjiePrice;
                private double userCoupons;

                public String getName() {
                    return name;
                }

                public void setName(String name) {
                    this.name = name;
                }

                public String getGetTime() {
                    return getTime;
                }

                public void setGetTime(String getTime) {
                    this.getTime = getTime;
                }

                public String getCtime() {
                    return ctime;
                }

                public void setCtime(String ctime) {
                    this.ctime = ctime;
                }

                public String getPrice() {
                    return price;
                }

                public void setPrice(String price) {
                    this.price = price;
                }

                public double getDongjiePrice() {
                    return dongjiePrice;
                }

                public void setDongjiePrice(double dongjiePrice) {
                    this.dongjiePrice = dongjiePrice;
                }

                public double getUserCoupons() {
                    return userCoupons;
                }

                public void setUserCoupons(double userCoupons) {
                    this.userCoupons = userCoupons;
                }
            }
        }
    }
}
