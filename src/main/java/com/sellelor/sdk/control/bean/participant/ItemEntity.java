/*
 * Node of a two-level expandable participant tree for a multi-type list adapter: it holds a title,
 * ID and identity, plus child nodes in the library's sub-item list. Subclasses override item type,
 * level and enabled flag, and groups take the fixed negative IDs below. equals compares children
 * recursively, hashCode uses the ID only, and clone copies the whole subtree.
 */
package com.sellelor.sdk.control.bean.participant;

import com.chad.library.adapter.base.entity.AbstractExpandableItem;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.sellelor.sdk.control.common.Constants;

import java.util.ArrayList;
import java.util.List;

public class ItemEntity extends AbstractExpandableItem<ItemEntity> implements MultiItemEntity, Cloneable {
    /**
     * Fixed IDs that the three group classes pass to their constructors.
     */
    public static final long SHOW_GROUP_ID = -1;
    public static final long UN_SHOW_GROUP_ID = -2;
    public static final long OTHER_ATTENDEE_GROUP_ID = -3;
    public String getIdentity() {
        return identity;
    }

    private String identity;

    public long getID() {
        return mId;
    }

    private long mId;

    public String getTitle() {
        return title;
    }

    private String title;



    public boolean isEnabled() {
        return false;
    }

    /**
     * Title and identity start empty, not null, so getTitle().equals in equals has a receiver.
     */
    public ItemEntity(long userID) {
        mId = userID;
        identity = "";
        title = "";
    }

    public ItemEntity(String title, long id) {
        this.title = title;
        mId = id;
        identity = "";
    }

    public ItemEntity(String title, long id,String identity) {
        this.title = title;
        mId = id;
        this.identity = identity;
    }

    /**
     * A match needs equal ID and title, and either no children on both sides or equal-length child
     * lists that match pairwise in order. Children on one side only give false, and [A,B] against
     * [B,A] is unequal.
     */
    @Override
    public boolean equals(Object o) {
        boolean isEqual = true;
        ItemEntity that = (ItemEntity) o;
        if (that == null && this == null) {
            isEqual = false;
        } else if (that != null && this != null) {
            if(getID() != that.getID()){
                isEqual = false;
            }else if(!getTitle().equals(that.getTitle())){
                isEqual = false;
            }else if(hasSubItem() || that.hasSubItem()){
                if(hasSubItem() && that.hasSubItem()){
                    List<ItemEntity> oldSubItems = getSubItems();
                    List<ItemEntity> newSubItems = that.getSubItems();
                    if(oldSubItems.size() != newSubItems.size()){
                        return  false;
                    }else{
                        for(int i=0;i<oldSubItems.size();i++){
                            if(!oldSubItems.get(i).equals(newSubItems.get(i))){
                                return  false;
                            }
                        }
                        return true;
                    }
                }else{
                    isEqual = false;
                }
            }

        } else {
            isEqual = false;
        }
        return  isEqual;
    }

    /**
     * XORs the ID's two 32-bit halves, as Long.hashCode does: ID 5 gives 5 and ID -1 gives 0.
     */
    @Override
    public int hashCode() {
        return (int) (mId ^ (mId >>> 32));
    }

    @Override
    public int getItemType() {
        return Constants.TYPE_LAYOUT_SHOW_ITEM;
    }

    public boolean isOnleyOneSubItem() {
        return (hasSubItem() && 1 == getSubItems().size());
    }

    @Override
    public int getLevel() {
        return 1;
    }


    /**
     * super.clone is shallow and would share the child list, so the copy gets a new list of
     * recursively cloned non-null children; a node with [A, null] clones to one child.
     */
    @Override
    public Object clone() throws CloneNotSupportedException {
        ItemEntity clClone = null;
        clClone = (ItemEntity) super.clone();
        if (clClone != null && hasSubItem()) {
            List<ItemEntity> subItems = getSubItems();
            clClone.setSubItems(new ArrayList<ItemEntity>());
            for (ItemEntity items : subItems) {
                if (items != null) {
                    clClone.addSubItem((ItemEntity) items.clone());
                }
            }
        }
        return clClone;
    }

    /**
     * Counts direct non-null children whose ID is neither Long.MAX_VALUE nor Long.MIN_VALUE:
     * children with IDs 5, Long.MAX_VALUE, null and 7 give 2.
     */
    public int getSubItemCount() {
        int count = 0;
        if (this.hasSubItem()) {
            List<ItemEntity> list = this.getSubItems();
            if (list != null) {
                for(ItemEntity itemEntity:list){
                    if(itemEntity!=null){
                        if (itemEntity.getID() != Long.MAX_VALUE && itemEntity.getID() != Long.MIN_VALUE
                                ){
                            count++;
                        }
                    }
                }
            }
        }
        return count;
    }
}
