/*
 * Disabled level-1 row of type TYPE_LAYOUT_UNSHOW_ITEM that holds audio type, client type, preview
 * type and an adjust flag beside the base fields. It compares and hashes by the same rules as
 * ShowLayoutItem.
 */
package com.sellelor.sdk.control.bean.participant;

import com.sellelor.sdk.control.common.Constants;

public class UnShowLayoutItem extends AttendeeItem {
    public long getAudioType() {
        return mAudioType;
    }

    /**
     * Stored and exposed only; equality and hashing leave it out, as they do client type.
     */
    private long mAudioType;

    public long getUserClientType() {
        return mUserClientType;
    }

    private long mUserClientType;


    public long getPreviewType() {
        return mPreviewType;
    }

    private long mPreviewType;

    public boolean isAdjust() {
        return mIsAdjust;
    }

    /**
     * Must match in equals together with preview type. Leaving it out of hashCode keeps the
     * contract, since equal items still share ID and preview type.
     */
    private boolean mIsAdjust;

    @Override
    public boolean isEnabled() {
        return false;
    }

    /**
     * The parameter order differs from ShowLayoutItem's constructor: here audio type comes before
     * client type.
     */
    public UnShowLayoutItem(String title, long userID,String identity, long audioType, long userClientType, long previewType,boolean isAdjust) {
        super(title,userID,identity);
        this.mAudioType = audioType;
        this.mUserClientType = userClientType;
        this.mPreviewType = previewType;
        this.mIsAdjust = isAdjust;
    }

    /**
     * Mirrors ShowLayoutItem.equals, so a show item and an unshow item compare the same way from
     * either side. Audio type and client type are ignored. Any other argument is not equal.
     */
    @Override
    public boolean equals(Object o) {
        boolean isEqual = true;
        boolean result = super.equals(o);
        if(o instanceof ShowLayoutItem && this instanceof UnShowLayoutItem){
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
        }else if(o instanceof UnShowLayoutItem && this instanceof UnShowLayoutItem ){
            UnShowLayoutItem that = (UnShowLayoutItem)o;
            if(result){
                if( mIsAdjust == that.isAdjust() && mPreviewType == that.getPreviewType()){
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

        return isEqual ;
    }

    /**
     * Same formula as ShowLayoutItem.hashCode: 31 times the base ID hash plus the folded preview
     * type. For example, ID 7 with preview type 0 gives 217.
     */
    @Override
    public int hashCode() {
        int result = super.hashCode();
        result = 31 * result + (int) (mPreviewType ^ (mPreviewType >>> 32));
        return result;
    }

    @Override
    public int getItemType() {
        return Constants.TYPE_LAYOUT_UNSHOW_ITEM;
    }

    @Override
    public int getLevel() {
        return 1;
    }
}
