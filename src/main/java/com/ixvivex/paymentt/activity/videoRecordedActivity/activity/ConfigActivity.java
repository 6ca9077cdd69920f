/*
 * Holds fixed recording settings as positions in option lists, which VideoRecordActivity reads as
 * Intent defaults.
 */
package com.ixvivex.paymentt.activity.videoRecordedActivity.activity;

/**
 * 录制参数：各项在选项列表中的位置。本应用没有录制设置页，MainActivity 启动录制时固定带上这些值。
 */
public class ConfigActivity {

    public static final int PREVIEW_SIZE_RATIO_POS = 1;
    public static final int PREVIEW_SIZE_LEVEL_POS = 3;
    // 0 为硬编码
    public static final int ENCODING_MODE_LEVEL_POS = 0;
    public static final int ENCODING_SIZE_LEVEL_POS = 7;
    /**
     * Position 2 picks 1000 * 1000 = 1,000,000 bps from the array below.
     */
    public static final int ENCODING_BITRATE_LEVEL_POS = 2;
    // 各档码率（bps），ENCODING_BITRATE_LEVEL_POS 是其中的位置
    public static final int[] ENCODING_BITRATE_LEVEL_ARRAY = {500 * 1000, 800 * 1000, 1000 * 1000, 1200 * 1000, 1600 * 1000, 2000 * 1000, 2500 * 1000, 4000 * 1000, 8000 * 1000};
    // 0 为单声道
    public static final int AUDIO_CHANNEL_NUM_POS = 0;
}
