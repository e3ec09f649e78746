/*
 * Connected box identity that pairs a configured ID with an optional user-chosen name. The ID
 * decides equality, while the name only affects the display text.
 */
package com.ralsaren.control.bean;

import android.text.TextUtils;

public class ConnectBoxInfo {

    /** 服务端配置的BoxID */
    private String mBoxID;
    /** 用户改的名字 */
    private String mBoxName;

    public ConnectBoxInfo(String boxID, String name) {
        this.mBoxID = boxID;
        this.mBoxName = name;
    }

    public String getBoxName() {
        return mBoxName;
    }

    public String getBoxID() {
        // String.replace removes every occurrence of the GN3288BOX text, and it needs a non-null
        // ID.
        return mBoxID.replace("GN3288BOX", "");
    }

    @Override
    public String toString() {
        if (TextUtils.isEmpty(mBoxID)) {
            return "";
        }

        if (TextUtils.isEmpty(mBoxName)) {
            return mBoxID.replace("GN3288BOX", "");
        }

        // For ID GN3288BOX12 and name Room, this returns "Room（12） " with full-width parentheses
        // and a trailing space.
        return mBoxName + "（" + mBoxID.replace("GN3288BOX", "") + "） ";
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        ConnectBoxInfo that = (ConnectBoxInfo) o;

        return mBoxID != null ? mBoxID.equals(that.mBoxID) : that.mBoxID == null;

    }

    @Override
    public int hashCode() {
        int result = 0;
        result = 31 * result + (mBoxID != null ? mBoxID.hashCode() : 0);
        return result;
    }
}
