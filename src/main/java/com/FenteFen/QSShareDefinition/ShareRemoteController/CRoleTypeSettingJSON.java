package com.FenteFen.QSShareDefinition.ShareRemoteController;

import com.google.gson.annotations.SerializedName;

public class CRoleTypeSettingJSON {

    @SerializedName("UserID")
    protected long m_lUserID = 0;
    /**
     * There is no no-arg constructor, so Gson skips this initializer when parsing. A missing
     * RoleType reads as 0, not 1.
     */
    @SerializedName("RoleType")
    protected long m_lRoleType = 1;

    public CRoleTypeSettingJSON (long lUserID, long lRoleType) {
        m_lUserID = lUserID;
        m_lRoleType = lRoleType;
    }

    /**
     * Get the UserID
     * @return
     *  the value of UserID
     */
    public long getUserID () {
        return m_lUserID;
    }

    /**
     * Set the UserID
     * @param lUserID : new UserID
     */
    public void setUserID (long lUserID) {
        m_lUserID = lUserID;
        return;
    }

    /**
     * Get the RoleType
     * @return
     *  the value of RoleType
     */
    public long getRoleType () {
        return(m_lRoleType);
    }

    /**
     * Set the RoleType
     * @param lRoleType : new value of RoleType
     */
    public void setRoleType (long lRoleType) {
        m_lRoleType = lRoleType;
        return;
    }

    /**
     * Make sure the role type setting JSON is valid
     * @return
     * True: valid
     * False: invalid
     */
    public boolean isValid () {
        boolean bResult = false;

        // Only UserID is checked. Zero and negative IDs are invalid, and any RoleType value
        // passes.
        if(m_lUserID > 0) {
            bResult = true;
        }

        return(bResult);
    }
}
