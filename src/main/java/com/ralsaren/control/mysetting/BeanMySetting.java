/*
 * Holds the profile fields shown on the settings page and splits a full international mobile
 * number into country code and local part. initCountryCode is the only method with logic: it
 * parses through libphonenumber, writes countryCode as a side effect and returns the national
 * number.
 */
package com.ralsaren.control.mysetting;

import android.content.Context;
import android.text.TextUtils;

import com.google.i18n.phonenumbers.NumberParseException;
import com.google.i18n.phonenumbers.PhoneNumberUtil;
import com.google.i18n.phonenumbers.Phonenumber;

/**
 * 我的设置页显示的用户信息
 */
public class BeanMySetting {

    private String name;
    private String mobile;
    private String email;
    private String headImgUrl;
    private String countryCode;
    private boolean emailVarify;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getHeadImgUrl() {
        return headImgUrl;
    }

    public void setHeadImgUrl(String headImgUrl) {
        this.headImgUrl = headImgUrl;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public boolean isEmailVarify() {
        return emailVarify;
    }

    public void setEmailVarify(boolean emailVarify) {
        this.emailVarify = emailVarify;
    }

    /**
     * 把带国家码的完整号码（如"+8613800000000"）拆开：国家码存入countryCode，返回本地号码；
     * 无法拆分时返回null
     */
    public String initCountryCode(Context context, String fullMobile) {
        if (TextUtils.isEmpty(fullMobile)) {
            return null;
        }
        // Spaces and dashes are removed first, so "+1 650-555-0100" becomes "+16505550100".
        String number = fullMobile.replace(" ", "").replace("-", "");
        // Parsing with a null region needs a leading plus sign, so other input returns null before
        // the parser runs.
        if (!number.startsWith("+")) {
            return null;
        }
        try {
            Phonenumber.PhoneNumber phone = PhoneNumberUtil.getInstance().parse(number, null);
            // Only set on success; a null return leaves any earlier countryCode unchanged.
            countryCode = "+" + phone.getCountryCode();
            // The national number is a long, so "+16505550100" returns "6505550100".
            return String.valueOf(phone.getNationalNumber());
        } catch (NumberParseException e) {
            return null;
        }
    }
}
