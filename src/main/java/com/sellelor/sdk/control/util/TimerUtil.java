/*
 * Schedules Runnables on the SDK's Handler from QSRemoteControllerSDK, and TimerTasks on one
 * static java.util.Timer shared by all callers. Work posted to the handler can be withdrawn with
 * cancelTask. Work on the Timer must be cancelled through TimerTask.cancel.
 */
package com.sellelor.sdk.control.util;

import com.sellelor.sdk.control.QSRemoteControllerSDK;

import android.os.SystemClock;

import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Timer工具
 */
public class TimerUtil {

    /**
     * A single Timer thread runs every scheduled task in turn, so a slow task delays the others.
     * An exception thrown from a task ends that thread and makes later schedule calls throw
     * IllegalStateException.
     */
    private static Timer timer = new Timer();

    /**
     * 执行Runnable
     * @param runnable runnable
     * @param delayMillies 延时X毫秒
     */
    public static void execute(Runnable runnable, int delayMillies) {
        if (runnable != null) {
            // A zero or negative delay becomes a plain post instead of a delayed one.
            if (delayMillies <= 0)QSRemoteControllerSDK.getHandler().post(runnable);
            else  QSRemoteControllerSDK.getHandler().postDelayed(runnable, delayMillies);
        }
    }

    /**
     * 在UpTime时执行Runnable
     *
     * @param runnable    runable线程
     * @param upTimeMillies 运行时刻
     */
    public static void executeUpTime(Runnable runnable, long upTimeMillies) {
        if (runnable != null) {
            // The target is measured on SystemClock.uptimeMillis, the clock postAtTime expects; a
            // time already past is posted at once.
            long nowMillies = SystemClock.uptimeMillis();

            if (upTimeMillies < nowMillies)
                QSRemoteControllerSDK.getHandler().post(runnable);
            else QSRemoteControllerSDK.getHandler().postAtTime(runnable, upTimeMillies);
        }
    }

    /**
     * 立即执行Runnable
     */
    public static void execute(Runnable runnable) {
        execute(runnable, 0);
    }

    /**
     * 启动一个定时器
     * @param task         定时器
     * @param delayMillies 延时X毫秒执行
     */
    public static void schedule(TimerTask task, int delayMillies) {
        if (task != null) {
            // Timer rejects negative delays with IllegalArgumentException, so any value at or
            // below zero is scheduled with 0.
            if (delayMillies > 0) {
                timer.schedule(task, delayMillies);
            } else {
                timer.schedule(task, 0);
            }
        }
    }

    /**
     * 启动一个定时器并且定时循环执行
     *
     * @param task         定时器
     * @param delayMillies 延时X毫秒执行
     * @param periodMillies 间隔X毫秒执行一次
     */
    public static void schedule(TimerTask task, int delayMillies, long periodMillies) {
        // Invalid arguments are ignored silently and nothing is scheduled.
        if (task != null && delayMillies >= 0 && periodMillies > 0) {
            timer.schedule(task, delayMillies, periodMillies);
        }
    }

    /**
     * 启动一个定时器，在指定时刻运行
     * @param task         定时器
     * @param upTimeMillies 运行时刻
     */
    public static void scheduleUpTime(TimerTask task, long upTimeMillies) {
        if (task != null && upTimeMillies >= 0) {
            timer.schedule(task, new Date(upTimeMillies));
        }
    }

    /**
     * 立即执行一个定时任务
     *
     * @param task 定时器
     */
    public static void schedule(TimerTask task) {
        // A TimerTask is also a Runnable, so this runs it on the handler, not on the Timer thread,
        // and cancelTask can remove it.
        execute(task, 0);
    }

    /**
     * 取消Runnable
     *
     * @param runnable runnable
     */
    public static void cancelTask(Runnable runnable) {
        // Removes only pending handler posts of this exact Runnable; tasks on the Timer are
        // unaffected.
        QSRemoteControllerSDK.getHandler().removeCallbacks(runnable);
    }
}
