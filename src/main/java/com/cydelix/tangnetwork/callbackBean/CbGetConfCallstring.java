/*
 * Handles the conference call-string reply. The response is parsed into HttpBaseData; when the
 * status is 0 and the result is non-empty, that result string is split into /key:value pairs that
 * fill this object's fields and several CacheData values. A null parse, a non-zero status or an
 * empty result calls initError(1004) and leaves CacheData untouched. Fields are not reset between
 * responses, so a key missing from the latest string keeps its default or earlier value.
 */
package com.cydelix.tangnetwork.callbackBean;

import com.ZalneTia.LogCatAdapter.CLogCatAdapter;
import com.cydelix.tangnetwork.http.CacheData;
import com.cydelix.tangnetwork.http.HttpBaseData;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

//获取会议链接返回信息对象
public class CbGetConfCallstring extends CbHttpBase {
    private HttpBaseData data;
    private String user_id;

    /**
     * Set from the auv key. It is 0 by default and also falls back to 0 when the value is not a
     * valid long.
     */
    private long lAllowUserVideo = 0;//权限值
    private boolean isMaxMode = false;//是否是满人会议
    private boolean enableRelieveMute = true;//是否主讲人可解除成员的静音
    private boolean isVideoMetting = false;

    /**
     * Taken from the conf_id key. It stays null if no parsed call string contained that key.
     */
    public String conf_id;

    /**
     * Stays empty until a docShareServerUrl key is parsed.
     */
    private String docShareServerUrl = "";//文档分享的服务地址

    public HttpBaseData getData() {
        return data;
    }

    @Override
    public void onGetResponseString(String responseString) throws Exception {

        CLogCatAdapter.d(tag,"responseString length:"+(responseString == null ? 0 : responseString.length()));

        data = HttpBaseData.parseJsonString(responseString);
        if (data==null){
            CLogCatAdapter.e(tag,"null == data");
            initError(1004);
        }else{
            // A status of 0 is the only success path; any other value ends in initError(1004).
            if(data.status==0){
                if(data.result!=null&&data.result.length()>0){
                    initCallStringData();

                    // Cached only after initCallStringData has run, so CacheData gets the raw
                    // reply together with this object's already-filled fields.
                    CacheData.confCallStringData = data;
                    CacheData.confCallStringDataEx = this;
                }else{
                    CLogCatAdapter.e(tag,"data.result is null");
                    initError(1004);
                }
            }else{
                CLogCatAdapter.e(tag,"data.status!=0");
                initError(1004);
            }
        }
    }

    public String getUser_id() {
        return user_id;
    }

    private void initCallStringData() {
        // Repeats the null and empty checks, so the method can be called without the checks done
        // in onGetResponseString.
        if(null!=data&&null!=data.result&&data.result.length()!=0) {
            //去掉字符串中的双引号,再按 /key:value 格式解析
            String commandStr = this.data.result;
            CLogCatAdapter.e(tag,"callstr commandStr length:" + commandStr.length());
            // Quote marks are stripped before matching, so /user_id:"42" yields the value 42
            // rather than "42" with quotes.
            commandStr = commandStr.replaceAll("\"", "");

            // A key is letters, digits or underscores after a slash, and its value runs lazily up
            // to the next /key: or the end of the string. So /user_id:7/isMax:1 gives (user_id, 7)
            // and (isMax, 1). A slash that is not followed by key: stays inside the value, as in a
            // URL path.
            String regex = "/([_\\w]+):(.*?)(?=(/([_\\w]+):)|$)";
            Pattern p = Pattern.compile(regex);
            Matcher m = p.matcher(commandStr);
            // Keys that none of the branches below name are skipped. A repeated key lets its last
            // value win.
            while (m.find()) {
                String key = m.group(1);
                String value = m.group(2);
                if (null != key && key.length() > 0) {
                    if (key.equals("user_id")) {
                        user_id = value;
                    } else if (key.equals("auv")) {
                        try {
                            // Long.valueOf accepts only a plain decimal long; a value such as
                            // "abc" falls back to 0.
                            lAllowUserVideo = Long.valueOf(value);
                        } catch (NumberFormatException e) {
                            lAllowUserVideo = 0;
                        }
                        // The permission value is written to CacheData as soon as auv is seen,
                        // before the rest of the string is parsed.
                        CacheData.m_lAllowUserVideo = lAllowUserVideo;
                    } else if (key.equals("isMax")) {
                        // Only the exact value "1" turns max mode on; "true" or "2" leave it off.
                        if (value.equals("1")) {
                            isMaxMode = true;
                        } else {
                            isMaxMode = false;
                        }
                    }
                    else if(key.equals("conf_id")){
                        conf_id = value;
                    }else if(key.equals("aaum")){
                        // Same rule as isMax: exactly "1" enables and anything else disables. The
                        // raw string is also cached.
                        if (value.equals("1"))
                            enableRelieveMute = true;
                        else
                            enableRelieveMute = false;
                        CacheData.setM_aaumValue(value);
                    }else if(key.equals("aav")){
                        // aav is not interpreted here; its raw value goes straight to CacheData.
                        CacheData.setM_aavValue(value);
                    }else if(key.equals("videoConferenceMode")) {
                        // Video mode is on only for the value "1". It is mirrored into CacheData
                        // right away.
                        isVideoMetting = value.equals("1");
                        CacheData.setIsVideoMetting(isVideoMetting);
                        CLogCatAdapter.e(tag,"callstr commandStr isVideoMetting:" + isVideoMetting);
                    }else if(key.equals("docShareServerUrl")) {
                        docShareServerUrl = value;
                        CLogCatAdapter.e(tag,"callstr commandStr docShareServerUrl:" + docShareServerUrl);
                    }
                }
            }
        }else{
            CLogCatAdapter.e(tag,"initCallStringData() data==null");
        }
    }

    /**
     * Returns the auv value, or 0 when auv was absent or not a number.
     */
    public long getAllowUserVide() {
        return lAllowUserVideo;
    }

    public boolean isMaxMode() {
        return isMaxMode;
    }

    public String getConf_id() {
        return conf_id;
    }

    public void setConf_id(String conf_id) {
        this.conf_id = conf_id;
    }

    public boolean isEnableRelieveMute() {
        return enableRelieveMute;
    }

    public void setEnableRelieveMute(boolean enableRelieveMute) {
        this.enableRelieveMute = enableRelieveMute;
    }

    public boolean isVideoMetting() {
        return isVideoMetting;
    }

    public void setVideoMetting(boolean videoMetting) {
        isVideoMetting = videoMetting;
    }

    public String getDocShareServerUrl() {
        return docShareServerUrl;
    }

    public void setDocShareServerUrl(String docShareServerUrl) {
        this.docShareServerUrl = docShareServerUrl;
    }
}
