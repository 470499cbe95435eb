/*
 * Stores strings as files in one ACache folder under the app's cache directory, with one shared
 * instance per folder path. get returns that instance, put writes a key's value to its file, and
 * getAsString reads it back. Both are synchronized on the instance, so threads using it never
 * interleave a read with a write.
 */
package com.braratro.app.util;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.Map;

/**
 * 简单的文件缓存：每个键一个文件，放在应用缓存目录的 ACache 下。
 */
public class ACache {

    private static final Charset UTF_8 = Charset.forName("UTF-8");
    private static final Map<String, ACache> instances = new HashMap<>();
    private final File dir;

    private ACache(File dir) {
        this.dir = dir;
    }

    public static synchronized ACache get(Context context) {
        // The application context gives every Activity the same folder, and so the same instance.
        File dir = new File(context.getApplicationContext().getCacheDir(), "ACache");
        ACache cache = instances.get(dir.getPath());
        if (cache == null) {
            cache = new ACache(dir);
            instances.put(dir.getPath(), cache);
        }
        return cache;
    }

    private File fileOf(String key) {
        // The file name is the key's String.hashCode in decimal, so key "a" maps to file 97. A
        // null key throws NullPointerException.
        return new File(dir, String.valueOf(key.hashCode()));
    }

    public synchronized void put(String key, String value) {
        // The folder is created on the first write. If that fails, the value is not stored.
        if (!dir.exists() && !dir.mkdirs()) {
            return;
        }
        try (FileOutputStream out = new FileOutputStream(fileOf(key))) {
            // A null value is written as an empty file, so reading it back gives "" rather than
            // null.
            out.write((value == null ? "" : value).getBytes(UTF_8));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /** 没有缓存或读取失败时返回 null */
    public synchronized String getAsString(String key) {
        File file = fileOf(key);
        if (!file.exists()) {
            return null;
        }
        // Reads until the buffer is full or the stream ends early, then decodes only the bytes
        // read.
        byte[] data = new byte[(int) file.length()];
        try (FileInputStream in = new FileInputStream(file)) {
            int read = 0;
            while (read < data.length) {
                int n = in.read(data, read, data.length - read);
                if (n < 0) {
                    break;
                }
                read += n;
            }
            return new String(data, 0, read, UTF_8);
        } catch (IOException e) {
            return null;
        }
    }
}
