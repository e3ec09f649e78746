/*
 * Top-level enabled group of type TYPE_UN_SHOW_GROUP with the fixed UN_SHOW_GROUP_ID, so every
 * instance shares one ID and one hash.
 */
package com.sellelor.sdk.control.bean.participant;

import com.sellelor.sdk.control.common.Constants;

public class UnShowGroup extends ItemEntity {
    public UnShowGroup(String title) {
        super(title,UN_SHOW_GROUP_ID);
    }

    @Override
    public boolean isEnabled() {
        return true;
    }

    @Override
    public int getItemType() {
        return Constants.TYPE_UN_SHOW_GROUP;
    }

    @Override
    public int getLevel() {
        return 0;
    }
}
