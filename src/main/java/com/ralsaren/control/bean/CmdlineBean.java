/*
 * Mutable holder of launch and session parameters, each reached through a plain getter and setter
 * pair with no validation, parsing or defaulting. String fields start as null and boolean fields
 * start as false until a caller sets them, so readers must treat null as "not supplied". No rule
 * ties the fields together; for example, a conference ID can be set without any user ID.
 */
package com.ralsaren.control.bean;

public class CmdlineBean {

    /**
     * cid, huid and puid are kept as opaque strings; this class never compares or formats them.
     */
    private String cid;
    private String huid;
    private String puid;
    private String userId;
    private String umsUserId;
    private String runMode;
    private String confId;
    private String appId;
    private String siteId;
    private String skinId;
    private String updateServer;
    /**
     * The port stays a String, so any numeric conversion and its failure handling fall to whoever
     * reads it.
     */
    private String updatePort;
    private String domain;

    /**
     * In this group only the two call permissions are booleans. hostStatus, audioPriority,
     * allowUserVoice, pinCode and videoMode are free strings whose accepted values come from
     * callers and are not checked here.
     */
    private String hostStatus;
    private boolean isAllowAttendeeCall;
    private boolean isAllowHostCall;
    private String audioPriority;
    private String allowUserVoice;
    private String pinCode;
    private String videoMode;

    /**
     * allowPV and fromTry are stored as strings, so callers must compare them against the exact
     * stored text rather than test them as booleans.
     */
    private String allowPV;
    private String pid;
    private String fromTry;
    private boolean isBindPstnConf;
    private boolean supportHDVideo;
    private String roleList;              //角色权限
    private boolean docServiceAvailable;  //是否支持协作文档
    private String svc;

    public String getCid() {
        return cid;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public String getHuid() {
        return huid;
    }

    public void setHuid(String huid) {
        this.huid = huid;
    }

    public String getPuid() {
        return puid;
    }

    public void setPuid(String puid) {
        this.puid = puid;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUmsUserId() {
        return umsUserId;
    }

    public void setUmsUserId(String umsUserId) {
        this.umsUserId = umsUserId;
    }

    public String getRunMode() {
        return runMode;
    }

    public void setRunMode(String runMode) {
        this.runMode = runMode;
    }

    public String getConfId() {
        return confId;
    }

    public void setConfId(String confId) {
        this.confId = confId;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getSiteId() {
        return siteId;
    }

    public void setSiteId(String siteId) {
        this.siteId = siteId;
    }

    public String getSkinId() {
        return skinId;
    }

    public void setSkinId(String skinId) {
        this.skinId = skinId;
    }

    public String getUpdateServer() {
        return updateServer;
    }

    public void setUpdateServer(String updateServer) {
        this.updateServer = updateServer;
    }

    public String getUpdatePort() {
        return updatePort;
    }

    public void setUpdatePort(String updatePort) {
        this.updatePort = updatePort;
    }

    public String getDomain() {
        return domain;
    }

    public void setDomain(String domain) {
        this.domain = domain;
    }

    public String getHostStatus() {
        return hostStatus;
    }

    public void setHostStatus(String hostStatus) {
        this.hostStatus = hostStatus;
    }

    public boolean isAllowAttendeeCall() {
        return isAllowAttendeeCall;
    }

    /**
     * The setter drops the "is" prefix while the field keeps it, following the JavaBeans pattern
     * where isAllowAttendeeCall() and setAllowAttendeeCall() form one property. The host call and
     * PSTN binding flags follow the same pattern.
     */
    public void setAllowAttendeeCall(boolean allowAttendeeCall) {
        isAllowAttendeeCall = allowAttendeeCall;
    }

    public boolean isAllowHostCall() {
        return isAllowHostCall;
    }

    public void setAllowHostCall(boolean allowHostCall) {
        isAllowHostCall = allowHostCall;
    }

    public String getAudioPriority() {
        return audioPriority;
    }

    public void setAudioPriority(String audioPriority) {
        this.audioPriority = audioPriority;
    }

    public String getAllowUserVoice() {
        return allowUserVoice;
    }

    public void setAllowUserVoice(String allowUserVoice) {
        this.allowUserVoice = allowUserVoice;
    }

    public String getPinCode() {
        return pinCode;
    }

    public void setPinCode(String pinCode) {
        this.pinCode = pinCode;
    }

    public String getVideoMode() {
        return videoMode;
    }

    public void setVideoMode(String videoMode) {
        this.videoMode = videoMode;
    }

    public String getAllowPV() {
        return allowPV;
    }

    public void setAllowPV(String allowPV) {
        this.allowPV = allowPV;
    }

    public String getPid() {
        return pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public String getFromTry() {
        return fromTry;
    }

    public void setFromTry(String fromTry) {
        this.fromTry = fromTry;
    }

    public boolean isBindPstnConf() {
        return isBindPstnConf;
    }

    public void setBindPstnConf(boolean bindPstnConf) {
        isBindPstnConf = bindPstnConf;
    }

    public boolean isSupportHDVideo() {
        return supportHDVideo;
    }

    public void setSupportHDVideo(boolean supportHDVideo) {
        this.supportHDVideo = supportHDVideo;
    }

    /**
     * The role list comes back as one unsplit string; this class does not parse it into separate
     * roles.
     */
    public String getRoleList() {
        return roleList;
    }

    public void setRoleList(String roleList) {
        this.roleList = roleList;
    }

    public boolean isDocServiceAvailable() {
        return docServiceAvailable;
    }

    public void setDocServiceAvailable(boolean docServiceAvailable) {
        this.docServiceAvailable = docServiceAvailable;
    }

    /**
     * svc is returned unchanged and, like the other strings, is null until setSvc runs.
     */
    public String getSvc() {
        return svc;
    }

    public void setSvc(String svc) {
        this.svc = svc;
    }
}
