/*
 * A GSY player for short-video lists that toggles between pause and resume on each tap. isPause
 * tracks the state, and startPlayLogic clears it. Each toggle first calls the player's own pause
 * or resume, then notifies the CallBack. The callback is supplied at construction and is called on
 * every toggle.
 */
package com.ixvivex.paymentt.weight.videoPlay;

import android.content.Context;
import android.view.View;

import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

/**
 * 短视频列表共用的播放器：点一下暂停，再点一下继续，暂停和继续都通知 CallBack。
 */
public class LittleVideoView extends StandardGSYVideoPlayer {

    private final CallBack mCallBack;
    /**
     * True after VideoPause and false after a start or resume; it decides what the next tap does.
     */
    private boolean isPause;

    public LittleVideoView(Context context, CallBack callBack) {
        super(context);
        mCallBack = callBack;
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isPause) {
                    VideoResume();
                } else {
                    VideoPause();
                }
            }
        });
    }

    @Override
    public void startPlayLogic() {
        isPause = false;
        super.startPlayLogic();
    }

    /**
     * Public so the list can pause the video from outside; the next tap then resumes it.
     */
    public void VideoPause() {
        isPause = true;
        onVideoPause();
        mCallBack.onVideoPause();
    }

    private void VideoResume() {
        isPause = false;
        onVideoResume();
        mCallBack.onVideoResume();
    }

    public interface CallBack {

        void onVideoPause();

        void onVideoResume();
    }
}
