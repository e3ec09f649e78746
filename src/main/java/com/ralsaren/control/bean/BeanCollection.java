/*
 * Serializable record of one chosen contact, holding an id, name, phone, email and avatar. The
 * ContactData constructor copies the four text fields and sets the id to 0, whatever user id the
 * source contact has.
 */
package com.ralsaren.control.bean;

import com.cydelix.tangnetwork.http.resp.bean.ContactData;

import java.io.Serializable;

/**
 * 选中的联系人（邀请入会），随"contracts"返回给主界面
 */
public class BeanCollection implements Serializable {

    private static final long serialVersionUID = 1L;
    private int id;
    private String name;
    private String phone;
    private String email;
    private String avatar;

    public BeanCollection(int id, String name, String phone, String email, String avatar) {
        this.id = id;
        this.name = name;
        this.phone = phone;
        this.email = email;
        this.avatar = avatar;
    }

    public BeanCollection(ContactData data) {
        // data must not be null. Its user id is not read, so contacts built this way all carry id
        // 0.
        this(0, data.getName(), data.getPhone(), data.getEmail(), data.getAvatar());
    }

    public String getName() {
        return name;
    }

    public String getPhone() {
        return phone;
    }

    public String getEmail() {
        return email;
    }
}
