/*
 * Binds one row of the secondary-category list: a title bar with a click handler above a
 * horizontal RecyclerView of that category's apps. The nested adapter, horizontal layout manager
 * and snap helper are created the first time a holder binds and are reused on later binds. Each
 * bind extends the parent site trail with the category, replaces the nested adapter's app list,
 * and then notifies it. A row whose bean is null or has no apps hides both the title bar and the
 * list.
 */
package com.obtezo.appstore.lite.category.adapter

import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import callback.AppDownloadListener
import com.obtezo.appstore.lite.R
import com.obtezo.appstore.lite.databinding.ZySecondaryClassificationListItemBinding
import com.obtezo.appstore.lite.network.response.SecondCategoryBean
import app.ui.listeners.ClickHandler
import app.config.json.Category2Bean
import app.log.UiUtils
import java.lang.ref.WeakReference

class SecondaryCategoryItemViewHolder(
    private val activity: FragmentActivity,
    val binding: ZySecondaryClassificationListItemBinding,
    private val listener: AppDownloadListener
) : RecyclerView.ViewHolder(binding.root) {

    /** The screen the row's "more" click starts the category page from. */
    val context: FragmentActivity get() = activity

    internal var dataSource: String = ""
    internal var pageContext: String = ""

    fun bind(bean: SecondCategoryBean?, siteList: List<Any>, position: Int) {
        // The click handler is set before the empty check, so it is registered even on rows that
        // end up hidden.
        UiUtils.collectInLifecycle(binding.llTopbar, 800L, ClickHandler(bean, position, this))

        val recyclerView = binding.rcvList
        // With no item animator, the full refresh below redraws without change animations.
        recyclerView.itemAnimator = null
        val appList = bean?.appList
        binding.llTopbar.run {
            // Both views are made visible again in the else branch, because a recycled holder may
            // have been hidden for an earlier empty row.
            if (appList.isNullOrEmpty()) {
                UiUtils.setGone(this)
                UiUtils.setGone(recyclerView)
                return
            } else {
                UiUtils.setVisible(this)
                UiUtils.setVisible(recyclerView)
            }
        }

        // This cannot throw, because reaching this point means bean.appList was non-empty, which
        // implies bean is non-null.
        val bean = bean!!
        binding.tvTitle.text = bean.cateName

        var adapter = recyclerView.adapter as? SecondaryCategoryItemHListAdapter
        var layoutManager = recyclerView.layoutManager as? LinearLayoutManager
        // Recycled holders keep their nested adapter and layout manager, so these are built only
        // when either one is missing.
        if (layoutManager == null || adapter == null) {
            adapter = SecondaryCategoryItemHListAdapter(activity, WeakReference(listener))
            layoutManager = LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false)
            recyclerView.layoutManager = layoutManager
            recyclerView.adapter = adapter
            // The tag check stops a second snap helper from being attached to the same
            // RecyclerView.
            if (recyclerView.getTag(R.id.zy_tag_recyclerview_snap_helper) !is StartSnapHelper) {
                val snapHelper = StartSnapHelper()
                recyclerView.setTag(R.id.zy_tag_recyclerview_snap_helper, snapHelper)
                snapHelper.attachToRecyclerView(recyclerView)
            }
        }
        // setData
        adapter.siteList = ArrayList(siteList).apply { add(Category2Bean(bean.cateId, bean.cateName)) }
        val newAppList = bean.appList
        val oldList = adapter.appList
        // When the bean's list is the adapter's own list, it is copied before clearing, because
        // clearing would also empty the source. For example, a shared list of 5 apps is copied,
        // cleared and refilled with the same 5.
        if (newAppList !== oldList) {
            oldList.clear()
            if (!newAppList.isNullOrEmpty()) {
                oldList.addAll(newAppList)
            }
        } else {
            if (!newAppList.isNullOrEmpty()) {
                val newData = ArrayList(newAppList)
                oldList.clear()
                oldList.addAll(newData)
            } else {
                oldList.clear()
            }
        }
        adapter.notifyDataSetChanged()
        adapter.notifyDataSetChanged()
    }
}
