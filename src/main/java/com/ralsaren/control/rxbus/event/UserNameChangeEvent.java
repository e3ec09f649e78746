/*
 * Carries a changed nickname string to event subscribers, which read it through the getter.
 */
package com.ralsaren.control.rxbus.event;

/**
 * 描述   修改昵称事件
 */
public class UserNameChangeEvent {
    private String selfName;

    public UserNameChangeEvent(String selfName) {
        this.selfName = selfName;
    }

    public String getSelfName() {
        return selfName;
    }
}
