/*
 * Process-wide list of collected contacts that treats two entries as the same when phone, name and
 * email all match. Adds skip duplicates by that rule, and removal drops the first match. The list
 * itself is handed out live, so callers see the stored entries and can change them directly.
 */
package com.ralsaren.control.bean;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;

/**
 * 保存联系人列表的数据容器，使用了单例模式
 */
public class ContactCollection {

    /**
     * volatile lets the double-checked lock in getInstance publish a fully built instance to other
     * threads.
     */
    private static volatile ContactCollection instance = null;

    private List<BeanCollection> mContacts = null;

    private ContactCollection() {
        mContacts = new ArrayList<>();
    }

    public static ContactCollection getInstance() {
        if (instance == null) {
            synchronized (ContactCollection.class) {
                if (instance == null) {
                    instance = new ContactCollection();
                }
            }
        }
        return instance;
    }

    /**
     * Linear scan using the null-safe StringUtils.equals, so two null phones count as equal. The
     * contact argument must not be null when the list is non-empty.
     */
    public boolean haveContact(BeanCollection contact) {
        boolean res = false;
        for (int i = 0; i < mContacts.size(); i++) {
            BeanCollection tempItem = mContacts.get(i);
            if (StringUtils.equals(contact.getPhone(), tempItem.getPhone()) &&
                    StringUtils.equals(contact.getName(), tempItem.getName()) &&
                    StringUtils.equals(contact.getEmail(), tempItem.getEmail())) {
                res = true;
                break;
            }
        }
        return res;
    }

    public void addContact(BeanCollection contact) {
        if (!haveContact(contact)) {
            mContacts.add(contact);
        }
    }

    public void addContacts(List<BeanCollection> contacts) {
        if (contacts != null && contacts.size() > 0) {
            for (int i = 0; i < contacts.size(); i++) {
                BeanCollection contact = contacts.get(i);
                // Each check runs against the growing list, so a contact that appears twice in one
                // input is added only once.
                if (!haveContact(contact)) {
                    mContacts.add(contact);
                }
            }
        }
    }

    public void removeContact(BeanCollection contact) {
        if (contact == null || mContacts == null || mContacts.size() <= 0) {
            return;
        }

        for (int i = 0; i < mContacts.size(); i++) {
            BeanCollection tempItem = mContacts.get(i);
            if (StringUtils.equals(contact.getPhone(), tempItem.getPhone()) &&
                    StringUtils.equals(contact.getName(), tempItem.getName()) &&
                    StringUtils.equals(contact.getEmail(), tempItem.getEmail())) {
                // Breaking right after the removal avoids skipping the element that shifts into
                // index i.
                mContacts.remove(i);
                break;
            }
        }
    }

    public void clearContracts() {
        mContacts.clear();
    }

    /**
     * 获取联系人列表
     *
     * @return 联系人列表
     */
    public List<BeanCollection> getContacts() {
        return mContacts;
    }
}
