// Stands in for the Qiniu short-video SDK's com.qiniu.pili.droid.shortvideo.PLVideoSaveListener: the
// result of joining the recorded sections into one clip.
package com.qiniu.pili.droid.shortvideo;

public interface PLVideoSaveListener {

    void onSaveVideoSuccess(String filePath);

    void onSaveVideoFailed(int errorCode);
}
