/*
 * Bridges DiffUtil item comparison to per-class callbacks held by a BaseBinderAdapter. When the
 * old and new items share a runtime class, the callback looked up for that class decides;
 * otherwise fixed defaults apply.
 */
package app.ui.adapter

import androidx.recyclerview.widget.DiffUtil
import com.chad.library.adapter.base.BaseBinderAdapter

class AdapterDiffCallback(
    private val adapter: BaseBinderAdapter
) : DiffUtil.ItemCallback<Any>() {

    /**
     * Items of different classes, or of a class with no callback found, count as the same item
     * only when equals holds.
     */
    override fun areItemsTheSame(oldItem: Any, newItem: Any): Boolean =
        if (oldItem::class.java == newItem::class.java) {
            val execute =
                adapter.e[oldItem::class.java] as DiffUtil.ItemCallback<Any>? ?: return oldItem == newItem
            execute.areItemsTheSame(oldItem, newItem)
        } else oldItem == newItem

    @Suppress("UNCHECKED_CAST")
    override fun areContentsTheSame(oldItem: Any, newItem: Any): Boolean =
        if (oldItem::class.java == newItem::class.java) {
            // Without a callback, contents count as unchanged.
            val execute =
                adapter.e[oldItem::class.java] as DiffUtil.ItemCallback<Any>? ?: return true
            execute.areContentsTheSame(oldItem, newItem)
        } else true

    @Suppress("UNCHECKED_CAST")
    override fun getChangePayload(oldItem: Any, newItem: Any): Any? =
        if (oldItem::class.java == newItem::class.java) {
            val execute = adapter.e[oldItem::class.java] as DiffUtil.ItemCallback<Any>?
            execute?.getChangePayload(oldItem, newItem)
        } else null
}
