/*
 * Callback that receives the chosen area code and its display label.
 */
package com.ralsaren.control.register.areacode;

/**
 * <p>Title: ISelectAreaCode</p>
 * <p>Description: 选择地区码接口</p>
 */
public interface ISelectAreaCode {
    public void selectAreaCode(String areaCode, String areaName1);
}
