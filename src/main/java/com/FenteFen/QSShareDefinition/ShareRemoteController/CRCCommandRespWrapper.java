/*
 * A generic response envelope that Gson writes as
 * {"CommandID":id,"Rlt":result,"CommandData":data}. It carries the same ID and payload keys as
 * CRCCommandWrapper plus a result code. The constructor sets all three fields, so the initial
 * values only hold for instances that are not built through it.
 */
package com.FenteFen.QSShareDefinition.ShareRemoteController;

import com.google.gson.annotations.SerializedName;

/**
 *   RC Command Light Respond Wrapper
 */
public final class CRCCommandRespWrapper<CommandDataType> {

    @SerializedName("CommandID")
    private int m_iCommandID = 0;
    @SerializedName("Rlt")
    private long m_lResult = 1;
    /**
     * The payload type parameter is erased at run time. Gson writes the payload from its runtime
     * class, but reading one back needs a TypeToken that names the concrete CommandDataType.
     */
    @SerializedName("CommandData")
    private CommandDataType m_clCommandData = null;

    public CRCCommandRespWrapper (int iCmdID, long lResult, CommandDataType clCmdData) {
        setCommandID(iCmdID);
        setResult(lResult);
        setCommandData(clCmdData);
    }

    public final int getCommandID () {
        return(m_iCommandID);
    }

    public final void setCommandID (int iCmdID) {
        m_iCommandID = iCmdID;
        return;
    }

    public final long getResult () {
        return(m_lResult);
    }

    public final void setResult (long lResult) {
        m_lResult = lResult;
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
