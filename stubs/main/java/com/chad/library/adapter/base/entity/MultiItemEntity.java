/*
 * Stands in for BRVAH 2.x (com.github.CymChad:BaseRecyclerViewAdapterHelper 2.9.x, JitPack only,
 * not served by Maven Central): the members the participant list calls, written from its callers.
 */
package com.chad.library.adapter.base.entity;

/**
 * An item that tells a multi-type adapter which view type (and so which layout) it is shown with.
 */
public interface MultiItemEntity {
    int getItemType();
}
