package com.sellelor.sdk.control.bean;

/**
 * One entry of the tips queue of BaseFragment: the text and whether the tips image shows with it.
 */
public class TipsMessage {
    public String message;
    public boolean isShowImage;
}
