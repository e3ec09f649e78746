/*
 * Top-level enabled group with the fixed OTHER_ATTENDEE_GROUP_ID, whose total counts the leaves of
 * its whole subtree.
 */
package com.sellelor.sdk.control.bean.participant;

import com.sellelor.sdk.control.common.Constants;

public class OtherAttendeeGroup extends ItemEntity {
    public OtherAttendeeGroup(String title){
        super(title, OTHER_ATTENDEE_GROUP_ID);
    }

    @Override
    public boolean isEnabled() {
        return true;
    }

    @Override
    public int getItemType() {
        return Constants.TYPE_OTHER_PARTICIPANT_GROUP;
    }

    @Override
    public int getLevel() {
        return 0;
    }

    public long getTotalItems() {
        return getSubTotalItems(this);
    }

    /**
     * Recurses into any child that has sub items and counts every other entry as one, null entries
     * included. A child holding [X,Y] plus a leaf Z gives 3, and a node without children gives 0.
     */
    private long getSubTotalItems(ItemEntity itemInfo) {
        long totalItems = 0;
        if (itemInfo != null && itemInfo.hasSubItem()) {
            for(ItemEntity item:itemInfo.getSubItems()) {
                if(item!=null && item.hasSubItem()) {
                    totalItems+=getSubTotalItems(item);
                } else {
                    totalItems++;
                }
            }
        }
        return totalItems;
    }


}
