/*
 * Part of the SmartRefreshLayout 1.x stand-in (com.scwang.smartrefresh.layout), which no registry
 * serves: a child view of the layout that shows below the content when it is pulled up.
 */
package com.scwang.smartrefresh.layout.api;

/**
 * The library's footer also has setNoMoreData, which this one lacks.
 */
public interface RefreshFooter extends RefreshInternal {
}
