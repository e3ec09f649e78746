package com.sellelor.sdk.control.ptz.participantlist.decoration.listener;

/**
 * 获取吸顶View内容的回调接口
 */
public interface GroupListener {
    /**
     * 吸顶View获取title字符串
     *
     * @param groupPosition 吸顶View中,元素下标
     */
    String getGroupName(int groupPosition);
}
