/*
 * Public-field holder for one settings row: icon, id, title, group, arrow flag, and detail text
 * with an error image.
 */
package com.ralsaren.control.bean.Setting;

/**
 * @description 设置界面的base类，提供基础数据.
 */
public class SettingBaseBean {    //基础类

    public int iconResourceId = 0;
    public int id = 0;
    public String title = "";
    public int groudId = 0;  //分组id
    public boolean isRighArrow = true;
    public int rightDetailTitleErrorImageResource = 0;
    public String detailTitle;
    public boolean isDetailTitleHaveError = false;

}
