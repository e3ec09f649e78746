/*
 * Keeps every IShared value in one private SharedPreferences file, each under its own string key,
 * and reads it back with a fixed default of empty string, false or 0 when the key was never
 * written. Each setter opens an editor, puts its value and calls apply, which updates the
 * in-memory copy at once and writes to disk in the background, so a read right after a write sees
 * the new value. MeetingInfoData is the one object value: it is Java-serialized and Base64 encoded
 * into a string, then decoded and deserialized on read, with null returned when that fails.
 */
package com.ralsaren.control.util.SharedUtil;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import com.cydelix.tangnetwork.http.resp.bean.MeetingInfoData;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.StreamCorruptedException;

public class SpfImpl implements IShared {
    /**
     * Backs every getter and setter; opened once in the constructor and never replaced.
     */
    private SharedPreferences mSpf = null;

    private Context mContext = null;

    /**
     * Key shared by getWxState and setWxState so both always address the same entry.
     */
    private String WX_STATE = "WX_STATE";

    public SpfImpl(Context context) {
        this.mContext = context;
        // Every instance opened with the name QS_SPF reaches the same underlying preferences, so
        // values written through one SpfImpl are seen by any other in the process.
        mSpf = context.getSharedPreferences("QS_SPF", Context.MODE_PRIVATE);
    }

    /* (non-Javadoc)
     * @see com.ralsaren.control.util.SharedUtil.IShared#getLogin()
     */
    @Override
    public boolean getLogin() {
        return mSpf.getBoolean("SPF_KEY_ISLOGIN",false);
    }

    /* (non-Javadoc)
     * @see com.ralsaren.control.util.SharedUtil.IShared#setLogin(boolean)
     */
    @Override
    public void setLogin(boolean login) {
        SharedPreferences.Editor et = mSpf.edit();
        et.putBoolean("SPF_KEY_ISLOGIN",login);
        et.apply();
    }

    @Override
    public void setLoginUserName(String userName) {
        SharedPreferences.Editor et = mSpf.edit();
        et.putString("SPF_KEY_LOGIN_USERNAME", userName);
        et.apply();
    }

    @Override
    public String getLoginUserName() {
        return mSpf.getString("SPF_KEY_LOGIN_USERNAME","");
    }

    @Override
    public int getLoginUserId() {
        // Returns 0 when no id was stored, so a stored id of 0 looks the same as none.
        return mSpf.getInt("SPF_KEY_LOGIN_USERID", 0);
    }
    @Override
    public void setLoginUserId(int userId) {
        SharedPreferences.Editor et = mSpf.edit();
        et.putInt("SPF_KEY_LOGIN_USERID", userId);
        et.apply();
    }

    @Override
    public String getContactsVerson() {
        // The key reads VVERSION; getter and setter must use the identical string or the stored
        // version is lost to reads.
        return mSpf.getString("SPF_KEY_CONTACT_VVERSION","");
    }

    @Override
    public void setContactsVerson(String verson) {
        SharedPreferences.Editor et = mSpf.edit();
        et.putString("SPF_KEY_CONTACT_VVERSION",verson);
        et.apply();
    }

    @Override
    public String getGroupversion() {
        return mSpf.getString("SPF_KEY_GROUP_VVERSION","");
    }

    @Override
    public void setGroupversion(String verson) {
        SharedPreferences.Editor et = mSpf.edit();
        et.putString("SPF_KEY_GROUP_VVERSION",verson);
        et.apply();
    }

    @Override
    public void setIsNeedPullAddressFromServer(boolean isNeed) {
        SharedPreferences.Editor et = mSpf.edit();
        et.putBoolean("SPF_KEY_ISNEEDPULLADDRESSFROMSERVER",isNeed);
        et.apply();
    }

    @Override
    public boolean getIsNeedPullAddressFromServer() {
        return mSpf.getBoolean("SPF_KEY_ISNEEDPULLADDRESSFROMSERVER",false);
    }

    @Override
    public void setSharedBaseUrl(String sharedBaseUrl) {
        SharedPreferences.Editor et = mSpf.edit();
        et.putString("SHARED_BASE_URL",sharedBaseUrl);
        et.apply();
    }

    @Override
    public String getSharedBaseUrl() {
        return mSpf.getString("SHARED_BASE_URL","");
    }


