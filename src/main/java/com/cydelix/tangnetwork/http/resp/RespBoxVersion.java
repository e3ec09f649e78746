/*
 * Maps the box version-check reply straight onto fields with Gson reflection: the JSON keys
 * status, result and content_type fill the fields of the same names, and the nested result object
 * fills ResultBean with the update flag, version string and package link. Keys absent from the
 * reply leave Java defaults, so a missing status reads as 0 and a missing force_need_update reads
 * as false.
 */
package com.cydelix.tangnetwork.http.resp;

import com.google.gson.Gson;

import org.json.JSONException;

public class RespBoxVersion {

    /**
     * status : 0
     * result : {"force_need_update":true,"version_number":"4.0.3","downloadpackageurl":"http://203.0.113.1/download/TangBox4_0_3a08039_th_release.zip"}
     * content_type : application/json
     */

    private int status;
    private ResultBean result;
    /**
     * Filled by Gson but has no accessor in this class.
     */
    private String content_type;

    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * 解析jsontring
     *
     * @param sJsonString 数据
     * @return 返回数据对象
     */
    public static RespBoxVersion parseJsonString(String sJsonString)
            throws JSONException {
        RespBoxVersion returnData;
        Gson gson = new Gson();
        // Gson returns null for null or empty input, and malformed text raises its unchecked
        // JsonSyntaxException rather than JSONException.
        returnData = gson.fromJson(sJsonString, RespBoxVersion.class);

        return returnData;
    }

    /**
     * Field names must match the JSON keys exactly, because Gson uses them without any renaming.
     */
    public static class ResultBean {
        /**
         * force_need_update : true
         * version_number : 4.0.3
         * downloadpackageurl : http://203.0.113.1/download/TangBox4_0_3a08039_th_release.zip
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
