/*
 * Zips a log folder into a temp folder beside it and hands the archives to UploadLogManager,
 * reporting the outcome to QsLogUploaderManager. All state is static, so every instance shares it.
 * init runs once with a context, and setBaseInfo sets the URL and paths and turns date limiting
 * off. setDateBefore may then limit files by age, and run executes on a worker thread. run's
 * zipping clears old archives, writes 18 MiB parts and re-wraps split parts, then starts the
 * upload; the code from startUpload decides whether the temp folder is cleared and the manager
 * notified.
 */
package com.ZalneTia.LogUploader;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import net.lingala.zip4j.core.ZipFile;
import net.lingala.zip4j.exception.ZipException;
import net.lingala.zip4j.model.ZipParameters;

import com.cydelix.loguploader.DateUtil;

public class LogUploadTask implements Runnable
{
    private static final String TAG = LogUploadTask.class.getSimpleName();
    /**
     * Set by the first successful init and never cleared, so later init calls are ignored even
     * with another context or manager.
     */
    private static boolean isInit = false;
    private static Context mContext = null;
    private static String mUploadResultDesc;

    /**
     * Created by init and refilled by initHeader before each upload.
     */
    private static HttpParameters mParams = null;
    /**
     * Stays null until setBaseInfo runs; startUpload returns 1 while it is null.
     */
    private static String Upload_Url;

    /**
     * Defaults only; setBaseInfo replaces this and mTempZipPath.
     */
    private static String mLogPath = "/mnt/internal_sd/QSAppLogs/log";
    private static String mTempZipPath = "/mnt/internal_sd/QSAppLogs/temp/";
    private static String mFilePrefix = null;
    private static String mFileSuffix = null;
    private static String mZipLogFilePath;
    private static String mZipLogFileName;

    private static QsLogUploaderManager mConfManager;

    /**
     * Cutoff in epoch milliseconds; in limited mode only files modified at or after it are zipped.
     */
    private static long mWeekBeforeDayTime = 0L;
    private static boolean mLimitedDate = false;

    public LogUploadTask()
    {

    }

    /**
     * On a zip failure the temp folder is cleared and LOG_UPLOAD_INTERNAL_ERROR is reported.
     * Otherwise startUpload is called with isWifiOnly false, so any connected network is accepted.
     */
    @Override
    public void run()
    {
        boolean zipLogResult;
        if (mLimitedDate)
        {
            zipLogResult = zipLogFilesLimitedDate();
        } else
        {
            zipLogResult = zipLogFiles();
        }
        // On success the code from startUpload decides the rest. Code 3 means the upload was
        // started with mTempZipPath, so its archives are left in place. Codes 1, 2 or 4 clear the
        // temp folder and are reported to the manager.
        if (zipLogResult)
        {
            //zip done, start to upload.
            int result = startUpload(false);

            //3 means the upload thread is still running.
            if(result != 3)
            {
                //refresh archive folder.
                ClearTempZipFiles(mTempZipPath);
                //notify it to upper layer.
                if (mConfManager != null)
                {
                    mConfManager.onLogUploadDone(result, mUploadResultDesc);
                }
            }
        } else
        {
            Log.e(TAG, "Failed to zip log files, upload terminated.");
            ClearTempZipFiles(mTempZipPath);
            mUploadResultDesc = "Failed to zip log files, upload terminated.";
            if (mConfManager != null)
            {
                mConfManager.onLogUploadDone(Constants.LOG_UPLOAD_INTERNAL_ERROR, mUploadResultDesc);
            }
        }
    }

    /**
     * Only the first call with a non-null context takes effect; it keeps the manager that receives
     * results and also registers it with UploadLogManager. A null context leaves isInit false, so
     * a later call can still succeed.
     */
    public static void init(Context context, QsLogUploaderManager mgr)
    {
        if(context != null && !isInit)
        {
            mConfManager = mgr;
            mContext = context;
            mParams = new HttpParameters();

            Log.i(TAG, "--------====LogUploadTask initialized.");
            UploadLogManager.getInstance(mContext).setManager(mgr);

            isInit = true;
        }
    }

