/*
 * Top-level disabled group of type TYPE_SHOW_GROUP with the fixed SHOW_GROUP_ID, so every
 * ShowGroup shares one ID and one hash.
 */
package com.sellelor.sdk.control.bean.participant;

import com.sellelor.sdk.control.common.Constants;

public class ShowGroup extends ItemEntity {

    public ShowGroup(String title){
        super(title,SHOW_GROUP_ID);
    }

    @Override
    public boolean isEnabled() {
        return false;
    }

    @Override
    public int getItemType() {
        return Constants.TYPE_SHOW_GROUP;
    }

    @Override
    public int getLevel() {
        return 0;
    }
}
