/*
 * Callback contract with one no-argument method for timer-driven work.
 */
package com.ralsaren.control.util.timer;

public interface ITimerProcessor {
	public void process();
}
