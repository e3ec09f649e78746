/*
 * Callback contract with one method, process(), which takes no arguments and returns nothing.
 */
package com.ralsaren.control.timer;

public interface ITimerProcessor
{
    void process();
}
