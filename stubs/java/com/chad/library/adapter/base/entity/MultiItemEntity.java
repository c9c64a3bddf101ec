// Stand-in for BaseRecyclerViewAdapterHelper 2.x (com.chad.library), which no registry serves:
// the item contract of BaseMultiItemQuickAdapter, written from the app's callers.
package com.chad.library.adapter.base.entity;

/**
 * An item that tells a BaseMultiItemQuickAdapter which layout (added with addItemType) it uses.
 */
public interface MultiItemEntity {
    int getItemType();
}
