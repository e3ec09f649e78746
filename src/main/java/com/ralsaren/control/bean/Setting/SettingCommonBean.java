/*
 * Minimal settings entry that holds only an id and a title.
 */
package com.ralsaren.control.bean.Setting;

/**
 * @description 设置界面信息的bean.
 */
public class SettingCommonBean {

    public int id = 0;
    public String title = "";
}
