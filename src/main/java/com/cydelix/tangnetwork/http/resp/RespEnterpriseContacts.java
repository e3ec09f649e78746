/*
 * Parses the enterprise contacts reply in two stages. HttpBaseData first extracts the status and
 * the result text; then, only for status 0, EnterpriseContactsData parses that result text into
 * contents. The original response string is stored as resultString whatever the status.
 */
package com.cydelix.tangnetwork.http.resp;

import com.cydelix.tangnetwork.http.HttpBaseData;
import com.cydelix.tangnetwork.http.resp.bean.EnterpriseContactsData;

import org.json.JSONException;

public class RespEnterpriseContacts
{

    private int returnCode;
    /**
     * Null whenever the status is not 0, so test getReturnCode first.
     */
    private EnterpriseContactsData contents;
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
    public static RespEnterpriseContacts parseJsonString(String sJsonString)
            throws JSONException
    {
        HttpBaseData clData;
        RespEnterpriseContacts returnData;

        clData = HttpBaseData.parseJsonString(sJsonString);

        // 数据部分中是Json 中的Json
        if (null == clData)
        {
            // A reply the envelope parser rejects gives null, so callers must null-check before
            // reading the return code.
            returnData = null;
        }
        else
        {
            // 创建对象
            returnData = new RespEnterpriseContacts();

            // 获取返回值
            returnData.returnCode = clData.status;
            returnData.resultString = sJsonString;
            if (clData.status == 0)
            {
                // 状态正常
                returnData.contents = EnterpriseContactsData
                        .parseJsonString(clData.result);
            }
            else
            {
                // 状态错误

            }
        }
        return returnData;
    }

    public EnterpriseContactsData getContents()
    {
        return contents;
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
