/*
 * Stores each value in its own file under the ACache folder of the app cache directory, with the
 * key used as the file name. Every get returns a new instance pointing at the same folder, so
 * instances share state only through those files. put overwrites a key's file, getAsString reads
 * it back, and clear empties the folder.
 */
package com.ixvivex.paymentt.Utils;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.nio.charset.StandardCharsets;

/**
 * 简单的文件缓存，每个 key 一个文件，放在应用缓存目录的 ACache 下
 */
public class ACache {

    private final File cacheDir;

    private ACache(File cacheDir) {
        this.cacheDir = cacheDir;
        // Runs on every get; mkdirs just returns false when the folder already exists.
        cacheDir.mkdirs();
    }

    public static ACache get(Context ctx) {
        return new ACache(new File(ctx.getCacheDir(), "ACache"));
    }

    public void put(String key, String value) {
        try (FileOutputStream out = new FileOutputStream(new File(cacheDir, key))) {
            out.write(value.getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public void put(String key, Serializable value) {
        // Java serialization writes a binary stream, so getAsString on such a key returns those
        // bytes decoded as text, not the object.
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(new File(cacheDir, key)))) {
            out.writeObject(value);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * @return 缓存的字符串，没有时返回 null
     */
    public String getAsString(String key) {
        File file = new File(cacheDir, key);
        if (!file.exists()) {
            return null;
        }
        try (FileInputStream in = new FileInputStream(file)) {
            // The buffer is sized from the length when the file is opened. The loop stops early at
            // end of stream, and only the bytes actually read are decoded.
            byte[] bytes = new byte[(int) file.length()];
            int read = 0;
            while (read < bytes.length) {
                int n = in.read(bytes, read, bytes.length - read);
                if (n < 0) {
                    break;
                }
                read += n;
            }
            return new String(bytes, 0, read, StandardCharsets.UTF_8);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 清除全部缓存
     */
    public void clear() {
        File[] files = cacheDir.listFiles();
        if (files != null) {
            for (File file : files) {
                file.delete();
            }
        }
    }
}
