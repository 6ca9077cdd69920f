package com.ixvivex.paymentt.bean;

/**
 * Reply of the calls that only report success: code 0 is success, msg the server's text.
 */
public class ApiBaseBean {

    private int code;
    private String msg;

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
}
