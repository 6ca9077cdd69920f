/*
 * Holds the verification sheet reply, but only its data; no code or message fields are kept. data
 * carries the order price and points price as text, plus a list of products, each with a name and
 * a picture URL.
 */
package com.ixvivex.paymentt.bean;

import java.util.List;

/**
 * Reply of order/verifyingsheet: the order's goods and its price in money and points.
 */
public class BusScanExchangeGoodsBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * Both prices are strings, so they must be parsed before any arithmetic.
         */
        private String orderPrice;
        private String integralPrice;
        private List<ProductsBean> products;

        public String getOrderPrice() {
            return orderPrice;
        }

        public void setOrderPrice(String orderPrice) {
            this.orderPrice = orderPrice;
        }

        public String getIntegralPrice() {
            return integralPrice;
        }

        public void setIntegralPrice(String integralPrice) {
            this.integralPrice = integralPrice;
        }

        public List<ProductsBean> getProducts() {
            return products;
        }

        public void setProducts(List<ProductsBean> products) {
            this.products = products;
        }

        /**
         * One product in the order: goodsName and picUrl.
         */
        public static class ProductsBean {

            private String goodsName;
            private String picUrl;

            public String getGoodsName() {
                return goodsName;
            }

            public void setGoodsName(String goodsName) {
                this.goodsName = goodsName;
            }

            public String getPicUrl() {
                return picUrl;
            }

            public void setPicUrl(String picUrl) {
                this.picUrl = picUrl;
            }
        }
    }
}
