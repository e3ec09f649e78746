/*
 * Participant row of type TYPE_LAYOUT_OTHER_ATTENDEE_ITEM that adds client type, user type and
 * audio type to the base fields and lets setLevel change its depth.
 */
package com.sellelor.sdk.control.bean.participant;

import com.sellelor.sdk.control.common.Constants;

public class OtherAttendeeItem extends AttendeeItem {
    private long mUserClientType;
    private long mUserType;
    private long mAudioType;

    public long getUserType() {
        return mUserType;
    }

    public long getUserClientType() {
        return mUserClientType;
    }

    @Override
    public boolean isEnabled() {
        return false;
    }

    public OtherAttendeeItem(String title, long userID, String identity,long userClientType, long userType, long audioType) {
        super(title,userID,identity);
        this.mUserClientType = userClientType;
        this.mUserType = userType;
        this.mAudioType = audioType;
    }

    /**
     * Requires the base ItemEntity match (ID, title, children), an OtherAttendeeItem argument and
     * the same audio type. Client type and user type play no part, and hashCode stays the
     * inherited ID-only one.
     */
    @Override
    public boolean equals(Object o) {
        boolean isEqual = false;
        boolean result = super.equals(o);
        if(o instanceof OtherAttendeeItem){
            if(o instanceof OtherAttendeeItem && this instanceof OtherAttendeeItem){
                OtherAttendeeItem that = (OtherAttendeeItem)o;
                if(result){
                    if(getAudioType() == that.getAudioType()){
                        isEqual = true;
                    }else{
                        isEqual = false;
                    }
                }else{
                    isEqual = false;
                }
            }else{
                isEqual = false;
            }
        }else{
            isEqual = false;
        }
        return  isEqual;
    }

    @Override
    public int getItemType() {
        return Constants.TYPE_LAYOUT_OTHER_ATTENDEE_ITEM;
    }

    @Override
    public int getLevel() {
        return level;
    }

    public long getAudioType() {
        return mAudioType;
    }

    /**
     * Starts at 1, the child depth used by the other rows; setLevel changes what getLevel returns.
     */
    private int level = 1;
    public void setLevel(int level){
        this.level = level;
    }
}
