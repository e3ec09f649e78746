package com.sellelor.sdk.control.bean;

import android.text.TextUtils;

/**
 * 盒子连接信息
 * <ul>
 * <li>{@link #ConnectBoxInfo(String, String)} 构造函数</li>
 * <li>{@link #getBoxName()} 获取盒子名称</li>
 * <li>{@link #getBoxID()} 获取盒子ID</li>
 * <li>{@link #toString()} 盒子信息字符串</li>
 * <li>{@link #equals(Object)} 判断盒子信息是否相等</li>
 * <li>{@link #hashCode()} hash code</li>
 * </ul>
 */
public class ConnectBoxInfo {
    /** 盒子ID*/
    private String mBoxID;
    /** 盒子名称*/
    private String mBoxName;

    public ConnectBoxInfo(String stringID, String name) {
        this.mBoxID = stringID;
        this.mBoxName = name;
    }

    public String getBoxName() {
        return mBoxName;
    }

    /**
     * The device marker is removed wherever it appears in the ID. For example, "GN3288BOX123"
     * gives "123". This needs a non-null ID; toString checks for that first.
     */
    public String getBoxID() {
        String id;
        if (mBoxID.contains("GN3288BOX")) {
            id = mBoxID.replace("GN3288BOX", "");
        } else if (mBoxID.contains("GN3288V")) {
            id = mBoxID.replace("GN3288V", "");
        } else {
            id = mBoxID;
        }
        return id;
    }

    @Override
    public String toString() {
        // For example, name "Room" and ID "GN3288V7" give "Room（7） ", with full-width brackets and
        // a trailing space.
        if (!TextUtils.isEmpty(mBoxID)) {
            if (!TextUtils.isEmpty(mBoxName)) {
                return mBoxName + "（" + getBoxID() + "） ";
            } else {
                return "" + getBoxID();
            }
        }
        return "";
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        ConnectBoxInfo boxInfo = (ConnectBoxInfo) o;

        // Only the raw ID is compared and the name is ignored. Two null IDs count as equal.
        return mBoxID != null ? mBoxID.equals(boxInfo.mBoxID) : boxInfo.mBoxID == null;
    }

    @Override
    public int hashCode() {
        // equals compares the ID only, so the hash must not depend on the name
        return mBoxID != null ? mBoxID.hashCode() : 0;
    }
}
