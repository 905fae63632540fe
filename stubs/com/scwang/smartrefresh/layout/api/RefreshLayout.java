/*
 * Part of the SmartRefreshLayout 1.x stand-in (com.scwang.smartrefresh.layout), which no registry
 * serves: what the listeners and the header get to end a refresh or a load.
 */
package com.scwang.smartrefresh.layout.api;

/**
 * The library's interface has many more members, and there finishRefresh and finishLoadMore return
 * the RefreshLayout.
 */
public interface RefreshLayout {
    /** Ends the refresh: the header finishes and slides back. */
    void finishRefresh();

    /** Ends the load: the footer finishes and slides back. */
    void finishLoadMore();
}
