package com.ixvivex.paymentt.bean;

/**
 * Reply of the calls that only report success: code 0 is success, msg the server's text; data is
 * what the call gives back, if anything (video/score: the points earned, "0" if none).
 */
public class ApiBaseBean {

    private int code;
    private String msg;
    private Object data;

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

    public Object getData() {
        return data;
    }
}
