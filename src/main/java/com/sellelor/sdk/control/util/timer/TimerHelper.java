package com.sellelor.sdk.control.util.timer;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Runs an ITimerProcessor every period on a timer thread (not the UI thread) until stopped.
 */
public class TimerHelper {
    private final int mPeriod;
    private final ITimerProcessor mProcessor;
    private Timer mTimer;

    public TimerHelper(int period, ITimerProcessor processor) {
        mPeriod = period;
        mProcessor = processor;
    }

    /**
     * @param repeat true: process() every period; false: once, one period from now
     */
    public synchronized void startTimer(boolean repeat) {
        stopTimer();
        mTimer = new Timer("TimerHelper", true);
        TimerTask task = new TimerTask() {
            @Override
            public void run() {
                mProcessor.process();
            }
        };
        if (repeat) {
            mTimer.schedule(task, mPeriod, mPeriod);
        } else {
            mTimer.schedule(task, mPeriod);
        }
    }

    public synchronized void stopTimer() {
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
    }
}
