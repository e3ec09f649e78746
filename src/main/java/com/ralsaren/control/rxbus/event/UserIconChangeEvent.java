/*
 * Carries a changed avatar string to event subscribers, which read it through the getter.
 */
package com.ralsaren.control.rxbus.event;

/**
 * 描述   头像改变事件
 */
public class UserIconChangeEvent {
    private String icon;

    public UserIconChangeEvent(String icon) {
        this.icon = icon;
    }

    public String getIcon() {
        return icon;
    }
}
