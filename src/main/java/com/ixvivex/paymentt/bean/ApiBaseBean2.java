package com.ixvivex.paymentt.bean;

/**
 * Reply of score/activity/save; code 0 is success.
 */
public class ApiBaseBean2 {

    private int code;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }
}
