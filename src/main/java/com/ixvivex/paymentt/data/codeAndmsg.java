package com.ixvivex.paymentt.data;

/**
 * The code and msg of any reply: code 0 is success.
 */
public class codeAndmsg {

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
