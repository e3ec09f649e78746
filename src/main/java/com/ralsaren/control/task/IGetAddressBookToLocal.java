/*
 * Callback that receives the contacts read from the local contact table.
 */
package com.ralsaren.control.task;

import com.db.bean.BeanContactLocal;

import java.util.List;

/**
 * 数据库中的个人通讯录已读出
 */
public interface IGetAddressBookToLocal {
    void getAddressBookToTableLocal(List<BeanContactLocal> contacts);
}
