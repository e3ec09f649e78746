/*
 * Caller-side join parameters: name, conference number, mobile and country code. The constructor
 * and the pcode, mobile and country-code setters ignore null or empty values, so those fields keep
 * their previous value, which starts as an empty string or "86". setName alone stores whatever it
 * gets, null included.
 */
package com.sellelor.sdk.control.sdk;

import android.text.TextUtils;

public class JoinConferenceInfo implements Cloneable{
    private String mName = "";             //会控流程(联系人姓名)
    private String mPcode = "";             //会控流程(会议号)
    private String mMobile = "";            //会控流程(国家代码mCountryCode+手机号码)
    /**
     * Kept unless setCountryCode is given a non-empty value.
     */
    private String mCountryCode = "86";     //会控流程(国家代码)

    public JoinConferenceInfo(String name, String pcode, String mobile) {
        if (!TextUtils.isEmpty(name)) {
            this.mName = name;
        }

        if (!TextUtils.isEmpty(pcode)) {
            this.mPcode = pcode;
        }

        if (!TextUtils.isEmpty(mobile)) {
            this.mMobile = mobile;
        }
    }

    public String getName() {
        return mName;
    }

    public String getPcode() {
        return this.mPcode;
    }

    public String getMobile() {
        return this.mMobile;
    }

    public void setName(String name) {
        this.mName = name;
    }

    public void setPcode(String pcode) {
        if (!TextUtils.isEmpty(pcode)) {
            this.mPcode = pcode;
        }
    }

    public void setMobile(String mobile) {
        if (!TextUtils.isEmpty(mobile)) {
            this.mMobile = mobile;
        }
    }

    public String getCountryCode() {
        return this.mCountryCode;
    }

    public void setCountryCode(String countryCode) {
        if (!TextUtils.isEmpty(countryCode)) {
            this.mCountryCode = countryCode;
        }
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        // super.clone already copies every field, so the setter calls below only reassign values
        // the copy already holds.
        JoinConferenceInfo clClone = (JoinConferenceInfo) super.clone();
        if (null != clClone) {
            clClone.setPcode(this.getPcode());
            clClone.setMobile(this.getMobile());
            clClone.setName(this.getName());
            clClone.setCountryCode(this.getCountryCode());
        }

        return clClone;
    }
}
