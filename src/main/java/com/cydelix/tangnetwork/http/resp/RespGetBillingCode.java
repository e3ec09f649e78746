/*
 * Maps the billing-code reply onto this class with Gson reflection: the status, result and
 * content_type keys fill the same-named fields, and the nested result object fills ResultBean with
 * the code string.
 */
package com.cydelix.tangnetwork.http.resp;

import com.google.gson.Gson;

import org.json.JSONException;

/**
 * Description: 获取计费码的相应数据格式
 */
public class RespGetBillingCode {


    /**
     * status : 0
     * result : {"billingCode":"1234567"}
     * content_type : application/json
     */

    private int status;
    private ResultBean result;
    /**
     * Filled by Gson but not exposed by any accessor.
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
    public static RespGetBillingCode parseJsonString(String sJsonString)
            throws JSONException {
        RespGetBillingCode returnData;
        Gson gson = new Gson();
        // Null or empty input gives null; malformed JSON throws Gson's unchecked
        // JsonSyntaxException.
        returnData = gson.fromJson(sJsonString, RespGetBillingCode.class);

        return returnData;
    }


    /**
     * A missing or null result key leaves result null, so check it before reading the code.
     */
    public static class ResultBean {
        /**
         * billingCode : 1234567
         */

        private String billingCode;

        public String getBillingCode() {
            return billingCode;
        }

        public void setBillingCode(String billingCode) {
            this.billingCode = billingCode;
        }
    }
}
