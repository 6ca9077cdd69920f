// Stands in for GSYVideoPlayer's com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer: a player view
// on android.widget.VideoView. setUp() takes what GSYVideoOptionBuilder.build() hands over.
package com.shuyu.gsyvideoplayer.video;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.VideoView;

import com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack;

/**
 * Plays the url from setUp() in a bare VideoView that fills the frame, with no on-screen controls,
 * unlike the library's player, which draws its own start button and progress bar. startPlayLogic()
 * needs setUp() to have run first, because it parses the stored url, and looping takes effect only
 * when the clip is prepared.
 */
public class StandardGSYVideoPlayer extends FrameLayout {

    private final VideoView videoView;
    private String url;
    private boolean looping;
    private GSYSampleCallBack callBack;

    public StandardGSYVideoPlayer(Context context) {
        super(context);
        videoView = new VideoView(context);
        addView(videoView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                mp.setLooping(looping);
                if (callBack != null) {
                    callBack.onPrepared(url);
                }
            }
        });
        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                if (callBack != null) {
                    callBack.onAutoComplete(url);
                }
            }
        });
        // A clip that cannot be played leaves the page on its cover, without the system dialog.
        videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                return true;
            }
        });
    }

    public void setUp(String url, boolean looping, GSYSampleCallBack callBack) {
        this.url = url;
        this.looping = looping;
        this.callBack = callBack;
    }

    public void startPlayLogic() {
        videoView.setVideoURI(Uri.parse(url));
        videoView.start();
    }

    public void onVideoPause() {
        videoView.pause();
    }

    public void onVideoResume() {
        videoView.start();
    }

    public void release() {
        videoView.stopPlayback();
    }
}
