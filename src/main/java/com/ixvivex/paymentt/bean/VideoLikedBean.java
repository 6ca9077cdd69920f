package com.ixvivex.paymentt.bean;

/**
 * Whether the user liked one video of the player list.
 */
public class VideoLikedBean {

    private int videoId;
    private int liked;

    public int getVideoId() {
        return videoId;
    }

    public void setVideoId(int videoId) {
        this.videoId = videoId;
    }

    public int getLiked() {
        return liked;
    }

    public void setLiked(int liked) {
        this.liked = liked;
    }
}
