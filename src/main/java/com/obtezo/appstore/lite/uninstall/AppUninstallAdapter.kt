/*
 * Binds installed apps offered for uninstall into card-style rows, each with an icon, a label, the
 * APK size, a selection checkbox and an uninstalling marker. items is a public list that the
 * caller fills and changes. The adapter reads isSelected, isPending, name and iconUrl from each
 * entry, and writes back the resolved label and the selection flags. A row click goes to
 * UninstallCallback along with the position and the checkbox, and the caller decides the
 * selection. A bind with payloads refreshes only the pending and selection state, while a full
 * bind redraws the whole row. The bulk selection methods change the flags and then redraw every
 * row.
 */
package com.obtezo.appstore.lite.uninstall

import android.os.Process
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.PermissionChecker
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.obtezo.appstore.lite.R
import com.obtezo.appstore.lite.app.MarketApplication
import com.obtezo.appstore.lite.corelib.utils.CommonUtils
import com.obtezo.appstore.lite.corelib.utils.GlideUtils
import app.log.UiUtils.setGone
import app.log.UiUtils.setVisible
import format.FileSizeFormatter
import app.uninstall.UninstallAppInfo
import java.io.File

class AppUninstallAdapter(val mActivity: FragmentActivity, listener: UninstallCallback) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    val listener: UninstallCallback = listener
    /**
     * The adapter keeps no copy of this list, so the caller must call a notify method after every
     * change to it.
     */
    val items = ArrayList<UninstallAppInfo>()
    val inflater: LayoutInflater = LayoutInflater.from(mActivity)

    /**
     * A non-empty payload list means a partial update that touches only the enabled state, the
     * uninstalling marker and the checkbox. The icon, name, size, background and click listener
     * stay as last bound. With no payloads, the super call forwards to the two-argument bind for a
     * full redraw.
     */
    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int,
        payloads: MutableList<Any>
    ) {
        // Every holder comes from onCreateViewHolder, so this cast holds, and it smart-casts
        // holder for the rest of the method.
        holder as ViewHolder
        if (CommonUtils.isListEmpty(payloads)) {
            super.onBindViewHolder(holder, position, payloads)
        } else {
            items.run {
                if (!CommonUtils.isListEmpty(this)) {
                    val item = this[position]
                    if (item != null && item.packageInfo != null) {
                        // A pending row is disabled and its checkbox is left as it is. Only a row
                        // that is not pending syncs the checkbox from isSelected.
                        if (item.isPending == true) {
                            holder.itemView.isEnabled = false
                            holder.uninstallingText.setVisible()
                            holder.checkBox.isEnabled = false
                        } else {
                            holder.itemView.isEnabled = true
                            holder.uninstallingText.setGone()
                            holder.checkBox.isEnabled = true
                            holder.checkBox.setChecked(item.isSelected == true)
                        }
                    }
                }
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        holder as ViewHolder
        items.run {
            if (!CommonUtils.isListEmpty(this)) {
                val item = this[position]
                // Entries without packageInfo return before anything is bound, so a recycled
                // holder keeps whatever it last showed.
                if (item == null || item.packageInfo == null) {
                    return
                } else {
                    // The shape and padding come from the list size and the position. A single row
                    // gets the top-and-bottom shape with 10dp padding at both ends. With two rows,
                    // the first takes the top shape and the second the bottom shape. With more
                    // rows, the first and last take the top and bottom shapes, and the rows
                    // between are plain with no padding. For example, with 5 items, position 0 is
                    // top, position 4 is bottom, and positions 1 to 3 are plain.
                    val layoutSize = CommonUtils.getListSize(this)
                    when (layoutSize) {
                        1 -> {
                            holder.itemView.run {
                                CommonUtils.setViewPadding(
                                    holder.itemView,
                                    0,
                                    CommonUtils.getDimenPixelOffset(mActivity, R.dimen.dp_10),
                                    0,
                                    CommonUtils.getDimenPixelOffset(mActivity, R.dimen.dp_10)
                                )
                                setBackgroundResource(R.drawable.shape_update_and_install_top_bottom)
                            }
                        }

                        2 -> {
                            if (position == 0) {
                                holder.itemView.run {
                                    CommonUtils.setViewPadding(
                                        holder.itemView,
                                        0,
                                        CommonUtils.getDimenPixelOffset(mActivity, R.dimen.dp_10),
                                        0,
                                        0
                                    )
                                    setBackgroundResource(R.drawable.shape_update_and_install_top)
                                }
                            } else {
                                holder.itemView.run {
                                    CommonUtils.setViewPadding(
                                        holder.itemView,
                                        0,
                                        0,
                                        0,
                                        CommonUtils.getDimenPixelOffset(mActivity, R.dimen.dp_10)
                                    )
                                    setBackgroundResource(R.drawable.shape_update_and_install_bottom)
                                }
                            }
                        }

                        else -> {
                            if (position == 0) {
                                holder.itemView.run {
                                    CommonUtils.setViewPadding(
                                        holder.itemView,
                                        0,
                                        CommonUtils.getDimenPixelOffset(mActivity, R.dimen.dp_10),
                                        0,
                                        0
                                    )
                                    setBackgroundResource(R.drawable.shape_update_and_install_top)
                                }
                            } else if (position == CommonUtils.getListSize(this) - 1) {
                                holder.itemView.run {
                                    CommonUtils.setViewPadding(
                                        holder.itemView,
                                        0,
                                        0,
                                        0,
                                        CommonUtils.getDimenPixelOffset(mActivity, R.dimen.dp_10)
                                    )
                                    setBackgroundResource(R.drawable.shape_update_and_install_bottom)
                                }
                            } else {
                                holder.itemView.run {
                                    CommonUtils.setViewPadding(holder.itemView, 0, 0, 0, 0)
                                    setBackgroundResource(R.drawable.shape_update_and_install)
                                }
                            }
                        }
                    }
                    holder.itemView.run {
                        // The position is captured at bind time, so inserting or removing rows
                        // needs a rebind for clicks to report the right index.
                        setOnClickListener {
                            listener.onUninstallItemClick(position, holder.checkBox)
                        }

                    }
                    // This is safe to force because the null case returned above.
                    val packageInfo = item.packageInfo!!

                    // 加载图标
                    if(item.iconUrl.isNullOrBlank()) {
                        GlideUtils.getInstance().loadAppIcon(
                            mActivity,
                            holder.icon,
                            packageInfo,
                            12,
                            R.drawable.shape_placeholder_app_icon
                        )
                    } else {
                        GlideUtils.getInstance().loadImage(
                            mActivity,
                            holder.icon,
                            item.iconUrl,
                            CommonUtils.getDimenPixelOffset(mActivity, R.dimen.dp_12),
                            R.drawable.shape_placeholder_app_icon
                        )
                    }

                    // 加载标题
                    if(item.name.isNullOrBlank()) {
                        // A blank name is resolved once from the package manager label and then
                        // stored in the item, so later binds skip the lookup.
                        holder.nameText.text = run {
                            packageInfo.applicationInfo!!.loadLabel(MarketApplication.getRootContext().packageManager)
                                .toString()
                        }
                        item.name = holder.nameText.text.toString()
                    } else {
                        holder.nameText.text = item.name
                    }

                    // 加载大小
                    val appSize = item.packageInfo?.applicationInfo?.sourceDir?.let {
                        try {
                            val file = File(it)
                            file.length()
                        } catch (e: Exception) {
                            e.printStackTrace()
                            0L
                        }
                    }

                    if (appSize != null) {
                        holder.sizeText.text = if (appSize > 0) {
                            FileSizeFormatter.format(appSize)
                        } else {
                            ""
                        }
                    }

                    // This repeats the payload path's rules, so a full bind and a partial bind
                    // leave the same enabled and checked state.
                    if (item.isPending == true) {
                        holder.itemView.isEnabled = false
                        holder.uninstallingText.setVisible()
                        holder.checkBox.isEnabled = false
                    } else {
                        holder.itemView.isEnabled = true
                        holder.uninstallingText.setGone()
                        holder.checkBox.isEnabled = true
                        holder.checkBox.setChecked(item?.isSelected == true)
                    }
                    // size here is items.size from the run receiver, so only the last row hides
                    // its divider.
                    holder.divider.visibility =
                        if (position == size - 1) {
                            View.GONE
                        } else {
                            View.VISIBLE
                        }
                }
            }
        }
    }

    /**
     * If any row is unselected, every row becomes selected, and only when all are already selected
     * are they all cleared. For example, with 3 rows and 2 selected, the first call selects all 3
     * and the next call selects none.
     */
    fun toggleSelectAll() {
        if (CommonUtils.isListEmpty(items)) return
        items.any { !it.isSelected }.let {
            if (it) {
                items.forEach {
                    it.isSelected = true
                }
                notifyDataSetChanged()
            } else {
                items.forEach {
                    it.isSelected = false
                }
                notifyDataSetChanged()
            }
        }
    }

    /**
     * Clears every row's selection.
     */
    fun clearSelection() {
        items.forEach { it.isSelected = false }
        notifyDataSetChanged()
    }

    /**
     * Takes row indices to mark as selected, but first checks whether this app holds
     * DELETE_PACKAGES, and a check that throws counts as not held. With the permission, the index
     * list goes to CommonUtils.clearList and no row is selected. Without it, each index is applied
     * in order.
     */
    fun markItemsChecked(list: ArrayList<Int>?) {
        if (CommonUtils.isListEmpty(list)) return
        if (CommonUtils.isListEmpty(items)) return

        val context = MarketApplication.getRootContext()
        val noPerm = try {
            PermissionChecker.checkPermission(
                context,
                android.Manifest.permission.DELETE_PACKAGES,
                Process.myPid(),
                Process.myUid(),
                context.packageName
            ) != PermissionChecker.PERMISSION_GRANTED
        } catch (e: Exception) {
            true
        }

        if (!noPerm) {
            CommonUtils.clearList(list!!)
            notifyDataSetChanged()
        } else {
            for (i in list!!.indices) {
                // An out-of-range index returns at once without notifying, so the indices before
                // it are set in items but the rows are not redrawn. For example, [0, 7, 1] with 5
                // items marks row 0 only and skips notifyDataSetChanged.
                if (list[i] < 0 || list[i] >= items.size) {
                    return
                }
                items[list[i]].isSelected = true
            }
            notifyDataSetChanged()
        }
    }

    override fun getItemCount(): Int {
        return CommonUtils.getListSize(items)
    }

    /**
     * Ids equal positions, so they identify places in the list, not particular apps.
     */
    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    /**
     * Every row shares one layout, so there is a single view type, 0.
     */
    override fun getItemViewType(position: Int): Int {
        return 0
    }

    /**
     * All six views are looked up once and stored in the holder. The !! makes an id missing from
     * item_uninstall_manage fail here, at creation, rather than later at bind.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return ViewHolder(
            inflater.inflate(R.layout.item_uninstall_manage, parent, false),
        ).apply {
            icon = itemView.findViewById(R.id.iv_icon)!!
            nameText = itemView.findViewById(R.id.tv_name)!!
            sizeText = itemView.findViewById(R.id.tv_size)!!
            uninstallingText = itemView.findViewById(R.id.tv_uninstalling)!!
            checkBox = itemView.findViewById(R.id.cb)!!
            divider = itemView.findViewById(R.id.v_line)!!
        }
    }

    /**
     * Only onCreateViewHolder assigns these lateinit fields, so reading them on a holder built any
     * other way throws.
     */
    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        lateinit var icon: ImageView
        lateinit var nameText: TextView
        lateinit var sizeText: TextView
        lateinit var uninstallingText: AppCompatTextView
        lateinit var checkBox: CheckBox
        lateinit var divider: View
    }
}
