/*
 * One item in the meeting code drop-down list: a numeric id, the pcode and the cname. It also
 * carries a flag that decides whether the pcode is displayed; the flag starts true and can be
 * switched off through setShowPcode.
 */
package com.ralsaren.control.bean;

/**
 * 会议码下拉列表的一项
 */
public class MeetingCodeBean {

    private long id;
    private String pcode;
    private String cname;
    private boolean showPcode = true;

    public MeetingCodeBean(long id, String pcode, String cname) {
        this.id = id;
        this.pcode = pcode;
        this.cname = cname;
    }

    public long getId() {
        return id;
    }

    public String getPcode() {
        return pcode;
    }

    public String getCname() {
        return cname;
    }

    public boolean isShowPcode() {
        return showPcode;
    }

    public void setShowPcode(boolean showPcode) {
        this.showPcode = showPcode;
    }
}