    /**
     * Positive counts turn on date-limited zipping and compute the cutoff; zero or negative zips
     * the whole folder. A count above 7 goes through generateDateBefore back to setDateBefore(0),
     * so 10 acts like 0, while 3 sets the cutoff to now minus three days.
     */
    public void setDateBefore(int dateBefore)
    {
        if (dateBefore > 0)
        {
            mLimitedDate = true;
            generateDateBefore(dateBefore);
        } else
        {
            mLimitedDate = false;
        }
    }

    private void generateDateBefore(int dateBefore)
    {
        if (dateBefore > 7)
        {
            dateBefore = 0;
            setDateBefore(dateBefore);
        } else
        {
            if (dateBefore < 0)
            {
                dateBefore = 1;
            }
            mWeekBeforeDayTime = getWeekBeforeDayTime(dateBefore);
        }
    }

    /**
     * Returns false only when the log folder or its temp folder is missing and cannot be created;
     * nothing is stored then, so the earlier paths and URL stay. It turns date limiting off, so
     * setDateBefore must be called after it.
     */
    public boolean setBaseInfo(String destUrl,
                               String strLogPath,
                               String prefix,
                               String suffix)
    {
        boolean result = false;
        setDateBefore(0);

        //generate log path and temp path.
        String strTempZipPath;
        // The temp folder sits beside the log folder: "/x/QSAppLogs/log" gives
        // "/x/QSAppLogs/temp/", and "/x/log/" gives "/x/log/temp/". A path with no separator makes
        // lastIndexOf return -1, and substring then throws StringIndexOutOfBoundsException.
        strTempZipPath = strLogPath.substring(0, strLogPath.lastIndexOf(File.separator)) +
                File.separator + "temp" + File.separator;

        Log.d(TAG, "temp zip path: " + strTempZipPath);

        //create log folder.
        File fileLogPath = new File(strLogPath);
        if (!fileLogPath.exists() && !fileLogPath.isDirectory())
        {
            Log.e(TAG, "Not found this path : " + strLogPath + ", try to create it.");
            if (!fileLogPath.mkdirs())
            {
                Log.e(TAG, "Failed to create :" + strLogPath + ", did you have permission to write this location?");
                return result;
            }
        }

        //create temp zip folder.
        File fileTempPath = new File(strTempZipPath);
        if (!fileTempPath.exists() && !fileTempPath.isDirectory())
        {
            Log.e(TAG, "Not found this path : " + strTempZipPath + ", try to create it.");
            if (!fileTempPath.mkdirs())
            {
                Log.e(TAG, "Failed to create :" + strTempZipPath + ", did you have permission to write this location?");
                return result;
            }
        }

        //optional parameters, prefix and suffix.
        if (prefix == null)
        {
            mFilePrefix = null;
        } else
        {
            mFilePrefix = prefix;
        }
        if (suffix == null)
        {
            mFileSuffix = null;
        } else
        {
            mFileSuffix = suffix;
        }

        //simply assign base info to mem.
        Upload_Url = destUrl;
        mLogPath = strLogPath;
        mTempZipPath = strTempZipPath;

        mLimitedDate = false;
        result = true;
        return result;
    }

    /**
     * Returns only the file name, built around a DateUtil stamp of the current time. A suffix is
     * used only together with a prefix: "app" and "v2" give "app_<stamp>_v2.zip", while a suffix
     * alone is dropped, giving "<stamp>.zip".
     */
    private String createZipFilePathName()
    {
        String ZipFileName = DateUtil.formatDate(new Date(), 1);

        if (mFilePrefix != null && mFileSuffix != null)
            ZipFileName = mFilePrefix + "_" + ZipFileName + "_" + mFileSuffix + ".zip";
        else if (mFilePrefix != null)
            ZipFileName = mFilePrefix + "_" + ZipFileName + ".zip";
        else
            ZipFileName = ZipFileName + ".zip";

        return ZipFileName;
    }

    /**
     * Deletes each plain file directly in strFolder whose name contains ".zip" or ".z0", including
     * split parts and the wrappers made by RenameSplitZipFiles; subfolders are not entered. A
     * missing folder gives a null listing and nothing happens, and failed deletions are ignored.
     */
    public void ClearTempZipFiles(String strFolder)
    {
        ArrayList<String> filelist = new ArrayList<String>();

        File root = new File(strFolder);

        File[] files = root.listFiles();

        if (files != null)
        {
            for (File file : files)
            {
                if (file.isDirectory())
                {
                    continue;
                } else
                {
                    if (file.getName().contains(".z0") || file.getName().contains(".zip"))
                    {
                        filelist.add(file.getAbsolutePath());
                    }
                }
            }
        }

        for (int i = 0; i < filelist.size(); i++)
        {
            Log.d(TAG, "delete useless file: " + filelist.get(i));
            File fileToDelete = new File(filelist.get(i));
            fileToDelete.delete();
        }
    }

