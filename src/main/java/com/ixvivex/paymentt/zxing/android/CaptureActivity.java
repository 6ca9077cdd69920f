/*
 * Scans a code through the camera. onResume opens the camera and registers this activity for
 * preview frames, while the surface callbacks track whether the preview surface exists; whichever
 * of the two comes second starts the preview. Each frame passes through onPreviewFrame to decode,
 * which hands the luminance to zxing and, on a hit, returns the text and finishes. onPause stops
 * and releases the camera, and the next onResume opens it again.
 */
package com.ixvivex.paymentt.zxing.android;

import android.content.Intent;
import android.hardware.Camera;
import android.os.Bundle;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.ixvivex.paymentt.R;

/**
 * 扫一扫：相机预览帧交给 zxing 解码，解出后以结果码 1010 和 "RESULTSTRING" 返回扫到的文字
 */
public class CaptureActivity extends AppCompatActivity implements SurfaceHolder.Callback, Camera.PreviewCallback {

    private Camera camera;
    private SurfaceHolder surfaceHolder;
    /**
     * True between surfaceCreated and surfaceDestroyed, so onResume can start the preview at once
     * when the surface already exists.
     */
    private boolean hasSurface;
    /**
     * One reader serves every frame; decode resets it after each attempt.
     */
    private final MultiFormatReader reader = new MultiFormatReader();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_capture);
        SurfaceView surfaceView = findViewById(R.id.preview_view);
        surfaceHolder = surfaceView.getHolder();
        surfaceHolder.addCallback(this);
        findViewById(R.id.rl_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        try {
            camera = Camera.open();
            // Only the on-screen preview is turned 90 degrees; the frame bytes handed to
            // onPreviewFrame keep the sensor's orientation.
            camera.setDisplayOrientation(90);
            camera.setPreviewCallback(this);
            if (hasSurface) {
                startPreview();
            }
        } catch (RuntimeException e) {
            Toast.makeText(this, "打开相机失败", Toast.LENGTH_SHORT).show();
            finish();
        }
    }

    @Override
    protected void onPause() {
        if (camera != null) {
            // The callback is removed before stopPreview and release so no further frame reaches
            // decode through a released camera.
            camera.setPreviewCallback(null);
            camera.stopPreview();
            camera.release();
            // Nulled so that surfaceCreated does not start a preview on the released camera and a
            // second onPause does nothing.
            camera = null;
        }
        super.onPause();
    }

    private void startPreview() {
        try {
            camera.setPreviewDisplay(surfaceHolder);
            camera.startPreview();
        } catch (Exception e) {
            Toast.makeText(this, "打开相机失败", Toast.LENGTH_SHORT).show();
            finish();
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        hasSurface = true;
        // The camera is open only if onResume already ran, so the preview starts here when the
        // surface comes last.
        if (camera != null) {
            startPreview();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        hasSurface = false;
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        // The width and height tell decode how to read the NV21 buffer; they are read from the
        // camera parameters for every frame.
        Camera.Size size = camera.getParameters().getPreviewSize();
        decode(data, size.width, size.height);
    }

    /**
     * 解码一帧 NV21 预览数据；解出时返回结果并关闭本页
     *
     * @return 是否解出
     */
    public boolean decode(byte[] data, int width, int height) {
        // Frames can still arrive after a successful decode has called finish; this check keeps a
        // second result from being set.
        if (isFinishing()) {
            return false;
        }
        // The crop is the whole frame (offset 0,0, full width and height) and only the Y plane is
        // read, the first width*height bytes, e.g. 921600 bytes for a 1280x720 frame; false means
        // no horizontal mirroring.
        PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, width, height, 0, 0, width, height, false);
        Result result;
        try {
            result = reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source)));
        } catch (NotFoundException e) {
            // No code in this frame, so the next preview frame is tried.
            return false;
        } finally {
            // Reset in finally so that state from decodeWithState never carries into the next
            // frame, whether this one decoded or not.
            reader.reset();
        }
        Intent intent = new Intent();
        intent.putExtra("RESULTSTRING", result.getText());
        // 1010 is the result code callers look for; CaptureFragment uses the same one.
        setResult(1010, intent);
        finish();
        return true;
    }
}
