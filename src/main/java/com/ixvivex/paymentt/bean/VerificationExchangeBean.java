/*
 * Models an activity-list reply: the outer class with code and msg, DataBean with the record list,
 * and RecordsBean with one activity's id, subject, content, score, period and the remaining and
 * convertibleTotal counts. Only RecordsBean implements Serializable, so a single record can be
 * written with Java serialization, while DataBean and the outer class cannot.
 */
package com.ixvivex.paymentt.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Reply of score/activity/list: a page of a shop's exchange activities.
 */
public class VerificationExchangeBean {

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

        private List<RecordsBean> records;

        public List<RecordsBean> getRecords() {
            return records;
        }

        public void setRecords(List<RecordsBean> records) {
            this.records = records;
        }

        /**
         * No serialVersionUID is declared, so the runtime computes one from the class's shape.
         * Adding, removing or retyping a field changes that id, and records serialized before the
         * change then fail to read back.
         */
        public static class RecordsBean implements Serializable {

            private int id;
            private String subject;
            private String content;
            private int score;
            /**
             * The period bounds are Strings stored as set; nothing here checks that the start
             * comes before the end.
             */
            private String periodStart;
            private String periodEnd;
            /**
             * remaining and convertibleTotal are set separately and are never checked against each
             * other here; both read 0 when unset.
             */
            private int remaining;
            private int convertibleTotal;

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public String getSubject() {
                return subject;
            }

            public void setSubject(String subject) {
                this.subject = subject;
            }

            public String getContent() {
                return content;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public int getScore() {
                return score;
            }

            public void setScore(int score) {
                this.score = score;
            }

            public String getPeriodStart() {
                return periodStart;
            }

            public void setPeriodStart(String periodStart) {
                this.periodStart = periodStart;
            }

            public String getPeriodEnd() {
                return periodEnd;
            }

            public void setPeriodEnd(String periodEnd) {
                this.periodEnd = periodEnd;
            }

            public int getRemaining() {
                return remaining;
            }

            public void setRemaining(int remaining) {
                this.remaining = remaining;
            }

            public int getConvertibleTotal() {
                return convertibleTotal;
            }

            public void setConvertibleTotal(int convertibleTotal) {
                this.convertibleTotal = convertibleTotal;
            }
        }
    }
}
