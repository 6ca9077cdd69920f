/*
 * Wraps a profile in one nested object: the outer class holds only data, and DataBean holds four
 * strings with plain getters and setters.
 */
package com.ixvivex.paymentt.data;

/**
 * Reply of the member info request: the profile in data.
 */
public class MemberInfo02 {

    /**
     * Stays null until setData is called, so getData().getNickname() on a fresh instance throws
     * NullPointerException.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Static nested, so it can be created without an outer instance and keeps no link back to
     * MemberInfo02.
     */
    public static class DataBean {

        private String nickname;
        private String avatar;
        private String account;
        private String description;

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public String getAccount() {
            return account;
        }

        public void setAccount(String account) {
            this.account = account;
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }
    }
}
