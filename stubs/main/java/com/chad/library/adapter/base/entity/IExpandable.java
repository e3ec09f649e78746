/*
 * Stands in for BRVAH 2.x (com.github.CymChad:BaseRecyclerViewAdapterHelper 2.9.x, JitPack only,
 * not served by Maven Central): the members the participant list calls, written from its callers.
 */
package com.chad.library.adapter.base.entity;

import java.util.List;

/**
 * An item of an expandable list: its children, whether they are shown, and its depth (0 = top).
 */
public interface IExpandable<T> {
    boolean isExpanded();

    void setExpanded(boolean expanded);

    List<T> getSubItems();

    int getLevel();
}
