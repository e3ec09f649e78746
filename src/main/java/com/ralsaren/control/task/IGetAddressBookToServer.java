/*
 * Callback that receives the server contact list after it is stored.
 */
package com.ralsaren.control.task;

import com.db.bean.BeanContactServer;

import java.util.List;

/**
 * 服务端通讯录已存入数据库
 */
public interface IGetAddressBookToServer {
    void getAddressBookToTableServer(List<BeanContactServer> contacts);
}
