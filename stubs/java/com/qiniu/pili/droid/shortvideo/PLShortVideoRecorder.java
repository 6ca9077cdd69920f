// Stands in for the Qiniu short-video SDK's com.qiniu.pili.droid.shortvideo.PLShortVideoRecorder:
// records sections and joins them into one clip. There is no camera or microphone here, so each
// section holds nothing and the joined clip is an empty file at the record setting's path.
package com.qiniu.pili.droid.shortvideo;

import java.io.File;
import java.io.IOException;

public class PLShortVideoRecorder {

    public static final int ERROR_NO_VIDEO_TRACK = -1;
    public static final int ERROR_IO_EXCEPTION = -2;

    private PLRecordSetting recordSetting;
    private boolean recording;
    private int sectionCount;

    public void prepare(PLCameraSetting cameraSetting, PLVideoEncodeSetting videoEncodeSetting,
                        PLAudioEncodeSetting audioEncodeSetting, PLRecordSetting recordSetting) {
        this.recordSetting = recordSetting;
    }

    public void resume() {
    }

    public void pause() {
        endSection();
    }

    public void destroy() {
        sectionCount = 0;
    }

    public void beginSection() {
        recording = true;
    }

    public void endSection() {
        if (recording) {
            recording = false;
            sectionCount++;
        }
    }

    public void concatSections(PLVideoSaveListener listener) {
        if (sectionCount == 0) {
            listener.onSaveVideoFailed(ERROR_NO_VIDEO_TRACK);
            return;
        }
        File file = new File(recordSetting.getVideoFilepath());
        try {
            file.delete();
            file.createNewFile();
        } catch (IOException e) {
            listener.onSaveVideoFailed(ERROR_IO_EXCEPTION);
            return;
        }
        listener.onSaveVideoSuccess(file.getPath());
    }
}
