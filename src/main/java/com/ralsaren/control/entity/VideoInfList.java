/*
 * Holds one local VideoInf and a list of attendee VideoInf entries. The local entry is null until
 * it is set, while the attendee list starts empty and its setter replaces it by reference.
 */
package com.ralsaren.control.entity;

import java.util.ArrayList;
import java.util.List;

public class VideoInfList
{
    private VideoInf locVideoInf;
    private List<VideoInf> confAttendeeList = new ArrayList<VideoInf>();

    public VideoInf getLocVideoInf()
    {
        return locVideoInf;
    }

    public void setLocVideoInf(VideoInf locVideoInf)
    {
        this.locVideoInf = locVideoInf;
    }

    public List<VideoInf> getConfAttendeeList()
    {
        return confAttendeeList;
    }

    public void setConfAttendeeList(List<VideoInf> confAttendeeList)
    {
        this.confAttendeeList = confAttendeeList;
    }
}
