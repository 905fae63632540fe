/*
 * Part of the SmartRefreshLayout 1.x stand-in (com.scwang.smartrefresh.layout), which no registry
 * serves: a child view of the layout that shows above the content when it is pulled down.
 */
package com.scwang.smartrefresh.layout.api;

public interface RefreshHeader extends RefreshInternal {
}
