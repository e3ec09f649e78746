/*
 * Static helpers over Android system services that keep no state. reopenApp restarts the launch
 * activity in a fresh task. fixInputMethodManagerLeak clears private view fields of the input
 * method manager through reflection. getProcessName looks up a pid among running processes, and
 * isZh compares the user locale from LocaleUtils.
 */
package com.ralsaren.control.util;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.view.inputmethod.InputMethodManager;

import java.lang.reflect.Field;
import java.util.List;

/**
 * 应用进程与界面工具
 */
public class AppUtils {

    /**
     * 重新打开应用：从启动页重新开始，清掉当前任务
     */
    public static void reopenApp(Activity activity) {
        Intent intent = activity.getPackageManager().getLaunchIntentForPackage(activity.getPackageName());
        if (intent != null) {
            // CLEAR_TASK takes effect only together with NEW_TASK; with both, every activity in
            // the task is dropped before the launch activity starts.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            activity.startActivity(intent);
        }
        // Runs even when there is no launch intent, so the calling screen closes in both cases.
        activity.finish();
    }

    /**
     * 断开InputMethodManager对已销毁界面视图的引用
     */
    public static void fixInputMethodManagerLeak(Context context) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm == null) {
            return;
        }
        String[] fields = {"mCurRootView", "mServedView", "mNextServedView"};
        for (String name : fields) {
            try {
                Field f = imm.getClass().getDeclaredField(name);
                f.setAccessible(true);
                Object view = f.get(imm);
                // Clears only views created from the given context, so a view belonging to another
                // live screen stays served.
                if (view instanceof android.view.View && ((android.view.View) view).getContext() == context) {
                    f.set(imm, null);
                }
            } catch (Throwable t) {
                // field absent on this platform version
            }
        }
    }

    /**
     * 进程名，未知时为null
     */
    public static String getProcessName(Context context, int pid) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // A missing service and a null process list both lead to a null result.
        List<ActivityManager.RunningAppProcessInfo> runningApps = am == null ? null : am.getRunningAppProcesses();
        if (runningApps == null) {
            return null;
        }
        for (ActivityManager.RunningAppProcessInfo procInfo : runningApps) {
            if (procInfo.pid == pid) {
                return procInfo.processName;
            }
        }
        return null;
    }

    /**
     * 当前语言是否为简体中文
     */
    public static boolean isZh(Context context) {
        // This is a prefix test on the locale strings, so any locale whose string starts with
        // LOCALE_CHINESE's string counts.
        return LocaleUtils.getUserLocale(context).toString().startsWith(LocaleUtils.LOCALE_CHINESE.toString());
    }
}
