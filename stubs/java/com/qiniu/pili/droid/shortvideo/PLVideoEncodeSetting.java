// Stands in for the Qiniu short-video SDK's com.qiniu.pili.droid.shortvideo.PLVideoEncodeSetting:
// the video encoder options. The stand-in encodes nothing, so it only keeps what it is given.
package com.qiniu.pili.droid.shortvideo;

import android.content.Context;

public class PLVideoEncodeSetting {

    private int encodingSizeLevel;
    private int encodingBitrate;
    private boolean hwCodecEnabled;

    public PLVideoEncodeSetting(Context context) {
    }

    public PLVideoEncodeSetting setEncodingSizeLevel(int encodingSizeLevel) {
        this.encodingSizeLevel = encodingSizeLevel;
        return this;
    }

    public PLVideoEncodeSetting setEncodingBitrate(int encodingBitrate) {
        this.encodingBitrate = encodingBitrate;
        return this;
    }

    public PLVideoEncodeSetting setHWCodecEnabled(boolean hwCodecEnabled) {
        this.hwCodecEnabled = hwCodecEnabled;
        return this;
    }
}
