package com.ixvivex.paymentt.bean;

/**
 * Reply whose data is a single value, such as the points a video gave.
 */
public class ResponseBean {

    private int code;
    private String data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
