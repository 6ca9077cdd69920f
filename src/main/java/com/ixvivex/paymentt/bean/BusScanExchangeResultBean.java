package com.ixvivex.paymentt.bean;

import java.io.Serializable;

/**
 * The exchange QR code's content: the exchange code and the order number.
 */
public class BusScanExchangeResultBean implements Serializable {

    private String code;
    private String orderSn;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getOrderSn() {
        return orderSn;
    }

    public void setOrderSn(String orderSn) {
        this.orderSn = orderSn;
    }
}
