/*
 * Shared click handler whose mode picks one of several list item behaviours: toggling a wish list
 * entry, toggling or opening a file in the file list, or toggling an app in either restore list.
 * target, source and payload are untyped and cast per mode, so each caller must pass exactly the
 * objects its mode expects. Each selection toggle updates both the model flag and the on-screen
 * control, then notifies the owning adapter or activity.
 */
package app.ui.adapter

import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.log.UiUtils
import model.FileInfo
import app.util2.AppLog
import com.chad.library.adapter.base.BaseProviderMultiAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.obtezo.appstore.lite.apprestore.AppRestoreDiversionListActivity
import com.obtezo.appstore.lite.apprestore.AppRestoreListActivity
import com.obtezo.appstore.lite.apprestore.adapter.AppRestoreDiversionListAdapter
import com.obtezo.appstore.lite.apprestore.adapter.AppRestoreListAdapter
import com.obtezo.appstore.lite.apprestore.data.AppRestoreListInfo
import com.obtezo.appstore.lite.network.data.WishBean
import com.obtezo.appstore.lite.wishlist.WishListAdapter
import com.obtezo.appstore.transfer.adapter.FileListAdapter
import com.obtezo.appstore.transfer.databinding.GridFileListItemBinding
import com.obtezo.appstore.transfer.databinding.ListFileListItemBinding
import com.obtezo.appstore.transfer.ui.FileDetailsActivity
import kotlin.jvm.internal.Ref

class RestoreItemClickListener(
    private val target: Any?,
    private val source: Any?,
    private val mode: Int,
    private val payload: Any?
) : View.OnClickListener {
    override fun onClick(view: View) {
        // Mode 1 is the wish list, 2 and 3 are the grid and list file layouts, 4 is the diversion
        // restore list, and any other value is the plain restore list.
        when (mode) {
            0 -> {
                val viewHolder = target as BaseViewHolder
                val adapter = source as BaseProviderMultiAdapter<*>

                val position = viewHolder.bindingAdapterPosition
                if (position != RecyclerView.NO_POSITION) {
                    val data = adapter.data[position]
                }


            }
            1 -> {
                val wishListAdapter = target as WishListAdapter
                val wishBean = source as WishBean
                val holder = payload as WishListAdapter.WishListVH
                // Outside select mode the tap still reaches the callback, with isSelect unchanged.
                // In select mode the flag flips first and the checkbox mirrors it, e.g. false
                // becomes true and the box is checked before the callback runs.
                if (wishListAdapter.selectMode) {
                    wishBean.isSelect = !wishBean.isSelect
                    holder.binding.cbWishCheck.isChecked = wishBean.isSelect
                }
                wishListAdapter.callback.invoke(wishBean)
            }
            2 -> {
                val viewHolder = target as FileListAdapter.MyViewHolder
                val adapter = viewHolder.adapter
                // A null select-mode value counts as off, so the tap opens FileDetailsActivity
                // with the FileInfo under the file_info extra instead of toggling selection.
                if (true.equals(adapter.selectModeLiveData.value)) {
                    val fileInfo = source as FileInfo
                    fileInfo.selected = !fileInfo.selected
                    val isSelected = fileInfo.selected
                    (payload as GridFileListItemBinding).checkBox.setSelected(isSelected)
                    // The FileInfo is posted whether it became selected or deselected, so
                    // observers must read its selected flag.
                    adapter.selectedFileLiveData.postValue(fileInfo)
                } else {
                    val fileInfo = source as FileInfo
                    UiUtils.logInfo("[MyViewHolder][onItemClick]: open file details page,fileInfo = $fileInfo")
                    val context = viewHolder.context
                    val openFileDetailPage = Intent(context, FileDetailsActivity::class.java)
                    openFileDetailPage.putExtra("file_info", fileInfo)
                    context.startActivity(openFileDetailPage)
                }
            }
            // Same flow as mode 2, but the list layout shows selection on the cover icon instead
            // of a checkbox.
            3 -> {
                val viewHolder = target as FileListAdapter.MyViewHolder
                val adapter = viewHolder.adapter
                if (true.equals(adapter.selectModeLiveData.value)) {
                    val fileInfo = source as FileInfo
                    fileInfo.selected = !fileInfo.selected
                    val isSelected = fileInfo.selected
                    (payload as ListFileListItemBinding).coverIcon.setSelected(isSelected)
                    adapter.selectedFileLiveData.postValue(fileInfo)
                } else {
                    val fileInfo = source as FileInfo
                    UiUtils.logInfo("[MyViewHolder][onItemClick]: open file details page,fileInfo = $fileInfo")
                    val context = viewHolder.context
                    val openFileDetailPage = Intent(context, FileDetailsActivity::class.java)
                    openFileDetailPage.putExtra("file_info", fileInfo)
                    context.startActivity(openFileDetailPage)
                }
            }
            4 -> {
                // The item arrives wrapped in a Ref.ObjectRef, and the toggle below reads and
                // writes through target.element each time.
                val item = (target as Ref.ObjectRef<*>)
                    .element as AppRestoreListInfo
                val adapter = source as AppRestoreDiversionListAdapter
                val viewHolder = payload as AppRestoreDiversionListAdapter.ViewHolder
                AppLog.logInfoWithTag(
                    "AppRestoreDiversionListAdapter",
                    "diversion onBindViewHolder  updateViewHolder>>>>> packageName=" +
                            item.restoreAppInfo!!.packageName + " isRestoring=" + adapter.isAnyRestoring()
                )
                val isRestoring = adapter.isAnyRestoring()
                val checkBox = viewHolder.checkBox!!
                // Selection changes only while the checkbox is shown and no restore is running;
                // otherwise the click does nothing beyond the log line above.
                if (checkBox.visibility == View.VISIBLE && !isRestoring) {
                    if ((target
                            .element as AppRestoreListInfo).isSelected) {
                        checkBox.isChecked = false
                        (target
                            .element as AppRestoreListInfo).isSelected = false
                    } else {
                        checkBox.isChecked = true
                        (target
                            .element as AppRestoreListInfo).isSelected = true
                    }
                    (adapter.callback!!.target as AppRestoreDiversionListActivity).apply {
                        this.updateReadyCount()
                        this.updateRestoreButton()
                        this.updateSelectAllButton()
                    }
                }
            }
            else -> {
                // Same toggle as mode 4, but the arguments come in a different order: the adapter
                // is target, the holder is source and the wrapped item is payload.
                val adapter = target as AppRestoreListAdapter
                val viewHolder = source as AppRestoreListAdapter.ViewHolder
                val item = (payload as Ref.ObjectRef<*>)
                    .element as AppRestoreListInfo
                val isRestoring = adapter.isAnyRestoring()
                val checkBox = viewHolder.checkBox
                if (checkBox.visibility == View.VISIBLE && !isRestoring) {
                    if (item.isSelected) {
                        checkBox.isChecked = false
                        item.isSelected = false
                    } else {
                        checkBox.isChecked = true
                        item.isSelected = true
                    }
                    (adapter.listener!!.target as AppRestoreListActivity).apply {
                        this.updateReadyCount()
                        this.updateRestoreButton()
                        this.updateSelectAllButton()
                    }
                }
            }
        }
    }

}
