/*
 * Serializable conference record built from public fields whose defaults are empty strings, zero
 * or false, so readers see no nulls unless a caller assigns one. The attendee list starts as an
 * empty ArrayList of serializable AttendeeBean entries.
 */
package com.ralsaren.control.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ConferenceBean implements Serializable {
    //用户id
    public String userId = "";
    //会议id
    public String conferenceId = "";
    //会议主题
    public String conferenceTitle = "";
    //会议开始时间
    public String startTime = "";
    //会议结束时间
    public String endTime = "";
    //周几
    public String week = "";
    //入会码
    public String pcode1 = "";
    //主持人码
    public String pcode2 = "";
    //status
    public String status = "";
    //location
    public String location = "";
    //length
    public int length = 0;
    //from
    public String from = "";
    //creatorAccount
    public String creatorAccount = "";
    //会议人
    public String userName = "";
    //是否自己主持
    public boolean isHost = false;
    //出席人列表
    public List<AttendeeBean> attendeeList = new ArrayList<>();

    /**
     * date, time and title are kept apart from startTime and conferenceTitle; nothing here derives
     * one set of fields from the other.
     */
    public String date = "";
    public String time = "";
    public String title = "";
    public boolean showDateBottom = true;
    public boolean showGap = false;
}
