/*
 * Keeps the reply code and msg plus a single isCampaign value in DataBean.
 */
package com.ixvivex.paymentt.bean;

/**
 * Reply of member/getById and shop/getShopsinfo as read by the pay screen.
 */
public class MemberBean {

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
         * Kept as a String that is null when unset, so test it with equals called on a literal,
         * which gives false instead of a NullPointerException.
         */
        private String isCampaign;

        public String getIsCampaign() {
            return isCampaign;
        }

        public void setIsCampaign(String isCampaign) {
            this.isCampaign = isCampaign;
        }
    }
}
