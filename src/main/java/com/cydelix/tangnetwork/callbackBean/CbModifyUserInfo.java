/*
 * Builds and interprets a request that changes one part of a user's profile: avatar, name, mobile
 * number in two steps, email or password. An init method picks the kind and stores its inputs.
 * getReqJsonString() then writes userId plus only that kind's fields, and onGetResponseString()
 * turns the reply into a status code, reading the enterprise-mail fields on success. The init
 * methods do not clear fields left by an earlier call; those values are simply not written for
 * another kind.
 */
package com.cydelix.tangnetwork.callbackBean;

import com.ZalneTia.LogCatAdapter.CLogCatAdapter;
import com.cydelix.tangnetwork.http.HttpErrorCode;

import org.json.JSONException;
import org.json.JSONObject;

public class CbModifyUserInfo extends CbHttpBase
{
    /**
     * Selects which fields getReqJsonString() writes. none sends only userId.
     */
    public enum ModifyType
    {
        none,
        avatar,
        name,
        mobile,
        mobileNext,
        email,
        password,
    };

    /**
     * There is no setter, so every phone request carries 86.
     */
    private String countryCode = "86";
    private String emailDomain;//企业邮箱收集
    private String url;//企业邮箱收集
    private String filename;
    private String filedata;// base64编码
    private String mobile;
    private String autoCode;
    private String oldPass;
    private String newPass;
    private String userId;
    /**
     * Stays none until an init method or setModifyType() changes it.
     */
    private ModifyType modifyType = ModifyType.none;
    private String name;
    private String email;
    private String lang;

    public String getAutoCode()
    {
        return autoCode;
    }

    public String getEmail()
    {
        return email;
    }

    public void setName(String name)
    {
        this.name = name;
    }

    public String getUserId()
    {
        return userId;
    }

    public String getFilename()
    {
        return filename;
    }

    public void setFilename(String filename)
    {
        this.filename = filename;
    }

    public String getFiledata()
    {
        return filedata;
    }

    public void setFiledata(String filedata)
    {
        this.filedata = filedata;
    }

    public String getCountryCode()
    {
        return countryCode;
    }

    public String getMobile()
    {
        return mobile;
    }

    public ModifyType getModifyType()
    {
        return modifyType;
    }

    public void setModifyType(ModifyType modifyType)
    {
        this.modifyType = modifyType;
    }

    public String getName()
    {
        return name;
    }

    /**
     * 从结果中获取企业邮箱后缀名称字段。
     */
    private static final String JSON_RESULT_DOMAIN = "emailDomain";

    public String getEmailDomain()
    {
        return emailDomain;
    }

    /**
     * 从结果中获取企业邮箱地址字段。
     */
    private static final String JSON_RESULT_URL = "url";

    public String getUrl()
    {
        return url;
    }

    public String getLang()
    {
        return lang;
    }

    public void setLang(String lang)
    {
        this.lang = lang;
    }

    public void initAvatar(String userId, String base64fileData, String fileName)
    {
        this.modifyType = ModifyType.avatar;
        this.userId = userId;
        this.filedata = base64fileData;
        this.filename = fileName;
    }

    public void initName(String userId, String name)
    {
        this.modifyType = ModifyType.name;
        this.userId = userId;
        this.name = name;
    }

    public void initMobile(String userId, String mobile)
    {
        this.modifyType = ModifyType.mobile;
        this.userId = userId;
        this.mobile = mobile;
    }

    /**
     * Second phone step: the same number plus the code the user received, sent as autoCode.
     */
    public void initMobileNext(String userId, String mobile, String autoCode)
    {
        this.modifyType = ModifyType.mobileNext;
        this.userId = userId;
        this.mobile = mobile;
        this.autoCode = autoCode;
    }

    public void initEmail(String userId, String email)
    {
        this.modifyType = ModifyType.email;
        this.userId = userId;
        this.email = email;
    }

    /**
     * Both passwords are sent as given. A wrong old password comes back as code 1043.
     */
    public void initPassword(String userId, String oldPass, String newPass)
    {
        this.modifyType = ModifyType.password;
        this.userId = userId;
        this.oldPass = oldPass;
        this.newPass = newPass;
    }

