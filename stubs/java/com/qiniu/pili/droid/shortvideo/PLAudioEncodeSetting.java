// Stands in for the Qiniu short-video SDK's com.qiniu.pili.droid.shortvideo.PLAudioEncodeSetting:
// the audio encoder options. The stand-in records no sound, so it only keeps what it is given.
package com.qiniu.pili.droid.shortvideo;

public class PLAudioEncodeSetting {

    private int channels;

    public PLAudioEncodeSetting setChannels(int channels) {
        this.channels = channels;
        return this;
    }
}
