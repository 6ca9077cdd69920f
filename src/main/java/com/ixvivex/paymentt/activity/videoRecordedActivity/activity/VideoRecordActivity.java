/*
 * Records video in sections with the Qiniu short-video recorder and, on Done, joins the sections
 * into one file. initData reads six setting positions from the Intent, prepares the recorder and
 * wires the buttons. The record button toggles between beginSection and endSection, and onResume,
 * onPause and onDestroy forward to the recorder.
 */
package com.ixvivex.paymentt.activity.videoRecordedActivity.activity;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.qiniu.pili.droid.shortvideo.PLAudioEncodeSetting;
import com.qiniu.pili.droid.shortvideo.PLCameraSetting;
import com.qiniu.pili.droid.shortvideo.PLRecordSetting;
import com.qiniu.pili.droid.shortvideo.PLShortVideoRecorder;
import com.qiniu.pili.droid.shortvideo.PLVideoEncodeSetting;
import com.qiniu.pili.droid.shortvideo.PLVideoSaveListener;
import com.ixvivex.paymentt.BaseActivity;
import com.ixvivex.paymentt.R;
import com.ixvivex.paymentt.activity.videoRecordedActivity.utils.ToastUtils;

import java.io.File;

/**
 * 拍摄视频：点"录制"开始一段、再点结束这一段，"完成"把录好的各段合成一个视频存到本应用目录后关闭页面
 * （MainActivity 随后显示"我的"）。录制参数来自 MainActivity 带的六个位置（ConfigActivity）。
 */
public class VideoRecordActivity extends BaseActivity {

    private PLShortVideoRecorder mShortVideoRecorder;
    private TextView tvRecord;
    private boolean isRecording = false;

    /**
     * 录好的视频的存放路径
     */
    public static String getVideoPath(Context context) {
        // A fixed name in the app files directory, so every save targets the same path.
        return new File(context.getFilesDir(), "record.mp4").getPath();
    }

    @Override
    protected int initLayoutId() {
        return R.layout.activity_video_record;
    }

    @Override
    protected void initData() {
        // Each extra falls back to the matching ConfigActivity position when the Intent lacks it.
        int previewSizeRatio = getIntent().getIntExtra("PreviewSizeRatio", ConfigActivity.PREVIEW_SIZE_RATIO_POS);
        int previewSizeLevel = getIntent().getIntExtra("PreviewSizeLevel", ConfigActivity.PREVIEW_SIZE_LEVEL_POS);
        int encodingMode = getIntent().getIntExtra("EncodingMode", ConfigActivity.ENCODING_MODE_LEVEL_POS);
        int encodingSizeLevel = getIntent().getIntExtra("EncodingSizeLevel", ConfigActivity.ENCODING_SIZE_LEVEL_POS);
        // Used as an index into ENCODING_BITRATE_LEVEL_ARRAY, so it must be between 0 and 8.
        int encodingBitrateLevel = getIntent().getIntExtra("EncodingBitrateLevel", ConfigActivity.ENCODING_BITRATE_LEVEL_POS);
        int audioChannelNum = getIntent().getIntExtra("AudioChannelNum", ConfigActivity.AUDIO_CHANNEL_NUM_POS);

        PLCameraSetting cameraSetting = new PLCameraSetting()
                .setCameraPreviewSizeRatio(previewSizeRatio)
                .setCameraPreviewSizeLevel(previewSizeLevel);
        PLVideoEncodeSetting videoEncodeSetting = new PLVideoEncodeSetting(this)
                .setEncodingSizeLevel(encodingSizeLevel)
                .setEncodingBitrate(ConfigActivity.ENCODING_BITRATE_LEVEL_ARRAY[encodingBitrateLevel])
                .setHWCodecEnabled(encodingMode == 0);
        // 位置 0 为单声道，1 为双声道
        PLAudioEncodeSetting audioEncodeSetting = new PLAudioEncodeSetting().setChannels(audioChannelNum + 1);
        PLRecordSetting recordSetting = new PLRecordSetting().setVideoFilepath(getVideoPath(this));
        mShortVideoRecorder = new PLShortVideoRecorder();
        // prepare must come before beginSection. The joined result is written to the path set in
        // recordSetting.
        mShortVideoRecorder.prepare(cameraSetting, videoEncodeSetting, audioEncodeSetting, recordSetting);

        tvRecord = findViewById(R.id.tv_record);
        findViewById(R.id.rl_back).setOnClickListener(this);
        findViewById(R.id.tv_done).setOnClickListener(this);
        tvRecord.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_back:
                finish();
                break;
            case R.id.tv_record:
                if (isRecording) {
                    stopRecord();
                } else {
                    // Opens a new section; the flag and the label flip so the next tap ends it.
                    mShortVideoRecorder.beginSection();
                    isRecording = true;
                    tvRecord.setText("停止");
                }
                break;
            case R.id.tv_done:
                if (isRecording) {
                    // Any open section is closed first so that it is included in the join.
                    stopRecord();
                }
                mShortVideoRecorder.concatSections(new PLVideoSaveListener() {
                    @Override
                    public void onSaveVideoSuccess(String filePath) {
                        ToastUtils.s(VideoRecordActivity.this, "视频已保存");
                        // The page closes only after a successful save; on failure it stays open
                        // so the user can record again.
                        finish();
                    }

                    @Override
                    public void onSaveVideoFailed(int errorCode) {
                        // This error code means no section holds video, e.g. Done was tapped
                        // before any recording.
                        if (errorCode == PLShortVideoRecorder.ERROR_NO_VIDEO_TRACK) {
                            ToastUtils.s(VideoRecordActivity.this, "请先录制视频");
                        } else {
                            ToastUtils.s(VideoRecordActivity.this, "视频保存失败");
                        }
                    }
                });
                break;
            default:
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The null check skips the call while no recorder exists.
        if (mShortVideoRecorder != null) mShortVideoRecorder.resume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mShortVideoRecorder != null) mShortVideoRecorder.pause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the recorder when the page is destroyed.
        if (mShortVideoRecorder != null) mShortVideoRecorder.destroy();
    }

    /**
     * Shared by the record toggle and Done so the flag and label stay in step with the recorder's
     * open section.
     */
    private void stopRecord() {
        mShortVideoRecorder.endSection();
        isRecording = false;
        tvRecord.setText("录制");
    }
}
