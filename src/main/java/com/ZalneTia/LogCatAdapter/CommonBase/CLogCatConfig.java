/*
 * Builds the path of a QSAppLogs folder under the external storage root, ending with a separator.
 */
package com.ZalneTia.LogCatAdapter.CommonBase;

import android.os.Environment;

import java.io.File;

public final class CLogCatConfig
{
    public static String  getExternalRootDir()
    {
        return Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "QSAppLogs" + File.separator;
    }
};