    /**
     * Call an init method first; with modifyType none the body holds only userId.
     */
    public String getReqJsonString()
    {
        String str = null;

        // Without a userId no request is built and null is returned.
        if (null == userId || 0 == this.userId.length())
        {
            return str;
        }

        try
        {
            JSONObject json = new JSONObject();

            json.put("userId", this.userId);

            // Example: initName("7", "x") produces {"userId":"7","name":"x"}.
            switch (this.modifyType)
            {
                case avatar:
                {
                    json.put("filedata", this.filedata);
                    json.put("filename", this.filename);
                }
                    break;
                case name:
                {
                    json.put("name", this.name);
                }
                    break;
                case mobile:
                {
                    // Both phone steps nest the number in a phone object, e.g.
                    // {"userId":"7","phone":{"countryCode":"86","mobile":"123"}}.
                    JSONObject jsonMobile = new JSONObject();
                    jsonMobile.put("countryCode", this.countryCode);
                    jsonMobile.put("mobile", this.mobile);

                    json.put("phone", jsonMobile);

                }
                    break;
                case mobileNext:
                {
                    JSONObject jsonMobile = new JSONObject();
                    jsonMobile.put("countryCode", this.countryCode);
                    jsonMobile.put("mobile", this.mobile);
                    // Only this step adds the received code.
                    jsonMobile.put("autoCode", this.autoCode);

                    json.put("phone", jsonMobile);

                }
                    break;
                case email:
                {
                    json.put("email", this.email);
                }
                    break;
                case password:
                {
                    json.put("oldPass", this.oldPass);
                    json.put("newPass", this.newPass);
                }
                    break;
                case none:
                default:
                {

                }
                    break;
            }
            // On a JSONException the trace is printed and null is returned.
            str = json.toString();
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }

        return str;
    }

    /**
     * The reply is handled in three layers: the top-level status, then the result object, then
     * result.status with its reason text.
     */
    @Override
    public void onGetResponseString(String responseString) throws JSONException
    {

        JSONObject json = new JSONObject(responseString);
        // A missing status field throws JSONException out of this method.
        int status = json.getInt("status");

        // A failed top-level status is logged and stored with its looked-up message, and parsing
        // ends there.
        if (!HttpErrorCode.isSuccess(status))
        {
            CLogCatAdapter.e(tag, "not success! responseString=" + responseString);
            initError(status);
            return;
        }

        JSONObject jsonResult = json.getJSONObject("result");
        if (null == jsonResult)
        {
            CLogCatAdapter.e(tag, "null==jsonResult, responseString=" + responseString);
            this.initError(1002);
        }
        else
        {
            // Inside result, status is a boolean saying whether the change was applied. A missing
            // value throws.
            boolean resultStatus = jsonResult.getBoolean("status");
            if (!resultStatus)
            {
                CLogCatAdapter.e(tag, "resultStatus is false. responseString=" + responseString);
                try
                {
                    // The reason text in result.result is matched exactly against known values to
                    // pick an error code. Any other text, or a missing field caught below, gives
                    // 1002.
                    String resultValue = jsonResult
                            .getString("result");
                    if (null == resultValue)
                    {
                        initError(1002);
                    }
                    else if (resultValue.equals("mobileExist"))
                    {
                        // Example: a reason of mobileExist records code 52022 and the message
                        // HttpErrorCode gives for it.
                        initError(52022);
                    }
                    else if (resultValue.equals("emailExist"))
                    {
                        initError(52021);
                    }
                    else if (resultValue.equals("activeCodeError"))
                    {
                        initError(52008);
                    }
                    else if (resultValue.equals("ativieCodeOverdue"))
                    {
                        initError(52007);
                    }
                    else if (resultValue.equals("wrong old password"))
                    {
                        // Only this case keeps the server's text as the error message instead of
                        // the code's looked-up one.
                        initError(1043, resultValue);
                    }
                    else
                    {
                        initError(1002);
                    }
                }
                catch (Exception e)
                {
                    initError(1002);
                }
            }
            else
            {
                // Each field is read only when present. Otherwise it keeps its earlier value,
                // which is null on a fresh object.
                if(jsonResult.has(JSON_RESULT_DOMAIN))
                {
                    this.emailDomain = jsonResult.getString(JSON_RESULT_DOMAIN);
                }

                if(jsonResult.has(JSON_RESULT_URL))
                {
                    this.url = jsonResult.getString(JSON_RESULT_URL);
                }
            }
        }

    }
}
