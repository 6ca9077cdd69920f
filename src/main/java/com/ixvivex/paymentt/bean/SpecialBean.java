package com.ixvivex.paymentt.bean;

/**
 * One topic on the found page: its name and icon resource.
 */
public class SpecialBean {

    private String topic;
    private int icon;

    public String getTopic() {
        return topic;
    }

    public void setTopic(String topic) {
        this.topic = topic;
    }

    public int getIcon() {
        return icon;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }
}
