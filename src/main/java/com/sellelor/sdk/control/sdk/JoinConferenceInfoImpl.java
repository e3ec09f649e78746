/*
 * Internal form of the join parameters that QSRemoteControlSDKImpl.joinConference builds from a
 * JoinConferenceInfo and hands to QSRemoteControllerSDK. It keeps the same four fields with the
 * same rules for empty input. It adds a box ID and a conference ID, and their setters take any
 * value, null included.
 */
package com.sellelor.sdk.control.sdk;

import android.text.TextUtils;

public class JoinConferenceInfoImpl implements Cloneable {
    private String mName = "";             //会控流程(联系人姓名)
    private String mPcode = "";             //会控流程(会议号)
    private String mMobile = "";            //会控流程(国家代码mCountryCode+手机号码)
    private String mCountryCode = "86";     //会控流程(国家代码)

    /**
     * On the joinConference path this stays empty and mConferenceId stays 0, because only name,
     * pcode, mobile and country code are copied.
     */
    private String mBoxId = "";              //boxId
    private long mConferenceId = 0l;         //会议ID

    /**
     * A null or empty argument leaves the matching field at its empty default.
     */
    public JoinConferenceInfoImpl(String name, String pcode, String mobile) {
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

    public long getConferenceId() {
        return mConferenceId;
    }

    public void setConferenceId(long conferenceId) {
        this.mConferenceId = conferenceId;
    }

    public String getBoxId() {
        return mBoxId;
    }

    public void setBoxId(String mBoxId) {
        this.mBoxId = mBoxId;
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        // Box ID and conference ID are not set again below, but super.clone has already copied
        // them with the other fields; the setter calls only reassign values the copy already
        // holds.
        JoinConferenceInfoImpl clClone = (JoinConferenceInfoImpl) super.clone();
        if (null != clClone) {
            clClone.setPcode(this.getPcode());
            clClone.setMobile(this.getMobile());
            clClone.setName(this.getName());
            clClone.setCountryCode(this.getCountryCode());
        }

        return clClone;
    }
    
}
