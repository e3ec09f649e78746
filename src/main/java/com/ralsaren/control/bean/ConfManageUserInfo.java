/*
 * User identity wrapper whose equality and hash depend only on the numeric user ID, which suits it
 * for use as a set or map key.
 */
package com.ralsaren.control.bean;

public class ConfManageUserInfo {

    protected long mUserID = 0;

    public ConfManageUserInfo(long userID) {
        mUserID = userID;
    }

    public long getUserID() {
        return mUserID;
    }

    public void setUserID(long userID) {
        mUserID = userID;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        ConfManageUserInfo that = (ConfManageUserInfo) o;

        if (mUserID != that.mUserID) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Folds the 64-bit ID to 32 bits by XORing its two halves; for example, 0x100000001 gives
        // 1 ^ 1 = 0.
        return (int) (mUserID ^ (mUserID >>> 32));
    }
}
