/*
 * Base for participant rows in the list: keeps the title, user ID and identity from ItemEntity,
 * and reports a disabled item of type TYPE_LAYOUT_SHOW_ITEM at level 1.
 */
package com.sellelor.sdk.control.bean.participant;

import com.sellelor.sdk.control.common.Constants;

public class AttendeeItem extends ItemEntity {
    @Override
    public boolean isEnabled() {
        return false;
    }

    public AttendeeItem(String title, long userID, String identity) {
        super(title, userID, identity);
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
