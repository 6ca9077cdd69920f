// Stands in for the Qiniu short-video SDK's com.qiniu.pili.droid.shortvideo.PLCameraSetting: the
// camera preview options. The stand-in has no camera, so it only keeps what it is given.
package com.qiniu.pili.droid.shortvideo;

public class PLCameraSetting {

    private int previewSizeRatio;
    private int previewSizeLevel;

    public PLCameraSetting setCameraPreviewSizeRatio(int previewSizeRatio) {
        this.previewSizeRatio = previewSizeRatio;
        return this;
    }

    public PLCameraSetting setCameraPreviewSizeLevel(int previewSizeLevel) {
        this.previewSizeLevel = previewSizeLevel;
        return this;
    }
}