    /**
     * Acts only when some ".z0" part exists, meaning the archive was split. Each part and the
     * final ".zip" is compressed into its own new archive named after it plus ".zip", then the
     * originals are deleted: "a.zip" and "a.z01" become "a.zip.zip" and "a.z01.zip".
     */
    private void RenameSplitZipFiles(String strFolder)
    {
        ArrayList<String> filelist = new ArrayList<String>();

        File root = new File(strFolder);

        File[] files = root.listFiles();

        boolean bExistSplitZipFile = false;
        if (files != null)
        {
            for (File file : files)
            {
                if (file.isDirectory())
                {
                    continue;
                } else
                {
                    if (file.getName().contains(".z0"))
                    {
                        //need time to rename.
                        bExistSplitZipFile = true;
                        break;
                    }
                }
            }
        }

        if (bExistSplitZipFile)
        {
            Log.d(TAG, "Found splitted compress file, do compress more...");

            // Reuses the listing taken before compression, so the new wrappers are not wrapped
            // again.
            for (File file : files)
            {
                if (file.isDirectory())
                {
                    continue;
                } else
                {
                    if (file.getName().contains(".z0") || file.getName().contains(".zip"))
                    {
                        try
                        {
                            ZipFile zipFile = new ZipFile(file.getAbsolutePath() + ".zip");

                            ZipParameters parameters = new ZipParameters();

                            parameters.setCompressionLevel(5);
                            parameters.setCompressionMethod(8);

                            zipFile.addFile(file.getAbsoluteFile(), parameters);
                            Log.d(TAG, "Compress done: " + file.getAbsolutePath());
                            // Only parts whose wrapping succeeded are queued for deletion; a part
                            // that threw stays as it was.
                            filelist.add(file.getAbsolutePath());
                        } catch (ZipException e)
                        {
                            e.printStackTrace();
                        }
                    }
                }
            }

            for (int i = 0; i < filelist.size(); i++)
            {
                Log.d(TAG, "Remove original compress file : " + filelist.get(i));
                File fileToDelete = new File(filelist.get(i));
                fileToDelete.delete();
            }
        }
    }

    /**
     * Zips all of mLogPath, clearing the temp folder first so archives from an earlier run are not
     * uploaded again. Returns false only on a ZipException from zip4j.
     */
    public boolean zipLogFiles()
    {
        boolean bResult = false;
        //File zip file name.
        mZipLogFileName = createZipFilePathName();
        //File zip file path.
        mZipLogFilePath = mTempZipPath + mZipLogFileName;

        Log.v(TAG, "Create log zip file : " + mZipLogFilePath);

        ClearTempZipFiles(mTempZipPath);

        try
        {
            ZipFile zipFile = new ZipFile(mZipLogFilePath);

            ZipParameters parameters = new ZipParameters();

            parameters.setCompressionLevel(5);
            parameters.setCompressionMethod(8);

            //Set zip file with split mode. 18MB per compressed file.
            zipFile.createZipFileFromFolder(mLogPath, parameters, true,
                    18*1024*1024);

            // Must run after the archive is complete, since it decides from the parts on disk
            // whether splitting happened.
            RenameSplitZipFiles(mTempZipPath);

            bResult = true;
        } catch (ZipException e)
        {
            e.printStackTrace();
            bResult = false;
        }

        return bResult;
    }

