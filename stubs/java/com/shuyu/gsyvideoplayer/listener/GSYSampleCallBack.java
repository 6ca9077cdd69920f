// Stands in for GSYVideoPlayer's com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack: player events
// with empty defaults, to override as needed.
package com.shuyu.gsyvideoplayer.listener;

public class GSYSampleCallBack {

    public void onPrepared(String url, Object... objects) {
    }

    public void onAutoComplete(String url, Object... objects) {
    }
}
