/*
 * Long-click handler for adapter items. Mode 0 treats the adapter as a BaseBinderAdapter and
 * throws NullPointerException when the lookup by the holder's view type returns null; any other
 * mode treats it as a BaseProviderMultiAdapter.
 */
package app.ui.adapter

import android.util.SparseArray
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.collections.ItemProvider
import com.chad.library.adapter.base.BaseBinderAdapter
import com.chad.library.adapter.base.BaseProviderMultiAdapter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

class BinderLongClickListener(
    private val viewHolder: BaseViewHolder,
    private val adapter: BaseQuickAdapter<*, *>,
    private val mode: Int
) : View.OnLongClickListener {
    override fun onLongClick(view: View): Boolean {
        // The adapter argument must match the mode, since each branch casts it unchecked and a
        // mismatch throws ClassCastException.
        when (mode) {
            0 -> {
                val binderAdapter = adapter as BaseBinderAdapter
                // bindingAdapterPosition is NO_POSITION while the holder is detached or waiting
                // for layout, so those clicks are ignored.
                if (viewHolder.bindingAdapterPosition != RecyclerView.NO_POSITION) {
                    // fail fast if the binder lookup finds nothing
                    binderAdapter.s(viewHolder.itemViewType)
                        ?: throw NullPointerException()
                }
            }
            else -> {
                val providerAdapter = adapter as BaseProviderMultiAdapter<*>
                val position = viewHolder.bindingAdapterPosition
                if (position != RecyclerView.NO_POSITION) {
                    val viewType = viewHolder.itemViewType
                    // the provider must be registered for this view type
                    val provider = (providerAdapter.e_3.value as SparseArray<*>)[viewType] as ItemProvider<*>
                    val data = providerAdapter.b_2[position]
                }
            }
        }

        // Never consumes the long click.
        return false
    }
}