    /**
     * Moves the current moment back dateBefore days, keeping the time of day. A lenient Calendar
     * rolls a day of month below 1 into the previous month: on the 2nd, minus 3 gives the
     * second-to-last day of the month before.
     */
    private static long getWeekBeforeDayTime(int dateBefore)
    {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date());
        calendar.set(Calendar.DATE, calendar.get(Calendar.DATE) - dateBefore);
        return calendar.getTime().getTime();
    }

    /**
     * Recursively collects, as a flat list, the files under filePath that pass
     * checkIsValidLogFile. It never returns null; a missing path or a plain file gives an empty
     * list.
     */
    private List<File> getValidLogFiles(File filePath)
    {
        List<File> logPathList = new ArrayList<File>();
        if (filePath.exists() || filePath.isDirectory())
        {
            File[] files = filePath.listFiles();
            if (files != null)
            {
                for (int i = 0; i < files.length; i++)
                {
                    File file = files[i];
                    if (file.isDirectory())
                    {
                        List<File> lists = getValidLogFiles(file);
                        if (lists != null && lists.size() > 0)
                        {
                            logPathList.addAll(lists);
                        }
                    } else
                    {
                        if (checkIsValidLogFile(file))
                        {
                            logPathList.add(file);
                        }
                    }
                }
            }
        }
        return logPathList;
    }

    private boolean checkIsValidLogFile(File file)
    {
        return file.isFile() && file.lastModified() >= mWeekBeforeDayTime;
    }

    /**
     * Same flow as zipLogFiles, but zips only the files getValidLogFiles finds under mLogPath, so
     * it relies on the cutoff set by setDateBefore.
     */
    public boolean zipLogFilesLimitedDate()
    {
        boolean bResult = false;
        //File zip file name.
        mZipLogFileName = createZipFilePathName();
        //File zip file path.
        mZipLogFilePath = mTempZipPath + mZipLogFileName;

        Log.v(TAG, "Create log zip file : " + mZipLogFilePath);

        ClearTempZipFiles(mTempZipPath);

        try
        {
            ZipFile zipFile = new ZipFile(mZipLogFilePath);
            ZipParameters parameters = new ZipParameters();
            parameters.setCompressionLevel(5);
            parameters.setCompressionMethod(8);
            ArrayList<File> files = new ArrayList<File>();
            File fileLogPath = new File(mLogPath);
            files.addAll(getValidLogFiles(fileLogPath));

            //Set zip file with split mode. 18MB per compressed file.
            zipFile.createZipFile(files, parameters, true, 18*1024*1024);
            RenameSplitZipFiles(mTempZipPath);
            bResult = true;
        } catch (ZipException e)
        {
            e.printStackTrace();
            bResult = false;
        }

        return bResult;
    }

    /**
     * Clears first so repeated uploads do not accumulate entries; the multipart content type is
     * stored as one of these parameters.
     */
    private void initHeader()
    {
        mParams.clear();
        mParams.add("sessionKey", "YOUR_SESSION_KEY");
        mParams.add("tangLogFolder", "CydelixBox");
        mParams.add("Content-Type", "multipart/form-data; boundary=---------------------------7db4452f0e0e");
    }

    /**
     * Returns 1 when init or setBaseInfo has not run, and 2 when there is no network or isWifiOnly
     * is set without Wi-Fi. Returns 4 when UploadLogManager.uploadAllZipFiles reports failure and
     * 3 when it reports success. Each outcome also sets mUploadResultDesc.
     */
    public int startUpload(boolean isWifiOnly)
    {
        if (!isInit || mContext == null ||  Upload_Url == null)
        {
            mUploadResultDesc = "Cannot upload until you initialized LogUploadTask.";
            Log.e(TAG, mUploadResultDesc);
            return 1;
        }

        if (!LogCollectorUtility.isNetworkConnected(mContext))
        {
            mUploadResultDesc = "Cannot upload until network is connected.";
            Log.w(TAG, mUploadResultDesc);
            return 2;
        } else
        {
            boolean isWifiMode = LogCollectorUtility.isWifiConnected(mContext);
            if (isWifiOnly && !isWifiMode)
            {
                mUploadResultDesc = "Cannot upload until network is connected.";
                Log.w(TAG, mUploadResultDesc);
                return 2;
            }
        }

        initHeader();

        if(!UploadLogManager.getInstance(mContext).uploadAllZipFiles(mTempZipPath, Upload_Url, mParams))
        {
            mUploadResultDesc = "Something wrong when starting upload thread.";
            Log.w(TAG, mUploadResultDesc);
            return 4;
        }
        else
        {
            mUploadResultDesc = "Upload thread is started successfully.";
            Log.v(TAG, mUploadResultDesc);
            return 3;
        }
    }

    public static boolean isInit()
    {
        return isInit;
    }
}
