/*
 * Schedules work in two ways: Runnables go to the application's Handler from TvBoxControl, and
 * TimerTasks run on one shared Timer thread. cancelTask only removes Handler callbacks, so it has
 * no effect on Timer tasks.
 */
package com.ralsaren.control.util;

import android.os.SystemClock;

import com.ralsaren.control.TvBoxControl;

import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

public class TimerUtil {
    /**
     * One background thread runs every Timer task in turn, so a slow task delays the others.
     */
    private static Timer timer = new Timer();

    public static void execute(Runnable runnable, final int delayMill) {
        if(runnable != null) {
            if (delayMill <= 0) {
                TvBoxControl.getInstance().getHandler().post(runnable);
            } else {
                TvBoxControl.getInstance().getHandler().postDelayed(runnable, delayMill);
            }
        }
    }

    public static void executeUpTime(Runnable runnable, long upTimeMills) {
        if(runnable != null) {
            // upTimeMills is on the SystemClock.uptimeMillis base, and a time already past is
            // posted immediately.
            if (upTimeMills < SystemClock.uptimeMillis()) {
                TvBoxControl.getInstance().getHandler().post(runnable);
            } else {
                TvBoxControl.getInstance().getHandler().postAtTime(runnable, upTimeMills);
            }
        }
    }

    public static void execute(Runnable runnable) {
        execute(runnable,0);
    }


    public static void schedule(TimerTask task, final int delayMill) {
        if(task != null) {
            // Negative delays become 0, because Timer rejects negative delays.
            if (delayMill > 0) {
                timer.schedule(task, delayMill);
            } else {
                timer.schedule(task,0);
            }
        }
    }

    public static void schedule(TimerTask task,final int delayMill,final long periodMill) {
        if(task != null) {
            // A negative delay or a non-positive period is ignored without scheduling anything.
            if (delayMill >= 0 && periodMill > 0) {
                timer.schedule(task, delayMill, periodMill);
            }
        }
    }

    public static void scheduleUpTime(TimerTask task, long upTime) {
        if(task != null) {
            if (upTime >= 0) {
                // Date reads upTime as milliseconds since the epoch.
                timer.schedule(task, new Date(upTime));
            }
        }
    }

    public static void schedule(TimerTask task) {
        // Goes through execute, so the task runs on the Handler's thread rather than the Timer
        // thread and can be removed with cancelTask.
        execute(task,0);
    }

    public static void cancelTask(Runnable runnable) {
        TvBoxControl.getInstance().getHandler().removeCallbacks(runnable);
    }
}
