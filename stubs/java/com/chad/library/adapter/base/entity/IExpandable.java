// Stand-in for BaseRecyclerViewAdapterHelper 2.x (com.chad.library), which no registry serves:
// the contract of items the adapter can expand and collapse, written from the app's callers.
package com.chad.library.adapter.base.entity;

import java.util.List;

/**
 * An item whose sub items the adapter inserts after it (expand) or removes again (collapse).
 */
public interface IExpandable<T> {
    boolean isExpanded();

    void setExpanded(boolean expanded);

    List<T> getSubItems();

    /**
     * Nesting level, 0 for the outermost items.
     */
    int getLevel();
}
