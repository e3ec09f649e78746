/*
 * A single callback that receives two strings, nt and code, for a chosen area code.
 */
package com.sellelor.sdk.control.main.audio;

public interface ISelectAreaCode {
    void selectAreaCode(String nt, String code);
}
