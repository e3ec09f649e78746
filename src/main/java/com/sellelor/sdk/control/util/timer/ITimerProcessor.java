/*
 * Declares a single no-argument task method, process, for timer-driven work.
 */
package com.sellelor.sdk.control.util.timer;

/**
 * 计时器任务。
 */
public interface ITimerProcessor {
    void process();
}
