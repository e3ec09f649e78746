/*
 * Compares an old and a new list of participant-list entries for DiffUtil, treating two entries as
 * the same item when their ItemEntity IDs match and as unchanged when ItemEntity.equals holds. A
 * null list counts as an empty one for sizing, and every element is cast to ItemEntity. No change
 * payload is ever produced.
 */
package com.sellelor.sdk.control.ptz.participantlist.diffcallback;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.util.DiffUtil;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.sellelor.sdk.control.bean.participant.ItemEntity;

import java.util.List;

public class DiffCallBack extends DiffUtil.Callback {
    private List<MultiItemEntity> mOldDatas;
    private List<MultiItemEntity> mNewDatas;

    public DiffCallBack(List<MultiItemEntity> oldDatas, List<MultiItemEntity> newDatas) {
        this.mOldDatas = oldDatas;
        this.mNewDatas = newDatas;
    }

    //获取旧数据的长度
    @Override
    public int getOldListSize() {
        return mOldDatas != null ? mOldDatas.size() : 0;
    }

    //获取新数据的长度
    @Override
    public int getNewListSize() {
        return mNewDatas != null ? mNewDatas.size() : 0;
    }

    //判断新旧数据的Id是否一致
    @Override
    public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
        boolean result = false;
        // Null lists and out-of-range positions answer false, so such pairs are never matched as
        // the same item.
        if (mOldDatas == null || mNewDatas == null || oldItemPosition >= mOldDatas.size() || newItemPosition >= mNewDatas.size()) {
            return result;
        }

        // The cast means both lists may hold only ItemEntity objects; any other MultiItemEntity
        // type throws ClassCastException here.
        ItemEntity beanOld = (ItemEntity) mOldDatas.get(oldItemPosition);
        ItemEntity beanNew = (ItemEntity) mNewDatas.get(newItemPosition);

        // Both entries must be non-null and share an ID; for example, old ID 7 at position 0 and
        // new ID 7 at position 3 count as one item that moved.
        if (beanOld != null && beanNew != null && (beanOld.getID() == beanNew.getID())) {
            result = true;
        }

        return result;
    }

    // 检查两个item是否有不同数据，如果areItemsTheSame() 为true 执行,
    @Override
    public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
        if (mOldDatas != null && mNewDatas != null) {
            ItemEntity beanOld = (ItemEntity) mOldDatas.get(oldItemPosition);
            ItemEntity beanNew = (ItemEntity) mNewDatas.get(newItemPosition);

            // Returning false makes DiffUtil report a change for this matched pair.
            return beanOld.equals(beanNew);
        }
        return false;
    }

    @Nullable
    @Override
    public Object getChangePayload(int oldItemPosition, int newItemPosition) {
        // 空的payload返回null
        Bundle diffBundle = new Bundle();
        // A freshly built Bundle holds nothing, so its size is 0 and the method returns null on
        // every call.
        if (diffBundle.size() == 0) {
            diffBundle = null;
        }
        return diffBundle;
    }
}
