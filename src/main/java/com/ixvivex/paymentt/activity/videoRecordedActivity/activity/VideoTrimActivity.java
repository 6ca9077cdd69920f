/*
 * Shows where the recorded video is stored. The path from VideoRecordActivity.getVideoPath is
 * displayed if a file exists there, and a placeholder message is shown otherwise. The back button
 * closes the screen.
 */
package com.ixvivex.paymentt.activity.videoRecordedActivity.activity;

import android.view.View;
import android.widget.TextView;

import com.ixvivex.paymentt.BaseActivity;
import com.ixvivex.paymentt.R;

import java.io.File;

/**
 * 视频剪辑（内测入口，MyFragment）：显示录好的视频的路径。
 */
public class VideoTrimActivity extends BaseActivity {

    @Override
    protected int initLayoutId() {
        return R.layout.activity_video_trim;
    }

    @Override
    protected void initData() {
        TextView tvPath = findViewById(R.id.tv_path);
        File file = new File(VideoRecordActivity.getVideoPath(this));
        if (file.exists()) {
            tvPath.setText(file.getPath());
        } else {
            tvPath.setText("暂无录制的视频");
        }
        // Passing this works because the activity is itself the click listener, and onClick below
        // handles the back button.
        findViewById(R.id.rl_back).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.rl_back) {
            finish();
        }
    }
}
