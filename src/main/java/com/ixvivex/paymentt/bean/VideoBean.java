package com.ixvivex.paymentt.bean;

/**
 * One page of the video player: cover image and video address.
 */
public class VideoBean {

    private String thumb;
    private String url;

    public String getThumb() {
        return thumb;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
