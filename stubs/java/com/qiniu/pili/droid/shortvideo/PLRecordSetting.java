// Stands in for the Qiniu short-video SDK's com.qiniu.pili.droid.shortvideo.PLRecordSetting: where
// the finished clip is written.
package com.qiniu.pili.droid.shortvideo;

public class PLRecordSetting {

    private String videoFilepath;

    public PLRecordSetting setVideoFilepath(String videoFilepath) {
        this.videoFilepath = videoFilepath;
        return this;
    }

    public String getVideoFilepath() {
        return videoFilepath;
    }
}
