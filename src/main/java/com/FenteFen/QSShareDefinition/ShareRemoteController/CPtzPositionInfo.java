package com.FenteFen.QSShareDefinition.ShareRemoteController;

import com.google.gson.annotations.SerializedName;

/**
 * A camera position stored on the box under an id and a name.
 */
public class CPtzPositionInfo {
    @SerializedName("ID")
    protected int m_iId = 0;
    @SerializedName("Name")
    protected String m_clName = null;

    public int getId() {
        return m_iId;
    }

    public String getName() {
        return m_clName;
    }

    @Override
    public String toString() {
        return "CPtzPositionInfo{ID=" + m_iId + ", Name=" + m_clName + "}";
    }
}
