package com.FenteFen.QSShareDefinition.ShareRemoteController;

import com.google.gson.annotations.SerializedName;

import java.util.LinkedList;
import java.util.List;

/**
 *  camera PTZ info
 */
public class CPTZInfo {

    @SerializedName("ZoomRatio")
    protected long m_lZoomRatio = 0;            // Zoom Ratio
    @SerializedName("TurnLimit")
    protected boolean m_bTurnLimit = false;     // Whether the turn reach range limit
    @SerializedName("PTZEnable")
    protected boolean m_bPTZEnable = false;     // Whether the camera support PTZ
    @SerializedName("Type")
    protected int m_iType = 0;
    @SerializedName("PositionList")
    protected List<CPtzPositionInfo> m_positionList = new LinkedList<CPtzPositionInfo>();

    // create type
    public final static int TYPE_NORMAL = 0;
    /**
     * Update types read by updatePTZInfo. NORMAL copies only zoom, turn limit and PTZ enable.
     * ONLYLIST replaces only the position list. ALL copies everything, including the type.
     */
    public final static int TYPE_ONLYLIST = 1;
    public final static int TYPE_ALL = 2;

    public CPTZInfo () {
    }

    /**
     * The given list is kept by reference, not copied. A later updatePTZInfo on this instance
     * clears and refills that same list in place.
     */
    public CPTZInfo (List<CPtzPositionInfo> lstPostion) {
        setPositionList(lstPostion);
        // Marked list-only so that merging this object into another replaces just the position
        // list.
        setType(TYPE_ONLYLIST);
    }

    /**
     * Get the value of Zoom Ratio
     * @return the value of Zoom Ratio
     */
    public long getZoomRatio () {
        return(m_lZoomRatio);
    }

    /**
     * Set the new value of Zoom Ratio
     * @param lZoomRatio new value of Zoom Ratio
     */
    public void setZoomRatio (long lZoomRatio) {
        m_lZoomRatio = lZoomRatio;
        return;
    }

    /**
     * Get the value of m_bTurnLimit
     * @return the value of m_bTurnLimit
     */
    public boolean isTurnLimit () {
        return(m_bTurnLimit);
    }

    /**
     * Set the new value of Turn Limit
     * @param bTurnLimit new value of Turn Limit
     */
    public void setTurnLimit (boolean bTurnLimit) {
        m_bTurnLimit = bTurnLimit;
        return;
    }

    /**
     * Get the value of PTZ enable
     * @return the value of PTZ enable
     */
    public boolean isPTZEnable () {
        return(m_bPTZEnable);
    }

    /**
     * Set the new value of PTZ enable
     * @param bPTZEnable new value of PTZ enable
     */
    public void setPTZEnable (boolean bPTZEnable) {
        m_bPTZEnable = bPTZEnable;
        return;
    }

    /**
     * Get the value of update type
     * @return the value of update type
     */
    public int getType () {
        return(m_iType);
    }

    /**
     * Set the new value of type
     * @param iType new value of type
     */
    public void setType (int iType) {
        m_iType = iType;
    }

    /**
     * Get the value of position list
     * @return the value of position list
     */
    public List<CPtzPositionInfo> getPositionList () {
        return(m_positionList);
    }

    /**
     * Set the new value of postion list
     * @param lstPostition new value of postion list
     */
    public void setPositionList (List<CPtzPositionInfo> lstPostition) {
        m_positionList = lstPostition;
        return;
    }

    /**
     * move data from inputing parameter to current instance, according to its type
     * @param clPTZInfo : source PTZInfo
     */
    public void updatePTZInfo (CPTZInfo clPTZInfo) {
        // A null source, or one whose type matches none of the three constants, leaves this
        // instance unchanged.
        if(null != clPTZInfo) {
            if(clPTZInfo.m_iType == TYPE_ALL) {
                m_lZoomRatio = clPTZInfo.m_lZoomRatio;
                m_bTurnLimit = clPTZInfo.m_bTurnLimit;
                m_bPTZEnable = clPTZInfo.m_bPTZEnable;
                // Only the ALL branch copies the type. After a NORMAL or ONLYLIST merge this
                // instance keeps its own type.
                m_iType = clPTZInfo.m_iType;
                // Refilled in place rather than reassigned, so this instance never shares the
                // source's list object.
                m_positionList.clear();
                m_positionList.addAll(clPTZInfo.m_positionList);
            } else if(clPTZInfo.m_iType == TYPE_ONLYLIST) {
                m_positionList.clear();
                m_positionList.addAll(clPTZInfo.m_positionList);
            } else if(clPTZInfo.m_iType == TYPE_NORMAL) {
                m_lZoomRatio = clPTZInfo.m_lZoomRatio;
                m_bTurnLimit = clPTZInfo.m_bTurnLimit;
                m_bPTZEnable = clPTZInfo.m_bPTZEnable;
            }

        }

        return;
    }

    @Override
    public String toString(){
        StringBuffer stringBuffer = new StringBuffer(200);
        stringBuffer.append("CPTZInfo{");
        stringBuffer.append("m_lZoomRatio=");
        stringBuffer.append( m_lZoomRatio);
        stringBuffer.append(", m_bTurnLimit=");
        stringBuffer.append( m_bTurnLimit );
        stringBuffer.append(", m_bPTZEnable=");
        stringBuffer.append(m_bPTZEnable);
        stringBuffer.append(", type=");
        stringBuffer.append(m_iType);
        stringBuffer.append(", posiList=[");
        // Elements are joined with commas and no spaces, e.g. posiList=[a,b].
        for(int i = 0; i < m_positionList.size(); i++) {
            if(i > 0) {
                stringBuffer.append(",");
            }
            stringBuffer.append(m_positionList.get(i).toString());
        }
        stringBuffer.append("]}");

        return(stringBuffer.toString());
    }
}
