/*
 * Data holder for a box's settings: selected capture and playback keys, several descriptive
 * strings and three lists of SC_SndElement_g entries, all reached through plain getters and
 * setters that do no checking.
 */
package com.ralsaren.control.entity;

import java.util.List;

public class SettingInf
{
    /**
     * These fields are package-private and have no initializers, so every string and list here is
     * null until its setter runs. The selected keys are plain strings and are never checked
     * against the element lists.
     */
    String SelectedCaptureKey;
    String SelectedPlaybackKey;
    public String getSelectedCaptureKey()
    {
        return SelectedCaptureKey;
    }

    public void setSelectedCaptureKey(String selectedCaptureKey)
    {
        SelectedCaptureKey = selectedCaptureKey;
    }

    public String getSelectedPlaybackKey()
    {
        return SelectedPlaybackKey;
    }

    public void setSelectedPlaybackKey(String selectedPlaybackKey)
    {
        SelectedPlaybackKey = selectedPlaybackKey;
    }

    /**
     * Each string is stored exactly as given; nothing here parses boxDate or downloadUrl.
     */
    String boxName;
    String downloadUrl;
    String boxInf;
    String boxId;
    String boxDate;
    String netType;
    /**
     * All three lists, the camera list included, hold the same SC_SndElement_g type. The getters
     * return the stored list itself, so callers share it and can change it.
     */
    List<SC_SndElement_g> sc_list_laba;
    List<SC_SndElement_g> sc_list_mic;
    List<SC_SndElement_g> sc_list_camera;

    public String getBoxName()
    {
        return boxName;
    }

    public void setBoxName(String boxName)
    {
        this.boxName = boxName;
    }

    public String getDownloadUrl()
    {
        return downloadUrl;
    }

    public void setDownloadUrl(String downloadUrl)
    {
        this.downloadUrl = downloadUrl;
    }

    public String getBoxInf()
    {
        return boxInf;
    }

    public void setBoxInf(String boxInf)
    {
        this.boxInf = boxInf;
    }

    public String getBoxId()
    {
        return boxId;
    }

    public void setBoxId(String boxId)
    {
        this.boxId = boxId;
    }

    public String getBoxDate()
    {
        return boxDate;
    }

    public void setBoxDate(String boxDate)
    {
        this.boxDate = boxDate;
    }

    public String getNetType()
    {
        return netType;
    }

    public void setNetType(String netType)
    {
        this.netType = netType;
    }

    public List<SC_SndElement_g> getSc_list_laba()
    {
        return sc_list_laba;
    }

    public void setSc_list_laba(List<SC_SndElement_g> sc_list_laba)
    {
        this.sc_list_laba = sc_list_laba;
    }

    public List<SC_SndElement_g> getSc_list_mic()
    {
        return sc_list_mic;
    }

    public void setSc_list_mic(List<SC_SndElement_g> sc_list_mic)
    {
        this.sc_list_mic = sc_list_mic;
    }

    public List<SC_SndElement_g> getSc_list_camera()
    {
        return sc_list_camera;
    }

    public void setSc_list_camera(List<SC_SndElement_g> sc_list_camera)
    {
        this.sc_list_camera = sc_list_camera;
    }
}
