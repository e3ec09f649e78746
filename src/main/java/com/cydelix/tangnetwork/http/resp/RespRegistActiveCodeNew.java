/*
 * Parses this reply: HttpBaseData extracts the status and result text, and on status 0
 * ValidRegistActiveCodeInfo parses the result into contents. The complete response text is stored
 * as resultString whatever the status. Unlike most of the other reply classes here, contents can
 * also be replaced through setContents.
 */
package com.cydelix.tangnetwork.http.resp;

import com.cydelix.tangnetwork.http.HttpBaseData;
import com.cydelix.tangnetwork.http.resp.bean.ValidRegistActiveCodeInfo;

import org.json.JSONException;

public class RespRegistActiveCodeNew
{

    private int returnCode;
    /**
     * Null after parsing when the status is not 0.
     */
    private ValidRegistActiveCodeInfo contents;
    // 服务器返回的原始Json 数据
    private String resultString;
    // 服务器返回的消息错误信息
    private String errorMsg;

    /**
     * 解析jsontring
     *
     * @param sJsonString 数据
     * @return 返回数据对象
     * @throws JSONException
     */
    public static RespRegistActiveCodeNew parseJsonString(String sJsonString)
            throws JSONException
    {
        HttpBaseData clData;
        RespRegistActiveCodeNew returnData;

        clData = HttpBaseData.parseJsonString(sJsonString);

        // 数据部分中是Json 中的Json
        if (null == clData)
        {
            // Null here means the envelope itself could not be read.
            returnData = null;
        }
        else
        {
            // 创建对象
            returnData = new RespRegistActiveCodeNew();

            // 获取返回值
            returnData.returnCode = clData.status;
            // Kept for every status, including error replies.
            returnData.resultString = sJsonString;
            if (clData.status == 0)
            {
                // 状态正常
                returnData.contents = ValidRegistActiveCodeInfo
                        .parseJsonString(clData.result);
            }
            else
            {
                // 状态错误

            }
        }
        return returnData;
    }

    public ValidRegistActiveCodeInfo getContents() {
        return contents;
    }

    public void setContents(ValidRegistActiveCodeInfo contents) {
        this.contents = contents;
    }

    public String getErrorMsg()
    {
        return errorMsg;
    }

    public String getResultString()
    {
        return resultString;
    }

    public int getReturnCode()
    {
        return returnCode;
    }
}
