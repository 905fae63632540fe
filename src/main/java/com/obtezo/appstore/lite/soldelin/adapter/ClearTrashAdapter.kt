/*
 * Binds the clean screen's two-level list: view type 0 is a TrashTitleBean group header and view
 * type 1 is a TrashBean entry. A header's titleType picks its status icon (-1 none, 0 spinning, 1
 * done), and value 2 shows the size, count, checkbox and expand arrow instead. A click on a header
 * checkbox flips the whole group, rebinds everything and tells the delete listener. Tapping the
 * header row toggles expansion through the view holder. selectionDisabled turns off header
 * checkboxes and entry rows.
 */
package com.obtezo.appstore.lite.soldelin.adapter

import android.text.TextUtils
import android.text.format.Formatter
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.ImageView

import account.AccountManager
import com.obtezo.appstore.lite.R
import com.obtezo.appstore.lite.soldelin.adapter.expandablercyclerview.BaseMultiItemQuickAdapter
import com.obtezo.appstore.lite.soldelin.adapter.expandablercyclerview.BaseViewHolder
import app.list.ListItem
import app.trash.TrashBean
import app.trash.TrashTitleBean
import app.util2.AppLog

open class ClearTrashAdapter(data: List<ListItem>?) :
    BaseMultiItemQuickAdapter<ListItem, BaseViewHolder>(data) {
    var iconListener: AccountManager? = null
    /**
     * Read on each bind; callers must notify the adapter for a change to reach rows already shown.
     */
    var selectionDisabled = false
    private var deleteListener: ((View, TrashTitleBean, Boolean) -> Unit)? = null

    /** Told after a group's tick changes, with the box, the group and its new state. */
    fun setDeleteListener(listener: (View, TrashTitleBean, Boolean) -> Unit) {
        deleteListener = listener
    }

    /**
     * Branches on view type only, so an item whose class does not match its view type fails the
     * cast.
     */
    final override fun convert(holder: BaseViewHolder, item: ListItem) {
        when (holder.itemViewType) {
            0 -> {
                val soldeLinBean = item as TrashTitleBean
                holder.setText(R.id.tv_title, soldeLinBean.titleName)
                // titleType 1 shows the success icon, 0 starts the rotate animation and -1 hides
                // the icon; 2 matches none of these and is handled below.
                when (soldeLinBean.titleType) {
                    1 -> {
                        holder.setImageResource(
                            R.id.ic_type,
                            R.drawable.ddu_icon_sacn_success
                        )
                        holder.setGone(R.id.ic_type, false)
                        holder.getView<View>(R.id.ic_type).clearAnimation()
                        holder.getView<View>(R.id.ic_type).clearAnimation()
                    }
                    0 -> {
                        val image = holder.getView<View>(R.id.ic_type)
                        val mState = soldeLinBean.titleType
                        val animaitor =
                            AnimationUtils.loadAnimation(context, R.anim.iv_rotate)
                        if (mState == 0) {
                            image.startAnimation(animaitor)
                        } else {
                            image.clearAnimation()
                        }
                        holder.setGone(R.id.ic_type, false)
                    }
                    -1 -> {
                        holder.setGone(R.id.ic_type, true)
                        holder.getView<View>(R.id.ic_type).clearAnimation()
                        holder.getView<View>(R.id.ic_type).clearAnimation()
                    }
                }

                AppLog.logInfo("================item type===========" + soldeLinBean.titleType)
                // Type 2 is the finished state. The size shown sums only ticked children: a ticked
                // child of 100 B and an unticked one of 300 B show 100 B, and a null child list
                // shows 0.
                if (soldeLinBean.titleType == 2) {
                    holder.setGone(R.id.rl_info, false)
                    holder.setGone(R.id.ic_type, true)
                    holder.setVisible(R.id.cb_check, true)
                    holder.setText(
                        R.id.tv_cache_size,
                        Formatter.formatFileSize(
                            context,
                            soldeLinBean.subItems?.sumOf { bean: TrashBean ->
                                if (bean.isChange) {
                                    bean.size!!
                                } else {
                                    0L
                                }
                            } ?: 0L
                        )
                    )

                    // The label shows the count and the items word inside full-width brackets, or
                    // is blank when there is no count text.
                    if (!TextUtils.isEmpty(soldeLinBean.getSubItemCountText())) {
                        holder.setText(
                            R.id.tv_cache_size_number,
                            soldeLinBean.getSubItemCountText() + context.resources.getString(R.string.zy_clear_items)
                        )
                        holder.setText(
                            R.id.tv_cache_size_number, "（"
                                    + soldeLinBean.getSubItemCountText()
                                    + context.resources.getString(R.string.zy_clear_items) + "）"
                        )
                    } else {
                        holder.setText(R.id.tv_cache_size_number, "")
                    }
                    // The box mirrors isAllSelected, and the arrow points up when selected is true
                    // and down otherwise.
                    holder.setChecked(R.id.cb_check, soldeLinBean.isAllSelected)
                    holder.setImageResource(
                        R.id.iv_cache_icon,
                        if (soldeLinBean.selected) R.drawable.ic_update_and_install_manage_arrow_top else R.drawable.ic_update_and_install_manage_arrow_bottom
                    )   //展开收起与gone
                    holder.setGone(R.id.iv_cache_icon, false)
                    // With no items the arrow hides and the size is forced to 0B, replacing the
                    // sum set above.
                    if (soldeLinBean.items == null) {
                        holder.setGone(R.id.iv_cache_icon, true)
                        holder.setText(R.id.tv_cache_size, "0B")
                    }
                } else {  //不为2的统一处理
                    holder.setGone(R.id.rl_info, true)
                    holder.setGone(R.id.ic_type, false)
                    holder.setVisible(R.id.cb_check, false)
                }
                // Enabled only when the group has bytes, so a group with subItemSize 0 cannot be
                // ticked.
                if (selectionDisabled) {
                    holder.getView<View>(R.id.cb_check).isEnabled = false
                } else {
                    holder.getView<View>(R.id.cb_check).isEnabled =
                        soldeLinBean.subItemSize > 0
                }

                holder.getView<View>(R.id.cb_check)
                    .setOnClickListener {
                        // Header click flips the whole group as shown (all of it selected or
                        // not); a full rebind is needed so children checkboxes update too.
                        soldeLinBean.isChange =
                            !soldeLinBean.isAllSelected
                        soldeLinBean.isAllSelected =
                            soldeLinBean.isChange
                        notifyDataSetChanged()
                        // The listener runs after the rebind and receives the box view and the new
                        // isChange.
                        deleteListener?.invoke(it, soldeLinBean, soldeLinBean.isChange)
                    }

                // Tapping anywhere else on the header row expands or collapses the group.
                holder.itemView.setOnClickListener {
                    holder.toggleExpansion(soldeLinBean)
                }

                // The divider is hidden only when the header is the last row in data.
                holder.setVisible(
                    R.id.v_line,
                    holder.adapterPosition != data.size - 1
                ) //虚线
            }
            1 ->  //文件功能
            {
                // Entry rows show the name, tips, size and tick; no click listener is set on the
                // entry checkbox here.
                val aCache = item as TrashBean
                holder.setText(R.id.tv_item_name, aCache.name)
                holder.setText(R.id.tv_tips, aCache.tips)
                holder.setText(
                    R.id.tv_item_size,
                    Formatter.formatFileSize(context, aCache.size!!)
                )
                holder.setChecked(R.id.cb_item_check, aCache.isChange)

                // Without a loaded icon, parentType from ClearMainViewmodel picks a fallback: the
                // package icon for cache (0) and installation (2), the file icon for junk (1) and
                // the uninstall icon for leftovers (3). Other values leave whatever image the
                // recycled view held.
                if (aCache.drawable == null) {
                    AppLog.logVerboseWithTag("Clear","======itemDrawable 未空=======")
                    when (aCache.parentType) {
                        0 ->  //缓存
                        {
                            holder.setImageResource(
                                R.id.iv_app_item_icon,
                                R.drawable.ddu_icon_clear_apk
                            )
                        }
                        2 -> {
                            holder.setImageResource(
                                R.id.iv_app_item_icon,
                                R.drawable.ddu_icon_clear_apk
                            )
                        }
                        1 -> {
                            holder.setImageResource(
                                R.id.iv_app_item_icon,
                                R.drawable.ddu_icon_clear_file
                            )
                        }
                        3 -> {
                            holder.setImageResource(
                                R.id.iv_app_item_icon,
                                R.drawable.ddu_icon_clear_uninstall_file
                            )
                        }
                    }
                } else {
                    AppLog.logVerboseWithTag("Clear","======itemDrawable 不未空=======")
                    val itemDrawable = aCache.drawable
                    (holder.getView<View>(R.id.iv_app_item_icon) as ImageView).setImageDrawable(
                        itemDrawable
                    )
                }

                // Rows are enabled again on every bind while selection is allowed, so a recycled
                // row that was disabled does not stay disabled.
                if (selectionDisabled) {
                    holder.itemView.isEnabled = false
                } else {
                    holder.itemView.isEnabled = true
                }

            }
        }
    }
}
