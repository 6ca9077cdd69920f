package com.ixvivex.paymentt.bean;

/**
 * One place found by a keyword search: its name and address.
 */
public class PoiAddressBean {

    private String text;
    private String detailAddress;

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getDetailAddress() {
        return detailAddress;
    }

    public void setDetailAddress(String detailAddress) {
        this.detailAddress = detailAddress;
    }
}
