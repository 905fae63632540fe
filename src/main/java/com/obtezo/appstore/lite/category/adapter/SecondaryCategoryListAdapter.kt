/*
 * Outer adapter of the category page, with one SecondaryCategoryItemViewHolder per
 * SecondCategoryBean, each holding its own horizontal app list. onBindViewHolder copies only
 * dataSource and pageContext. The category content is bound each time a holder is attached to the
 * window, using the holder's current adapter position and the site trail given to the constructor.
 * setItems replaces the contents and refreshes every row.
 */
package com.obtezo.appstore.lite.category.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import callback.AppDownloadListener
import com.obtezo.appstore.lite.databinding.ZySecondaryClassificationListItemBinding
import com.obtezo.appstore.lite.network.response.SecondCategoryBean

/**
 * 分类下二级列表适配器，内部还有一级列表，等于嵌套recyclerview
 */
class SecondaryCategoryListAdapter(
    private val activity: FragmentActivity, private val listener: AppDownloadListener,
    private val siteList: List<Any>
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * These are copied to a holder only when it binds, so they need to be set before setItems for
     * visible rows to receive them.
     */
    internal var dataSource: String = ""
    internal var pageContext: String = ""

    @JvmField
    val items = ArrayList<SecondCategoryBean>()

    fun setItems(list: List<SecondCategoryBean>) {
        val oldList = items
        // This uses the same copy-before-clear handling as the row holder, for when the caller
        // passes items itself.
        if (list !== oldList) {
            oldList.clear()
            if (list.isNotEmpty()) {
                oldList.addAll(list)
            }
        } else {
            if (list.isNotEmpty()) {
                val newData = ArrayList(list)
                oldList.clear()
                oldList.addAll(newData)
            } else {
                oldList.clear()
            }
        }
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = items.size

    /**
     * Only the page source and context are set here. The category content is bound in
     * onViewAttachedToWindow.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        holder as SecondaryCategoryItemViewHolder
        holder.pageContext = pageContext
        holder.dataSource = dataSource
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder = SecondaryCategoryItemViewHolder(
        activity,
        ZySecondaryClassificationListItemBinding.inflate(LayoutInflater.from(parent.context), parent, false),
        listener
    )

    override fun onViewAttachedToWindow(holder: RecyclerView.ViewHolder) {
        holder as SecondaryCategoryItemViewHolder
        super.onViewAttachedToWindow(holder)
        // runCatching swallows any exception from binding, such as an out-of-range index after
        // items shrank, which leaves that row as it was.
        runCatching {
            val position = holder.adapterPosition
            // adapterPosition is -1 (NO_POSITION) when the holder has no current position, and
            // binding is skipped in that case.
            if (position >= 0) {
                holder.bind(items[position], siteList, position)
            }
        }
    }
}
