// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh), which no registry serves:
// the pull-up footer contract.
package com.scwang.smartrefresh.layout.api;

public interface RefreshFooter extends RefreshInternal {
    /**
     * Returns true if the footer shows the "no more data" state.
     */
    boolean setNoMoreData(boolean noMoreData);
}
