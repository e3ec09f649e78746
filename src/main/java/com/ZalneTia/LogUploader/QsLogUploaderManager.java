/*
 * Singleton front end that starts log uploads, holds user details and the last upload result, and
 * turns error reports into delayed automatic uploads. start must be called first: it stores the
 * context and builds the shared LogUploadTask. The uploadLog variants copy caller data into
 * fields, configure the task and run it on a new thread, refusing while lastResult is 3.
 * onLogUploadDone takes the outcome, closes any error window, updates a persisted auto-upload flag
 * and notifies the listener. autoUploadLogUpdate debounces errors with a Timer, and
 * checkAutoUploadLog retries while the persisted flag is still set.
 */
package com.ZalneTia.LogUploader;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

public class QsLogUploaderManager
{
    private static final String TAG = "LogUploaderManager";

    private Context _context = null;

    private LogUploadTask logUploadTask;
    /**
     * volatile lets the double-checked locking in getInstance publish a fully built instance.
     */
    private static volatile QsLogUploaderManager instance = null;
    /**
     * Time of the first error in the current window, in epoch milliseconds; 0 means no window is
     * open.
     */
    private long autoUploadLogBeginTime = 0;
    private long autoUploadLogPassedTime = 0;
    /**
     * Minutes: a window accepts restarts for 50 minutes after its first error, and each restart
     * waits 10 minutes.
     */
    private static int AUTOUPLOADLOGMAXWAITTIME = 50;
    private static int AUTOUPLOADLOGWAITTIME = 10;
    /**
     * SharedPreferences file name and the boolean key that records an upload still owed after an
     * error.
     */
    public static String SHAREDATA = "SHAREDATA";
    public static String ISAUTOUPLOADLOG = "ISAUTOUPLOADLOG";
    private static boolean supportAutoUploadLog = true;
    private Timer timer;
    private String conferenceId;
    private String tempConferenceId;
    private String billingCode;
    private String pcode1;
    private String pcode2;
    private long hostUserId;

    public String getConferenceId()
    {
        return conferenceId;
    }

    public void setConferenceId(String conferenceId)
    {
        this.conferenceId = conferenceId;
    }

    public String getTempConferenceId()
    {
        return tempConferenceId;
    }

    public void setTempConferenceId(String tempConferenceId)
    {
        this.tempConferenceId = tempConferenceId;
    }

    public String getBillingCode()
    {
        return billingCode;
    }

    public void setBillingCode(String billingCode)
    {
        this.billingCode = billingCode;
    }

    public String getPcode1()
    {
        return pcode1;
    }

    public void setPcode1(String pcode1)
    {
        this.pcode1 = pcode1;
    }

    public String getPcode2()
    {
        return pcode2;
    }

    public void setPcode2(String pcode2)
    {
        this.pcode2 = pcode2;
    }

    public long getHostUserId()
    {
        return hostUserId;
    }

    public void setHostUserId(long hostUserId)
    {
        this.hostUserId = hostUserId;
    }

    //user info.
    private String phone = "";
    private String email = "";
    private String name = "";
    private String productVersion;
    private String description = "";

    private int deployment;

    private long userId = 0;
    private String boxId = "";

    private QsLogUploaderManager()
    {

    }

    /**
     * Static code shared by all callers: 8 after start or initUploadStatus, 3 while a zip and
     * upload run is active, otherwise the code from the last onLogUploadDone.
     */
    private static int lastResult;
    /**
     * Replaced by every uploadLog call, even one refused with 3, so the most recent caller's
     * listener is the one notified.
     */
    private IQsLogUploaderListener _listener = null;

    public String getPhone()
    {
        return phone;
    }

    public void setPhone(String phone)
    {
        this.phone = phone;
    }

    public String getEmail()
    {
        return email;
    }

    public void setEmail(String email)
    {
        this.email = email;
    }

    public String getName()
    {
        return name;
    }

    public void setName(String name)
    {
        this.name = name;
    }

    public long getUserId()
    {
        return userId;
    }

    public void setUserId(long userId)
    {
        this.userId = userId;
    }

    public String getProductVersion()
    {
        return productVersion;
    }

    public void setProductVersion(String productVersion)
    {
        this.productVersion = productVersion;
    }

    public String getDescription()
    {
        return description;
    }

    public void setDescription(String description)
    {
        this.description = description;
    }

