/*
 * Wraps a toggle reply as a code plus a DataBean with message, likes and score. The setters store
 * values as given, with no checks.
 */
package com.ixvivex.paymentt.bean;

/**
 * Reply of a like, follow or collect toggle: the server's message, the new like count and the
 * points won.
 */
public class LikeBean {

    private int code;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * The reply's text lives here inside data, not in a top-level msg field as in the sibling
         * replies, so getData() must be non-null before it can be read.
         */
        private String message;
        private int likes;
        private int score;

        public String getMessage() {
            return message;
        }

        public void setMessage(String message) {
            this.message = message;
        }

        public int getLikes() {
            return likes;
        }

        public void setLikes(int likes) {
            this.likes = likes;
        }

        public int getScore() {
            return score;
        }

        public void setScore(int score) {
            this.score = score;
        }
    }
}
