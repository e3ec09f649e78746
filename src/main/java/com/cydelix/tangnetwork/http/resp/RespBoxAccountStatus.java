/*
 * Turns a server reply about the box's account online state into a status code plus one of two
 * result forms. HttpBaseData first splits the envelope; its result text is then parsed with Gson's
 * JsonParser and routed by shape. A JSON object goes to BoxAccountData as newResult, while any
 * other element, or text that fails to parse, is kept as a string in oldResult. At most one of
 * oldResult and newResult is non-null afterwards.
 */
package com.cydelix.tangnetwork.http.resp;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.cydelix.tangnetwork.http.HttpBaseData;
import com.cydelix.tangnetwork.http.resp.bean.BoxAccountData;

import org.json.JSONException;

public class RespBoxAccountStatus {
    // 盒子在线状态信息 老接口
    private String oldResult;

    // 盒子在线状态信息 新接口
    private BoxAccountData newResult;

    /**
     * Copied from the envelope status even when the result part is missing or cannot be parsed.
     */
    private int status;

    public String getOldResult() {
        return oldResult;
    }

    public void setOldResult(String oldResult) {
        this.oldResult = oldResult;
    }

    public BoxAccountData getNewResult() {
        return newResult;
    }

    public void setNewResult(BoxAccountData newResult) {
        this.newResult = newResult;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public static RespBoxAccountStatus parseJsonString(String sJsonString)
            throws JSONException {
        HttpBaseData clData;
        RespBoxAccountStatus returnData;
        clData = HttpBaseData.parseJsonString(sJsonString);

        // 数据部分中是Json 中的Json
        if (null == clData) {
            returnData = null;
        } else {
            // 创建对象
            returnData = new RespBoxAccountStatus();

            // 获取返回值
            returnData.status = clData.status;
            JsonParser clJsonParser;
            clJsonParser = new JsonParser();
            if (null == clJsonParser) {
                // 创建json 解析类失败了
                returnData.oldResult = null;
                returnData.newResult = null;
            } else if (null == clData.result) {
                returnData.oldResult = null;
                returnData.newResult = null;
            } else {
                try {
                    JsonElement clElement;
                    // toString on a Gson element re-serialises it as JSON text, so a string
                    // primitive keeps its surrounding quotes in oldResult and an array stays in
                    // bracket form.
                    clElement = clJsonParser.parse(clData.result);
                    if (null == clElement) {
                        // 解析结果为空
                        returnData.oldResult = null;
                        returnData.newResult = null;
                    } else {
                        // 判断是老接口还是新接口
                        if (clElement.isJsonObject()) {
                            // 新接口
                            returnData.oldResult = null;
                            returnData.newResult = BoxAccountData
                                    .parseJsonString(clElement.toString());
                        } else {
                            // 老接口
                            returnData.oldResult = clElement.toString();
                            returnData.newResult = null;
                        }
                    }
                } catch (Exception e) {
                    // 解析json 失败了
                    returnData.oldResult = clData.result;
                    returnData.newResult = null;
                }
            }
        }
        return returnData;
    }
}
