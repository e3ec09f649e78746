/*
 * Holds one address-book person and moves it between screens through a Bundle: toBundle writes
 * each of the seven fields under a fixed key, and fromBundle reads the same keys back into a new
 * object.
 */
package com.cydelix.tangnetwork.http.resp.bean;

import android.os.Bundle;

import java.io.Serializable;

/**
 * One person of the address book: a member of an organisation node (Gson fills it from the
 * "contacts" of a node, keys as the field names), a search hit or a personal contact. Passed
 * between screens as a Bundle.
 */
public class ContactData implements Serializable {

    /**
     * Shared by toBundle and fromBundle; renaming one key makes fromBundle miss the value that
     * toBundle wrote.
     */
    private static final String KEY_USER_ID = "userId";
    private static final String KEY_NAME = "name";
    private static final String KEY_PHONE = "phone";
    private static final String KEY_EMAIL = "email";
    private static final String KEY_AVATAR = "avatar";
    private static final String KEY_POSITION = "position";
    private static final String KEY_ORGANIZATION = "organization";

    /**
     * Has no getter, so the id is carried only through the Bundle and the constructor.
     */
    private int userId;
    private String name;
    private String phone;
    private String email;
    private String avatar;
    private String position;
    private String organization;

    /**
     * Left empty so Gson can create the object before it fills the fields by key.
     */
    public ContactData() {
    }

    public ContactData(int userId, String name, String phone, String email, String avatar,
                       String position, String organization) {
        this.userId = userId;
        this.name = name;
        this.phone = phone;
        this.email = email;
        this.avatar = avatar;
        this.position = position;
        this.organization = organization;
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

    public String getAvatar() {
        return avatar;
    }

    public String getPosition() {
        return position;
    }

    public String getOrganization() {
        return organization;
    }

    public Bundle toBundle() {
        Bundle bundle = new Bundle();
        // Written as an int, so fromBundle must read it with getInt to get it back.
        bundle.putInt(KEY_USER_ID, userId);
        bundle.putString(KEY_NAME, name);
        bundle.putString(KEY_PHONE, phone);
        bundle.putString(KEY_EMAIL, email);
        bundle.putString(KEY_AVATAR, avatar);
        bundle.putString(KEY_POSITION, position);
        bundle.putString(KEY_ORGANIZATION, organization);
        return bundle;
    }

    /**
     * Reads what toBundle wrote; a null bundle gives null.
     */
    public static ContactData fromBundle(Bundle bundle) {
        if (bundle == null) {
            return null;
        }
        // A bundle without these keys still yields an object: getInt gives 0 and getString gives
        // null, so a missing id reads as userId 0.
        return new ContactData(bundle.getInt(KEY_USER_ID), bundle.getString(KEY_NAME),
                bundle.getString(KEY_PHONE), bundle.getString(KEY_EMAIL), bundle.getString(KEY_AVATAR),
                bundle.getString(KEY_POSITION), bundle.getString(KEY_ORGANIZATION));
    }
}
