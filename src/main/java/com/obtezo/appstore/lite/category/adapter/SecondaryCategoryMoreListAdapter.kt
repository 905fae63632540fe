/*
 * Load-more-capable adapter for a category's "more" list, with a single DownloadActivityState
 * provider registered at construction. getItemType returns 0 for every position, so all items are
 * handled by that provider. setMoreItems replaces the provider's pendingItems rather than the
 * adapter's own data.
 */
package com.obtezo.appstore.lite.category.adapter

import androidx.fragment.app.FragmentActivity
import callback.AppDownloadListener
import com.chad.library.adapter.base.BaseProviderMultiAdapter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.obtezo.appstore.lite.corelib.base.activity.BaseDownloadVBActivity
import com.obtezo.appstore.lite.network.data.AppInfoBto
import com.chad.library.adapter.base.module.BaseLoadMoreModule
import com.chad.library.adapter.base.module.LoadMoreModule
import app.ui.listeners.DownloadActivityState
import java.lang.ref.WeakReference

class SecondaryCategoryMoreListAdapter(activity: BaseDownloadVBActivity<*>, callback: AppDownloadListener) :
    BaseProviderMultiAdapter<AppInfoBto>(null), LoadMoreModule {

    lateinit var activity: FragmentActivity

    /**
     * The provider is registered in init, so it exists before setMoreItems fetches it with
     * getItemProvider(0).
     */
    init {
        addItemProvider(DownloadActivityState(activity, WeakReference(callback)))
    }

    /**
     * LoadMoreModule requires this factory, which returns a BaseLoadMoreModule bound to this
     * adapter.
     */
    override fun addLoadMoreModule(baseQuickAdapter: BaseQuickAdapter<*, *>): BaseLoadMoreModule {
        return BaseLoadMoreModule(baseQuickAdapter)
    }

    override fun getItemType(data: List<AppInfoBto>, position: Int): Int = 0

    fun setMoreItems(list: List<Any>) {
        // The cast relies on provider 0 being the DownloadActivityState added in init.
        val provider = (getItemProvider(0) as DownloadActivityState)
        val pendingItems = provider.pendingItems
        pendingItems.clear()
        pendingItems.addAll(list)
    }
}
