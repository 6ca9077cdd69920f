/*
 * Turns a Bitmap into JPEG data, either as bytes capped near 100KB for upload or as a file in the
 * public Pictures folder that the media scanner is told about.
 */
package com.ixvivex.paymentt.Utils;

import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.os.Environment;

import com.ixvivex.paymentt.MyApplication;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 图片压缩与保存
 */
public class BitmapUtil {

    /**
     * 压缩成 JPEG，质量逐步降低直到不超过 100KB
     * @return 上传用的 JPEG 数据
     */
    public static byte[] compressImage02(Bitmap image) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        int options = 100;
        image.compress(Bitmap.CompressFormat.JPEG, options, baos);
        // Integer division puts the limit at 101 * 1024 bytes. Quality drops 100, 90, ... down to
        // 10, and at 10 the data is returned whatever its size.
        while (baos.toByteArray().length / 1024 > 100 && options > 10) {
            baos.reset();
            options -= 10;
            image.compress(Bitmap.CompressFormat.JPEG, options, baos);
        }
        return baos.toByteArray();
    }

    /**
     * 保存到相册（Pictures 目录）
     * @return 写入成功时 true
     */
    public static boolean saveBitmap2(Bitmap bitmap, String name) {
        if (bitmap == null) {
            return false;
        }
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        dir.mkdirs();
        // A file with the same name is overwritten.
        File file = new File(dir, name + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
        if (MyApplication.getContext() != null) {
            // Scanning makes the new file show up in gallery apps. It is skipped when no
            // application context is available.
            MediaScannerConnection.scanFile(MyApplication.getContext(), new String[]{file.getAbsolutePath()}, null, null);
        }
        return true;
    }
}
