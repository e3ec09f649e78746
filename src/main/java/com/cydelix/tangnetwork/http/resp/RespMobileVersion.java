/*
 * Maps the mobile version-check reply onto this class with Gson reflection. Unlike the box version
 * reply, the update details sit under the status key as an object, so status is typed as
 * StatusBean and result as a plain Object. Keys absent from the reply leave Java defaults, such as
 * false for force_need_update.
 */
package com.cydelix.tangnetwork.http.resp;

import com.google.gson.Gson;

import org.json.JSONException;

/**
 * Description: Mobile端版本检测返回数据格式
 */

public class RespMobileVersion {

    /**
     * status : {"force_need_update":true,"version_number":"2.4.0.0","downloadpackageurl":"http://203.0.113.2:80/download/QSLinkGO_Android_release_2.4.0.0_7e4eba7.apk"}
     * result :
     * content_type : application/json
     */

    private StatusBean status;
    /**
     * Gson fills an Object field with whatever shape arrives: a string, a Double for numbers, a
     * map for objects or a list for arrays.
     */
    private Object result;
    private String content_type;

    public StatusBean getStatus() {
        return status;
    }

    public void setStatus(StatusBean status) {
        this.status = status;
    }

    public Object getResult() {
        return result;
    }

    public void setResult(Object result) {
        this.result = result;
    }

    public String getContent_type() {
        return content_type;
    }

    public void setContent_type(String content_type) {
        this.content_type = content_type;
    }

    /**
     * 解析字符串
     *
     * @param sJsonString 数据
     * @return 返回数据对象
     */
    public static RespMobileVersion parseJsonString(String sJsonString)
            throws JSONException {
        RespMobileVersion returnData;
        Gson gson = new Gson();
        // A reply whose status is a number rather than an object does not fit StatusBean, and Gson
        // then throws its unchecked JsonSyntaxException. Null or empty input returns null.
        returnData = gson.fromJson(sJsonString, RespMobileVersion.class);
        return returnData;
    }

    public static class StatusBean {

        /**
         * force_need_update : true
         * version_number : 2.4.0.0
         * downloadpackageurl : http://203.0.113.2:80/download/QSLinkGO_Android_release_2.4.0.0_7e4eba7.apk
         */

        private boolean force_need_update;
        private String version_number;
        private String downloadpackageurl;

        public boolean isForce_need_update() {
            return force_need_update;
        }

        public void setForce_need_update(boolean force_need_update) {
            this.force_need_update = force_need_update;
        }

        public String getVersion_number() {
            return version_number;
        }

        public void setVersion_number(String version_number) {
            this.version_number = version_number;
        }

        public String getDownloadpackageurl() {
            return downloadpackageurl;
        }

        public void setDownloadpackageurl(String downloadpackageurl) {
            this.downloadpackageurl = downloadpackageurl;
        }
    }
}
