/*
 * A lazily created singleton that, when init runs, sets the root, shared-storage and cache paths
 * and creates the download, log and system folders under the root. Before init the getters return
 * null, and the root-based ones return strings beginning with "null".
 */
package com.core.path;

import android.app.Application;
import android.os.Environment;

import java.io.File;

/**
 * 应用目录（根、缓存、下载、日志、系统），init时创建
 */
public class PathUtil implements IPath {

    private static PathUtil mInstance;
    private String mRootPath;
    private String mSDRootPath;
    private String mCachePath;

    public static synchronized PathUtil getInstance() {
        if (mInstance == null) {
            mInstance = new PathUtil();
        }
        return mInstance;
    }

    public void init(Application application) {
        File external = application.getExternalFilesDir(null);
        // getExternalFilesDir returns null when shared storage is not available, so internal files
        // storage is used as the root instead.
        mRootPath = (external != null ? external : application.getFilesDir()).getAbsolutePath();
        mSDRootPath = Environment.getExternalStorageDirectory().getAbsolutePath();
        mCachePath = application.getCacheDir().getAbsolutePath();
        // The folder getters build their paths from mRootPath, so the root must be set before this
        // line.
        String[] dirs = {getDownPath(), getLogPath(), getSystemPath()};
        for (String dir : dirs) {
            // The result of mkdirs is not checked, so folders that already exist are left as they
            // are.
            new File(dir).mkdirs();
        }
    }

    @Override
    public String getRootPath() {
        return mRootPath;
    }

    @Override
    public String getSDRootPath() {
        return mSDRootPath;
    }

    @Override
    public String getCachePath() {
        return mCachePath;
    }

    @Override
    public String getDownPath() {
        return mRootPath + File.separator + "download";
    }

    @Override
    public String getLogPath() {
        return mRootPath + File.separator + "log";
    }

    @Override
    public String getSystemPath() {
        return mRootPath + File.separator + "system";
    }
}
