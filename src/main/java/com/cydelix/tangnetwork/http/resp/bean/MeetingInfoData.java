/*
 * Holds meeting details parsed from one JSON object by Gson: mostly strings, one boolean, a nested
 * RoleListBean and a list of AccessNumListBean entries. parseJsonString builds it with its nested
 * objects and then calls decodeUnicode, which is empty, so every value keeps its parsed form. The
 * class and both nested classes implement Serializable, and Gson builds an ArrayList for the list
 * field, so a parsed instance can pass through Java serialization.
 */
package com.cydelix.tangnetwork.http.resp.bean;

import com.google.gson.Gson;

import java.io.Serializable;
import java.util.List;

public class MeetingInfoData implements Serializable {

    /**
     * startTime and endTime are kept as the raw strings from the JSON; nothing here parses or
     * checks them.
     */
    private String startTime;
    private String endTime;
    private String conferenceTitle;
    private String pcode1;
    private String pcode2;
    private String conferenceId;
    private String pwdType;
    private String conferenceJoinUrl;
    private String phoneAccessNumberURL;
    private String countryCodeURL;
    /**
     * Null when the JSON has no roleList object; when present, each flag absent from the JSON
     * reads false.
     */
    private RoleListBean roleList;
    private String fileServer;
    /**
     * Gson maps this field to the JSON key IsMember with that capital I, so a lowercase isMember
     * key would leave it null.
     */
    private String IsMember;
    private String shareRTMPPath;   // rtmp 共享流地址
    private String viewRTMPPath;    // rtmp 观看地址
    /**
     * A primitive, so an absent key reads false rather than null; Gson also accepts a quoted
     * "true" for a boolean field.
     */
    private boolean autoReduceVideo;
    private String confHostName;
    /**
     * Null when accessNumList is absent; each array element becomes one AccessNumListBean whose
     * area and number are strings.
     */
    private List<AccessNumListBean> accessNumList;

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getConferenceTitle() {
        return conferenceTitle;
    }

    public void setConferenceTitle(String conferenceTitle) {
        this.conferenceTitle = conferenceTitle;
    }

    public String getPcode1() {
        return pcode1;
    }

    public void setPcode1(String pcode1) {
        this.pcode1 = pcode1;
    }

    public String getPcode2() {
        return pcode2;
    }

    public void setPcode2(String pcode2) {
        this.pcode2 = pcode2;
    }

    public String getConferenceId() {
        return conferenceId;
    }

    public void setConferenceId(String conferenceId) {
        this.conferenceId = conferenceId;
    }

    public String getPwdType() {
        return pwdType;
    }

    public void setPwdType(String pwdType) {
        this.pwdType = pwdType;
    }

    public String getConferenceJoinUrl() {
        return conferenceJoinUrl;
    }

    public void setConferenceJoinUrl(String conferenceJoinUrl) {
        this.conferenceJoinUrl = conferenceJoinUrl;
    }

    public String getPhoneAccessNumberURL() {
        return phoneAccessNumberURL;
    }

    public void setPhoneAccessNumberURL(String phoneAccessNumberURL) {
        this.phoneAccessNumberURL = phoneAccessNumberURL;
    }

    public String getCountryCodeURL() {
        return countryCodeURL;
    }

    public void setCountryCodeURL(String countryCodeURL) {
        this.countryCodeURL = countryCodeURL;
    }

    public RoleListBean getRoleList() {
        return roleList;
    }

    public void setRoleList(RoleListBean roleList) {
        this.roleList = roleList;
    }

    public String getFileServer() {
        return fileServer;
    }

    public void setFileServer(String fileServer) {
        this.fileServer = fileServer;
    }

    public String getIsMember() {
        return IsMember;
    }

    public void setIsMember(String isMember) {
        // The parameter isMember and the field IsMember differ only in case, so the unqualified
        // assignment still writes the field.
        IsMember = isMember;
    }

    public String getShareRTMPPath() {
        return shareRTMPPath;
    }

    public void setShareRTMPPath(String shareRTMPPath) {
        this.shareRTMPPath = shareRTMPPath;
    }

    public String getViewRTMPPath() {
        return viewRTMPPath;
    }

    public void setViewRTMPPath(String viewRTMPPath) {
        this.viewRTMPPath = viewRTMPPath;
    }

    public boolean isAutoReduceVideo() {
        return autoReduceVideo;
    }

    public void setAutoReduceVideo(boolean autoReduceVideo) {
        this.autoReduceVideo = autoReduceVideo;
    }

    public String getConfHostName() {
        return confHostName;
    }

    public void setConfHostName(String confHostName) {
        this.confHostName = confHostName;
    }

    public List<AccessNumListBean> getAccessNumList() {
        return accessNumList;
    }

    public void setAccessNumList(List<AccessNumListBean> accessNumList) {
        this.accessNumList = accessNumList;
    }

    public static MeetingInfoData parseJsonString(String jsonStr) {
        Gson gson = new Gson();
        // No null check follows, so input that Gson maps to null, such as a null string, throws
        // NullPointerException on the next line instead of returning null as
        // LoginData.parseJsonString does.
        MeetingInfoData data = gson.fromJson(jsonStr, MeetingInfoData.class);
        data.decodeUnicode();
        return data;
    }


    public void decodeUnicode() {

    }

    /**
     * Static nested so Gson can create it without a MeetingInfoData instance, and Serializable
     * because MeetingInfoData holds one in roleList.
     */
    public static class RoleListBean implements Serializable {
        private boolean enableChat;
        private boolean enableSaveDoc;
        private boolean enableComment;

        public boolean isEnableChat() {
            return enableChat;
        }

        public void setEnableChat(boolean enableChat) {
            this.enableChat = enableChat;
        }

        public boolean isEnableSaveDoc() {
            return enableSaveDoc;
        }

        public void setEnableSaveDoc(boolean enableSaveDoc) {
            this.enableSaveDoc = enableSaveDoc;
        }

        public boolean isEnableComment() {
            return enableComment;
        }

        public void setEnableComment(boolean enableComment) {
            this.enableComment = enableComment;
        }
    }

    /**
     * Static nested and Serializable for the same reasons as RoleListBean; a JSON number given for
     * number is accepted and stored as its string form.
     */
    public static class AccessNumListBean implements Serializable {
        private String area;
        private String number;

        public String getArea() {
            return area;
        }

        public void setArea(String area) {
            this.area = area;
        }

        public String getNumber() {
            return number;
        }

        public void setNumber(String number) {
            this.number = number;
        }
    }
}