    public String getBoxId()
    {
        return boxId;
    }

    public void setBoxId(String boxId)
    {
        this.boxId = boxId;
    }

    public static QsLogUploaderManager getInstance()
    {
        if (instance == null)
        {
            synchronized (QsLogUploaderManager.class)
            {
                if (instance == null)
                {
                    instance = new QsLogUploaderManager();
                }
            }
        }
        return instance;
    }

    /**
     * Does nothing once a task exists and LogUploadTask reports initialized, so later calls keep
     * the first context. It must precede the other methods, since they dereference _context and
     * logUploadTask.
     */
    public void start(Context context)
    {
        if (logUploadTask != null && LogUploadTask.isInit())
            return;

        _context = context;
        lastResult = 8;

        logUploadTask = new LogUploadTask();
        LogUploadTask.init(_context, this);
    }

    /**
     * Uploads right away only if ISAUTOUPLOADLOG is still true, meaning autoUploadLogUpdate
     * recorded an error and no upload has since finished with result 0. The upload's result code
     * is not passed back.
     */
    public void checkAutoUploadLog(String strLogPath, String prefix, String suffix,
                                   long userId, String phone, String email,
                                   String name, String productVersion,
                                   String description, String mboxId, IQsLogUploaderListener listener)
    {
        if (!supportAutoUploadLog)
            return;
        SharedPreferences settings = _context.getSharedPreferences(SHAREDATA, 0);
        boolean isAutoUploadLog = settings.getBoolean(ISAUTOUPLOADLOG, false);
        if (isAutoUploadLog)
        {
            Log.e(TAG, "AutoUploadLogTask:checkAutoUploadLog");
            uploadLog(strLogPath, prefix, suffix,
                    userId, phone, email,
                    name, productVersion,
                    description, mboxId, listener);
        } else
            Log.e(TAG, "AutoUploadLogTask:checkAutoUploadLog n");
    }

    /**
     * Records that an upload is owed, then debounces. The first call opens a window and schedules
     * an upload 10 minutes (600,000 ms) later. Each call less than 50 minutes (3,000,000 ms) after
     * the first cancels that timer and schedules a fresh 10-minute one carrying the new arguments.
     * Errors at 0, 8 and 15 minutes give one upload at 25 minutes; a call 50 or more minutes after
     * the first leaves the pending timer alone.
     */
    public synchronized void autoUploadLogUpdate(String strLogPath, String prefix, String suffix, boolean isBox, int errCode, String detail,
                                    long userId, String phone, String email,
                                    String name, String productVersion,
                                    String description, String mboxId, IQsLogUploaderListener listener)
    {
        if (!supportAutoUploadLog)
            return;
        //compare the time interval.Upload Log when the multiple error happened in a short time interval
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String date = sdf.format(new Date());
        Log.e(TAG, "AutoUploadLogTask:autoUploadLogUpdate:" + date);
        SharedPreferences settings = _context.getSharedPreferences(SHAREDATA, 0);
        SharedPreferences.Editor editor = settings.edit();
        editor.putBoolean(ISAUTOUPLOADLOG, true);
        // commit writes synchronously, so the flag is stored before the timer is scheduled.
        editor.commit();

        long currentTime = System.currentTimeMillis();
        if (autoUploadLogBeginTime == 0)
        {
            autoUploadLogBeginTime = currentTime;
            Log.e(TAG, "AutoUploadLogTask:autoUploadLogBeginTime:" + autoUploadLogBeginTime);
            timer = new Timer();
            timer.schedule(new AutoUploadLogTask(strLogPath, prefix, suffix,
                    userId, phone, email,
                    name, productVersion,
                    description, mboxId, listener), AUTOUPLOADLOGWAITTIME*60*1000);
        } else
        {
            autoUploadLogPassedTime = currentTime - autoUploadLogBeginTime;
            Log.e(TAG, "AutoUploadLogTask:autoUploadLogPassedTime:" + autoUploadLogPassedTime);
            if (autoUploadLogPassedTime < AUTOUPLOADLOGMAXWAITTIME*60*1000)
            {
                Log.e(TAG, "AutoUploadLogTask:autoUploadLogPassedTime<:restart");
                // A fresh Timer is needed because a cancelled Timer can no longer schedule tasks.
                timer.cancel();
                timer = new Timer();
                timer.schedule(new AutoUploadLogTask(strLogPath, prefix, suffix,
                        userId, phone, email,
                        name, productVersion,
                        description, mboxId, listener), AUTOUPLOADLOGWAITTIME*60*1000);
            }
        }
    }

