/*
 * Holds the shop profile reply. data carries the shop's full and short names, four image fields,
 * address and mobile number, all as strings with plain getters and setters.
 */
package com.ixvivex.paymentt.bean;

/**
 * Reply of the shop info request: the shop's names, images, address and phone.
 */
public class BusMemberBean {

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

    /**
     * Any field not set stays null, so code that shows these values should expect null.
     */
    public static class DataBean {

        private String name;
        private String shortName;
        /**
         * img, shopsImg, shopsDoorImg and shopsCashiImg are four separate values, each with its
         * own getter and setter.
         */
        private String img;
        private String shopsImg;
        private String shopsDoorImg;
        private String shopsCashiImg;
        private String address;
        private String mobile;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getShortName() {
            return shortName;
        }

        public void setShortName(String shortName) {
            this.shortName = shortName;
        }

        public String getImg() {
            return img;
        }

        public void setImg(String img) {
            this.img = img;
        }

        public String getShopsImg() {
            return shopsImg;
        }

        public void setShopsImg(String shopsImg) {
            this.shopsImg = shopsImg;
        }

        public String getShopsDoorImg() {
            return shopsDoorImg;
        }

        public void setShopsDoorImg(String shopsDoorImg) {
            this.shopsDoorImg = shopsDoorImg;
        }

        public String getShopsCashiImg() {
            return shopsCashiImg;
        }

        public void setShopsCashiImg(String shopsCashiImg) {
            this.shopsCashiImg = shopsCashiImg;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }
    }
}
