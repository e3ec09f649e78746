/*
 * Holds a conference manager's user id. Equality and hashing use only that id, so two instances
 * with the same id match as map keys or set entries.
 */
package com.sellelor.sdk.control.bean;

/**
 * 会议控制人信息
 * <ul>
 * <li>{@link #ConfManageUserInfo(long)} 会议控制人构造函数</li>
 * <li>{@link #getUserID()} 获取用户UserID</li>
 * <li>{@link #setUserID(long)} 设置用户UserID</li>
 * <li>{@link #equals(Object)} 判断用户是否相等</li>
 * </ul>
 */
public class ConfManageUserInfo {
    /** 用户id*/
    protected long mUserID;

    public ConfManageUserInfo(long userID) {
        mUserID = 0;
        mUserID = userID;
    }

    public long getUserID() {
        return mUserID;
    }

    public void setUserID(long userID) {
        this.mUserID = userID;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        ConfManageUserInfo that = (ConfManageUserInfo) o;

        return that.mUserID == mUserID;
    }

    @Override
    public int hashCode() {
        // Folds the 64-bit id into an int by XOR of its upper and lower halves, as Long.hashCode
        // does. For id (1L << 32) + 5 this gives 1 ^ 5 = 4.
        return (int) (mUserID ^ (mUserID >>> 32));
    }
}
