// Stands in for GSYVideoPlayer's com.shuyu.gsyvideoplayer.utils.GSYVideoType: the global display
// mode of the players. The stand-in player (a VideoView) always keeps the video's aspect ratio,
// which is the default mode, the only one the app sets.
package com.shuyu.gsyvideoplayer.utils;

public class GSYVideoType {

    public static final int SCREEN_TYPE_DEFAULT = 0;

    public static void setShowType(int type) {
    }
}
