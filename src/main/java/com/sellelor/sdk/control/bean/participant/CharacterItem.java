/*
 * An enabled level-1 row of type TYPE_CHARACTER_ITEM, built with an empty identity.
 */
package com.sellelor.sdk.control.bean.participant;

import com.sellelor.sdk.control.common.Constants;

public class CharacterItem extends AttendeeItem {
    @Override
    public boolean isEnabled() {
        return true;
    }

    public CharacterItem(String title,long userID) {
        super(title,userID,"");
    }

    @Override
    public int getItemType() {
        return Constants.TYPE_CHARACTER_ITEM;
    }

    @Override
    public int getLevel() {
        return 1;
    }

    /**
     * Equal only to another CharacterItem with the same ID; title and children are ignored. The
     * hashCode inherited from ItemEntity uses the ID alone, so equal items still hash alike.
     */
    @Override
    public boolean equals(Object o) {
        boolean isEqual = false;
        ItemEntity that = (ItemEntity) o;
        if(that instanceof CharacterItem) {
            if (that == null && this == null) {
                isEqual = true;
            } else if (that != null && this != null) {
                isEqual = getID() == that.getID();
            }
        }
        return isEqual;
    }
}
