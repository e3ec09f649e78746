/*
 * Caches Serializable objects on disk, one file per key, in an "ACache" folder inside the app
 * cache directory. get hands out one shared instance, and put and getAsObject each open and close
 * their own stream on that key's file. Nothing is held in memory, so every read goes to the file.
 */
package com.ralsaren.control.util;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * 文件对象缓存：每个键一个文件，存放序列化对象
 */
public class ACache {

    /**
     * Shared instance, guarded by get's class lock and replaced only when the cache folder path
     * changes.
     */
    private static ACache mInstance;
    private final File mCacheDir;

    private ACache(File cacheDir) {
        mCacheDir = cacheDir;
    }

    public static synchronized ACache get(Context context) {
        File dir = new File(context.getCacheDir(), "ACache");
        // When the folder is missing and cannot be created the caller gets null, so each caller
        // must check the result.
        if (!dir.exists() && !dir.mkdirs()) {
            return null;
        }
        if (mInstance == null || !mInstance.mCacheDir.equals(dir)) {
            mInstance = new ACache(dir);
        }
        return mInstance;
    }

    private File file(String key) {
        // The file name is the decimal text of key.hashCode(), which can be negative; a null key
        // throws NullPointerException here.
        return new File(mCacheDir, String.valueOf(key.hashCode()));
    }

    public void put(String key, Serializable value) {
        File f = file(key);
        // A null value removes the stored entry instead of writing anything.
        if (value == null) {
            f.delete();
            return;
        }
        ObjectOutputStream out = null;
        try {
            out = new ObjectOutputStream(new FileOutputStream(f));
            out.writeObject(value);
        } catch (Exception e) {
            // Removes a partly written file so a later read does not meet a truncated stream.
            f.delete();
        } finally {
            try {
                if (out != null) {
                    out.close();
                }
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * 读出对象，没有或读取失败时为null
     */
    public Object getAsObject(String key) {
        File f = file(key);
        if (!f.exists()) {
            return null;
        }
        ObjectInputStream in = null;
        try {
            in = new ObjectInputStream(new FileInputStream(f));
            return in.readObject();
        } catch (Exception e) {
            // Missing classes, corrupt data and I/O errors all end here and give null.
            return null;
        } finally {
            try {
                if (in != null) {
                    in.close();
                }
            } catch (Exception ignored) {
            }
        }
    }
}