    /* (non-Javadoc)
     * @see com.ralsaren.control.util.SharedUtil.IShared#setMeetingInfoData(com.cydelix.tangnetwork.http.resp.bean.MeetingInfoData)
     */
    @Override
    public void setMeetingInfoData(MeetingInfoData data) {
        // A null argument writes nothing, so the previously stored meeting data stays in place
        // rather than being cleared.
        if (data != null) {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            try {
                // writeObject requires MeetingInfoData and every object it holds to be
                // Serializable; otherwise it throws NotSerializableException, an IOException, and
                // nothing is stored.
                ObjectOutputStream oos = new ObjectOutputStream(baos);
                oos.writeObject(data);
                // Base64.DEFAULT breaks the output into lines; the getter decodes with the same
                // flag, which accepts them.
                String oAuth_Base64 = new String(Base64.encode(baos.toByteArray(), Base64.DEFAULT));
                SharedPreferences.Editor editor = mSpf.edit();
                editor.putString("SPF_KEY_MEETING_INFODATA", oAuth_Base64);
                editor.apply();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /* (non-Javadoc)
     * @see com.ralsaren.control.util.SharedUtil.IShared#getMeetingInfoData()
     */
    @Override
    public MeetingInfoData getMeetingInfoData() {
        MeetingInfoData infoData = null;
        // With nothing stored the string is empty, it decodes to zero bytes and the
        // ObjectInputStream constructor throws EOFException while reading the stream header, so
        // the method returns null.
        String productBase64 = mSpf.getString("SPF_KEY_MEETING_INFODATA", "");
        byte[] base64 = Base64.decode(productBase64.getBytes(), Base64.DEFAULT);
        ByteArrayInputStream bais = new ByteArrayInputStream(base64);
        try {
            ObjectInputStream bis = new ObjectInputStream(bais);
            try {
                infoData = (MeetingInfoData) bis.readObject();
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            }
        } catch (StreamCorruptedException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return infoData;
    }

    /* (non-Javadoc)
     * @see com.ralsaren.control.util.SharedUtil.IShared#getUpdateUrl()
     */
    @Override
    public String getUpdateUrl() {
        return mSpf.getString("updateurl", "");
    }

    /* (non-Javadoc)
     * @see com.ralsaren.control.util.SharedUtil.IShared#setUpdateUrl(java.lang.String)
     */
    @Override
    public void setUpdateUrl(String updateUrl) {
        SharedPreferences.Editor et = mSpf.edit();
        et.putString("updateurl", updateUrl);
        et.apply();
    }

    /* (non-Javadoc)
     * @see com.ralsaren.control.util.SharedUtil.IShared#getSignUrl()
     */
    @Override
    public String getSignUrl() {
        // Written only by setLogin(String, String) and reset to an empty string by setLogout.
        return mSpf.getString("signurl", "");
    }

    /* (non-Javadoc)
     * @see com.ralsaren.control.util.SharedUtil.IShared#getCname()
     */
    @Override
    public String getCname() {
        return mSpf.getString("cname", "");
    }

    /* (non-Javadoc)
     * @see com.ralsaren.control.util.SharedUtil.IShared#getServiceFromStart()
     */
    @Override
    public String getServiceFromStart() {
        return mSpf.getString("serviceFromStart", "");
    }

    /* (non-Javadoc)
     * @see com.ralsaren.control.util.SharedUtil.IShared#setServiceFromStart(java.lang.String)
     */
    @Override
    public void setServiceFromStart(String strServiceFromStart) {
        SharedPreferences.Editor et = mSpf.edit();
        et.putString("serviceFromStart", strServiceFromStart);
        et.apply();
    }

    /* (non-Javadoc)
     * @see com.ralsaren.control.util.SharedUtil.IShared#isLogout()
     */
    @Override
    public boolean isLogout() {
        // Returns false in every case; it does not read the isLogout key that setStopMsgService
        // writes.
        return false;
    }

    /* (non-Javadoc)
     * @see com.ralsaren.control.util.SharedUtil.IShared#setLogin(java.lang.String, java.lang.String)
     */
    @Override
    public void setLogin(String strSignUrl, String strCname) {
        // Both values go into one editor so a single apply stores them together.
        SharedPreferences.Editor et = mSpf.edit();
        et.putString("signurl", strSignUrl);
        et.putString("cname", strCname);
        et.apply();
    }

    /* (non-Javadoc)
     * @see com.ralsaren.control.util.SharedUtil.IShared#setLogout()
     */
    @Override
    public void setLogout() {
        // Writes empty strings instead of removing the keys, so getSignUrl and getCname then
        // return the same empty value as before any login; the login flag, user name and user id
        // are left unchanged.
        SharedPreferences.Editor et = mSpf.edit();
        et.putString("signurl", "");
        et.putString("cname", "");
        et.apply();
    }


    /* (non-Javadoc)
     * @see com.ralsaren.control.util.SharedUtil.IShared#setStopMsgService()
     */
    @Override
    public void setStopMsgService(){
        SharedPreferences.Editor et = mSpf.edit();
        // Stores the fixed text stopService under the key isLogout; no method in this class reads
        // that key back.
        et.putString("isLogout", "stopService");
        et.apply();
    }

    @Override
    public void setVersionUpdateDownloadAdress(String strDownloadAddress) {
        SharedPreferences.Editor et = mSpf.edit();
        et.putString("downloadpackageurl", strDownloadAddress);
        et.apply();
    }

    @Override
    public String getVersionUpdateDownloadAdress() {
        // Empty when no download address was stored.
        return mSpf.getString("downloadpackageurl", "");
    }

    @Override
    public void setVersionUpdateFlag(String strVersionUpdateFlag) {
        SharedPreferences.Editor et = mSpf.edit();
        et.putString("versionupdateflag", strVersionUpdateFlag);
        et.apply();
    }

    @Override
    public String getVersionUpdateFlag() {
        return mSpf.getString("versionupdateflag","");
    }

    @Override
    public void setSignMessageCookie(String strCookie) {
        SharedPreferences.Editor et = mSpf.edit();
        et.putString("signMessageCookie", strCookie);
        et.apply();
    }

    @Override
    public String getSignMessageCookie() {
        // Returns an empty string until setSignMessageCookie has run.
        return mSpf.getString("signMessageCookie", "");
    }

    @Override
    public String getDeployment() {
        return mSpf.getString("deployment", "");
    }

    @Override
    public void setDeployment(String deployment) {
        SharedPreferences.Editor et = mSpf.edit();
        et.putString("deployment", deployment);
        et.apply();
    }

    @Override
    public String getWxState() {
        // Empty when no state was saved under WX_STATE.
        return  mSpf.getString(WX_STATE,"");
    }

    @Override
    public void setWxState(String state) {
        SharedPreferences.Editor et = mSpf.edit();
        et.putString(WX_STATE, state);
        et.apply();
    }
}
