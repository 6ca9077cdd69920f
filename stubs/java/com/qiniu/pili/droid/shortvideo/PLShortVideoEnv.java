// Stands in for the Qiniu short-video SDK's com.qiniu.pili.droid.shortvideo.PLShortVideoEnv: the
// SDK's start-up call. The stand-in has no native codec libraries, so there is nothing to load.
package com.qiniu.pili.droid.shortvideo;

import android.content.Context;

public class PLShortVideoEnv {

    public static void init(Context context) {
    }
}