    /**
     * Holds one call's arguments until the Timer fires, then uploads with them.
     */
    class AutoUploadLogTask extends TimerTask
    {
        String strLogPath;
        long userId;
        String phone;
        String email;
        String name;
        String productVersion;
        String description;
        String boxId;
        String prefix;
        String suffix;
        IQsLogUploaderListener listener;

        public AutoUploadLogTask(String strLogPath, String prefix, String suffix,
                                 long userId,
                                 String phone,
                                 String email,
                                 String name,
                                 String productVersion,
                                 String description,
                                 String mboxId, IQsLogUploaderListener listener)
        {
            this.strLogPath = strLogPath;
            this.userId = userId;
            this.phone = phone;
            this.email = email;
            this.name = name;
            this.productVersion = productVersion;
            this.description = description;
            this.boxId = mboxId;
            this.prefix = prefix;
            this.suffix = suffix;
            this.listener = listener;
        }

        @Override
        public void run()
        {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            String date = sdf.format(new Date());
            Log.e(TAG, "AutoUploadLogTask:" + date);

            // Locks the outer manager, the same monitor as its synchronized methods, so the window
            // fields change under one lock. A result of 3 leaves the window open until that run
            // reports through onLogUploadDone.
            synchronized (QsLogUploaderManager.this)
            {
                int result = uploadLog(strLogPath, prefix, suffix,
                        userId, phone, email,
                        name, productVersion,
                        description, boxId, listener);
                // No upload started, so onLogUploadDone will not end the error window; end it here.
                if (result == 1 && autoUploadLogBeginTime != 0)
                {
                    autoUploadLogBeginTime = 0;
                    autoUploadLogPassedTime = 0;
                    timer.cancel();
                }
            }
        }
    }

    /**
     * Returns 0 when a thread was started, 1 when setBaseInfo rejected the log path, and 3 when a
     * run is already active. lastResult becomes 3 before the thread starts, and every variant is
     * synchronized on this manager, so two calls cannot both start a run. The URL always comes
     * from Constants.UPLOAD_URL.
     */
    public synchronized int uploadLog(String strLogPath, String prefix, String suffix,
                         long userId,
                         String phone,
                         String email,
                         String name,
                         String productVersion,
                         String description,
                         String boxId, IQsLogUploaderListener listener)
    {
        int resultCode;
        _listener = listener;
        if (lastResult == 3)
        {
            resultCode = 3;
        } else
        {
            Log.d(TAG, "uploadLog() called with: strLogPath = [" + strLogPath + "], prefix = [" + prefix + "], suffix = [" + suffix + "], userId = [" + userId + "], phone = [" + phone + "], email = [" + email + "], name = [" + name + "], productVersion = [" + productVersion + "], description = [" + description + "], boxId = [" + boxId + "], listener = [" + listener + "]");

            setUserId(userId);
            setDescription(description);
            setEmail(email);
            setName(name);
            setPhone(phone);
            setProductVersion(productVersion);
            setBoxId(boxId);
            if (!logUploadTask.setBaseInfo(Constants.UPLOAD_URL, strLogPath, prefix, suffix))
            {
                resultCode = 1;
                Log.e(TAG, "uploadLog: the input parameters are invalid");
            } else
            {
                lastResult = 3;

                // Every new thread runs the same LogUploadTask; its state is static, so the thread
                // reads the settings just written by setBaseInfo.
                Thread zipUploadThread = new Thread(logUploadTask, "log_upload_task");
                zipUploadThread.start();

                resultCode = 0;
            }
        }

        return resultCode;
    }


