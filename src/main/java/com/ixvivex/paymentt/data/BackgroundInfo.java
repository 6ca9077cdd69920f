/*
 * Wraps one picture address string behind a getter and setter; it stays null until set.
 */
package com.ixvivex.paymentt.data;

/**
 * The home page background picture.
 */
public class BackgroundInfo {

    private String photoUrl;

    public String getPhotoUrl() {
        return photoUrl;
    }

    public void setPhotoUrl(String photoUrl) {
        this.photoUrl = photoUrl;
    }
}
