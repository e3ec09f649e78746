/*
 * Disabled level-1 row of type TYPE_LAYOUT_SHOW_ITEM that carries client type, preview type and an
 * adjust flag on top of the base fields. Its equals accepts an UnShowLayoutItem and its hash uses
 * the same formula, so the two classes compare and hash alike.
 */
package com.sellelor.sdk.control.bean.participant;

import com.sellelor.sdk.control.common.Constants;

public class ShowLayoutItem extends AttendeeItem {
    /**
     * Stored and exposed only; equals and hashCode ignore it.
     */
    private long mUserClientType;
    private long mPreviewType;

    public boolean isAdjust() {
        return mIsAdjust;
    }

    /**
     * Compared in equals but left out of hashCode, which still holds because equal items only need
     * equal hashes.
     */
    private boolean mIsAdjust;

    public long getUserClientType() {
        return mUserClientType;
    }


    public long getPreviewType() {
        return mPreviewType;
    }

    public ShowLayoutItem(String title, long userID, String identity,long userClientType, long previewType,boolean isAdjust) {
        super(title,userID,identity);
        this.mUserClientType = userClientType;
        this.mPreviewType = previewType;
        this.mIsAdjust = isAdjust;
    }

    @Override
    public boolean isEnabled() {
        return false;
    }

    /**
     * A ShowLayoutItem can equal an UnShowLayoutItem. Both must pass the base check and have the
     * same adjust flag and preview type. Client type is ignored. Any other argument is not equal.
     */
    @Override
    public boolean equals(Object o) {
        boolean isEqual = true;
        boolean result = super.equals(o);
        if(o instanceof ShowLayoutItem && this instanceof ShowLayoutItem){
            ShowLayoutItem that = (ShowLayoutItem)o;
            if(result){
                if(mIsAdjust == that.isAdjust() && mPreviewType == that.getPreviewType()){
                    isEqual = true;
                }else{
                    isEqual = false;
                }
            }else{
                isEqual = false;
            }
        }else if(o instanceof UnShowLayoutItem && this instanceof ShowLayoutItem){
            UnShowLayoutItem that = (UnShowLayoutItem)o;
            if(result){
                if(mIsAdjust == that.isAdjust() && mPreviewType == that.getPreviewType()){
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
        return  isEqual;
    }

    /**
     * Mixes the base ID hash with the preview type, using the same formula as UnShowLayoutItem, so
     * equal show and unshow items hash alike: ID 5 with preview type 2 gives 31*5+2 = 157.
     */
    @Override
    public int hashCode() {
        int result = super.hashCode();
        result = 31 * result + (int) (mPreviewType ^ (mPreviewType >>> 32));
        return result;
    }

    @Override
    public int getItemType() {
        return Constants.TYPE_LAYOUT_SHOW_ITEM;
    }

    @Override
    public int getLevel() {
        return 1;
    }
}
