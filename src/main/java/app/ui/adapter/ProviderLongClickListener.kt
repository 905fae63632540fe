/*
 * Handles long clicks on file list items. In modes 1 and 2, a long click on a
 * FileListAdapter.MyViewHolder switches the adapter into select mode and marks the pressed
 * FileInfo selected. It then highlights the item's grid checkbox or list cover icon and posts the
 * FileInfo as the selected file.
 */
package app.ui.adapter

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.log.UiUtils
import model.FileInfo
import com.chad.library.adapter.base.BaseProviderMultiAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.obtezo.appstore.transfer.adapter.FileListAdapter
import com.obtezo.appstore.transfer.databinding.GridFileListItemBinding
import com.obtezo.appstore.transfer.databinding.ListFileListItemBinding

/**
 * source and payload are untyped and each mode casts them, so callers must pass a FileInfo
 * together with the binding that matches the mode: the grid binding for 1, the list binding for 2.
 */
class ProviderLongClickListener(
    private val viewHolder: RecyclerView.ViewHolder,
    private val source: Any?,
    private val payload: Any?,
    private val mode: Int
) : View.OnLongClickListener {
    override fun onLongClick(view: View): Boolean {
        when (mode) {
            0 -> {
                val holder = viewHolder as BaseViewHolder
                val adapter = source as BaseProviderMultiAdapter<*>
                val position = holder.bindingAdapterPosition
                if (position != RecyclerView.NO_POSITION) {
                    val data = adapter.b_2[position]
                }

            }
            1 -> {
                val viewHolder = viewHolder as FileListAdapter.MyViewHolder
                val adapter = viewHolder.adapter
                // true.equals(...) treats a null LiveData value as not in select mode. When select
                // mode is already on, the long click is left unconsumed by returning false.
                if (!true.equals(adapter.selectModeLiveData.value)) {
                    // postValue applies the change later on the main thread, so
                    // selectModeLiveData.value can still read false right after this call.
                    adapter.selectModeLiveData.postValue(true)
                    val fileInfo = source as FileInfo
                    fileInfo.selected = true
                    (payload as GridFileListItemBinding).checkBox.setSelected(true)
                    adapter.selectedFileLiveData.postValue(fileInfo)
                    UiUtils.logInfo("[MyViewHolder][OnItemLongClick]: enter select mode from longClick!")
                    return true
                }
                return false
            }
            else -> {
                val viewHolder = viewHolder as FileListAdapter.MyViewHolder
                val adapter = viewHolder.adapter
                if (!true.equals(adapter.selectModeLiveData.value)) {
                    adapter.selectModeLiveData.postValue(true)
                    val fileInfo = source as FileInfo
                    fileInfo.selected = true
                    (payload as ListFileListItemBinding).coverIcon.setSelected(true)
                    adapter.selectedFileLiveData.postValue(fileInfo)
                    UiUtils.logInfo("[MyViewHolder][OnItemLongClick]: enter select mode from longClick!")
                    return true
                }
                return false
            }

        }
        return false
    }

}
