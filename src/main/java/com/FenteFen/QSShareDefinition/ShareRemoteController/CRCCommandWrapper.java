/*
 * A generic request envelope that Gson writes as {"CommandID":id,"CommandData":data}. Its
 * "CommandID" key is the field that CRCCmdIDToEvent.invokeEventFucByJSONStr reads to pick the
 * handler on the receiving side.
 */
package com.FenteFen.QSShareDefinition.ShareRemoteController;

import com.google.gson.annotations.SerializedName;

/**
 *   RC Command Light Wrapper
 */
public final class CRCCommandWrapper<CommandDataType> {

    @SerializedName("CommandID")
    private int m_iCommandID = 0;
    /**
     * A null payload is left out of the JSON by Gson's default settings, leaving only CommandID.
     */
    @SerializedName("CommandData")
    private CommandDataType m_clCommandData = null;

    public CRCCommandWrapper (int iCmdID, CommandDataType clCmdData) {
        setCommandID(iCmdID);
        setCommandData(clCmdData);
    }

    public final int getCommandID () {
        return(m_iCommandID);
    }

    public final void setCommandID (int iCmdID) {
        m_iCommandID = iCmdID;
        return;
    }

    public final CommandDataType getCommandData () {
        return(m_clCommandData);
    }

    public final void setCommandData (CommandDataType clCmdData) {
        m_clCommandData = clCmdData;
        return;
    }

}
