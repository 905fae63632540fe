/*
 * ViewClickDispatcher's kinds 1-4, which the shrinker had merged into
 * app/callbacks/ViewClickDispatcher.kt: click listeners that belong to libraries' own insides
 * (Material's Snackbar action, Banner's item click, BaseRecyclerViewAdapterHelper's binder and
 * provider item clicks), written against shrunk private members (Snackbar.a, BannerAdapter.e,
 * BaseBinderAdapter.s, BaseProviderMultiAdapter.e_3 and b_2, provider.ItemProvider) that no file
 * holds. The real libraries set these listeners themselves and nothing in the app makes a
 * ViewClickDispatcher of these kinds, so this file stays out of the build (build-excludes.txt).
 */
package app.callbacks

import android.util.SparseArray
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseBinderAdapter
import com.chad.library.adapter.base.BaseProviderMultiAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.google.android.material.snackbar.Snackbar
import com.youth.banner.adapter.BannerAdapter
import provider.ItemProvider

/**
 * kind selects the branch and decides how target and extra are cast, so a mismatched pair fails
 * with ClassCastException on the first click; with a kind outside 1 to 4, a click does nothing.
 */
class ViewClickDispatcherLibraryKinds(
    val kind: Int,
    val target: Any,
    val extra: Any?
) : View.OnClickListener {
    override fun onClick(v: View) {
        when (kind) {
            1 -> {
                val snack = target as Snackbar
                // extra may be null, and then a null listener is passed on.
                val clickListener = extra as View.OnClickListener?
                Snackbar.a(snack, clickListener, v)
            }
            2 -> {
                val adapter = target as BannerAdapter<*, *>
                val holder = extra as RecyclerView.ViewHolder
                // Hands the adapter, the holder of the clicked item and the view to the banner's
                // own click handling.
                BannerAdapter.e(adapter, holder, v)
            }
            3 -> {
                // Here target is the holder and extra the adapter, the reverse of kind 2's order.
                val holder = target as BaseViewHolder
                val adapter = extra as BaseBinderAdapter
                // A position of -1 means the holder is no longer bound to an item, so the click is
                // ignored.
                if (holder.bindingAdapterPosition != -1) {
                    adapter.s(holder.itemViewType)
                    throw NullPointerException()
                } else {
                    return
                }
            }
            4 -> {
                val holder = target as BaseViewHolder
                val adapter = extra as BaseProviderMultiAdapter<*>
                // The position is read once, so the check and the lookup below use the same value.
                val bindingAdapterPosition = holder.bindingAdapterPosition
                // Skips clicks from holders whose item has already been removed from the adapter.
                if (bindingAdapterPosition != -1) {
                    val itemViewType = holder.itemViewType
                    // e_3.value holds the providers keyed by view type, and a type with no
                    // provider gives null here.
                    val provider = (adapter.e_3.value as SparseArray<*>).get(itemViewType) as ItemProvider?
                    adapter.b_2.get(bindingAdapterPosition)
                    // Throws if no provider is registered for this view type.
                    provider!!
                }
            }
        }
    }
}