    /**
     * Same flow and result codes as uploadLog, also storing the conference, billing and host
     * fields before starting; the debug line logs only the shared arguments.
     */
    public synchronized int uploadLogVSec(String strLogPath, String prefix, String suffix,
                         long userId,
                         String phone,
                         String email,
                         String name,
                         String productVersion,
                         String description,
                         String boxId,
                         String conferenceId,
                         String tempConferenceId,
                         String billingCode,
                         String pcode1,
                         String pcode2,
                         long hostUserId,
                         IQsLogUploaderListener listener)
    {
        int resultCode;
        _listener = listener;
        if (lastResult == 3)
        {
            resultCode = 3;
        } else
        {
            Log.d(TAG, "uploadLog() called with: strLogPath = [" + strLogPath + "], prefix = [" + prefix + "], suffix = [" + suffix + "], userId = [" + userId + "], phone = [" + phone + "], email = [" + email + "], name = [" + name + "], productVersion = [" + productVersion + "], description = [" + description + "], boxId = [" + boxId + "], listener = [" + listener + "]");

            setUserId(userId);
            setDescription(description);
            setEmail(email);
            setName(name);
            setPhone(phone);
            setProductVersion(productVersion);
            setBoxId(boxId);
            setConferenceId(conferenceId);
            setTempConferenceId(tempConferenceId);
            setBillingCode(billingCode);
            setPcode1(pcode1);
            setPcode2(pcode2);
            setHostUserId(hostUserId);
            if (!logUploadTask.setBaseInfo(Constants.UPLOAD_URL, strLogPath, prefix, suffix))
            {
                resultCode = 1;
                Log.e(TAG, "uploadLog: the input parameters are invalid");
            } else
            {
                lastResult = 3;

                Thread zipUploadThread = new Thread(logUploadTask, "log_upload_task");
                zipUploadThread.start();

                resultCode = 0;
            }
        }

        return resultCode;
    }

    /**
     * Unlike the other variants it leaves boxId unchanged and limits files by age. A dateBefore of
     * 1 to 7 keeps files modified within that many days, while 0, negatives and values above 7 zip
     * the whole folder.
     */
    public synchronized int uploadLog(String strLogPath, String prefix, String suffix,
                         long userId,
                         String phone,
                         String email,
                         String name,
                         String productVersion,
                         String description,
                         IQsLogUploaderListener listener,
                         int dateBefore)
    {
        int resultCode;

        _listener = listener;

        if (lastResult == 3)
        {
            resultCode = 3;
        } else
        {
            setUserId(userId);
            setDescription(description);
            setEmail(email);
            setName(name);
            setPhone(phone);
            setProductVersion(productVersion);

            if (!logUploadTask.setBaseInfo(Constants.UPLOAD_URL, strLogPath, prefix, suffix))
            {
                resultCode = 1;
                Log.e(TAG, "uploadLog: the input parameters are invalid");
            } else
            {
                // Must follow setBaseInfo, which switches date limiting off.
                logUploadTask.setDateBefore(dateBefore);
                lastResult = 3;

                Thread zipUploadThread = new Thread(logUploadTask, "log_upload_task");
                zipUploadThread.start();

                resultCode = 0;
            }
        }

        return resultCode;
    }

    /**
     * Static read of the shared code; 3 means a run is active.
     */
    public static int lastUploadStatus()
    {
        return lastResult;
    }

    /**
     * Resets the code to 8 unless a run is active, so an old result can be cleared without
     * allowing a second run beside a running one.
     */
    public int initUploadStatus()
    {
        if (lastResult != 3)
        {
            lastResult = 8;
        }
        Log.e(TAG, "initUploadStatus:" + lastResult);
        return lastResult;
    }

    /**
     * Called by LogUploadTask.run with codes other than 3; the manager is also handed to
     * UploadLogManager through setManager. Storing any code other than 3 ends the busy state, so
     * the next uploadLog can proceed. Only the result, window fields and timer change under the
     * lock; the preference write and listener call run outside it.
     */
    public void onLogUploadDone(int result, String desc)
    {
        synchronized (this)
        {
        lastResult = result;
        Log.d(TAG, "AutoUploadLogTask：onLogUploadDone: the result is " + result + " and desc is " + desc);
        if (supportAutoUploadLog && autoUploadLogBeginTime != 0)
        {
            autoUploadLogBeginTime = 0;
            autoUploadLogPassedTime = 0;
            // Also drops a pending automatic upload, so a finished run closes the error window.
            timer.cancel();
        }
        }
        SharedPreferences settings = _context.getSharedPreferences(SHAREDATA, 0);
        SharedPreferences.Editor editor = settings.edit();
        // Only result 0 clears the owed-upload flag; every other result keeps it set, so
        // checkAutoUploadLog will try again.
        if (result == 0)
            editor.putBoolean(ISAUTOUPLOADLOG, false);
        editor.commit();
        //notify the upper layer.
        if (_listener != null)
        {
            _listener.onLogUploadDone(result, desc);
        }
    }
}
