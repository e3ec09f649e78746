/*
 * Search result row that carries either a local BeanContact or a server ContactData, tagged with
 * TYPE_LOCAL or TYPE_SERVER so a list can tell the two sources apart.
 */
package com.ralsaren.control.bean;

import com.db.bean.BeanContact;
import com.cydelix.tangnetwork.http.resp.bean.ContactData;

public class BeanSearchItem {
    /**
     * 本地联系人
     */
    public static final int TYPE_LOCAL = 1;
    /**
     * 服务器用户
     */
    public static final int TYPE_SERVER = 2;

    /**
     * 本地联系人
     */
    private BeanContact mContact = null;
    /**
     * 服务器用户
     */
    private ContactData mContactData = null;

    /**
     * 标识本地还是服务器列表数据
     */
    private int mType = 0;

    /**
     * The constructor stores the type and both references as given. The default mType of 0 matches
     * neither constant, and nothing here checks that the filled reference fits the type.
     */
    public BeanSearchItem(int mType, BeanContact mContact, ContactData mContactData) {
        this.mType = mType;
        this.mContact = mContact;
        this.mContactData = mContactData;
    }

    public BeanContact getContact() {
        return mContact;
    }

    public void setContact(BeanContact mContact) {
        this.mContact = mContact;
    }

    public ContactData getContactData() {
        return mContactData;
    }

    public void setContactData(ContactData mContactData) {
        this.mContactData = mContactData;
    }

    public int getType() {
        return mType;
    }

    public void setType(int mType) {
        this.mType = mType;
    }
}
