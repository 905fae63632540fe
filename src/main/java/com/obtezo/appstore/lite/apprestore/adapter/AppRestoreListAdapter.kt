/*
 * Drives a RecyclerView list of apps offered for restore, drawing each row from an
 * AppRestoreListInfo and its attached app info. A full bind sets each row's padding, margins and
 * rounded background from its place in the list, loads the icon and name, attaches click listeners
 * and then calls updateViewHolder. A bind with payloads only reruns updateViewHolder, so a status
 * change can refresh a row without redrawing all of it. updateViewHolder chooses which status
 * views to show from the restore state saved in DownloadEventManager, or, when none is saved, from
 * restore-list membership and install status. Selection lives in each item's isSelected flag,
 * which setAllSelected and updateViewHolder write and getSelectedApps reads back.
 */
package com.obtezo.appstore.lite.apprestore.adapter

import android.app.Activity
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

import com.obs.services.internal.CommonHelper
import com.obtezo.appstore.lite.R
import com.obtezo.appstore.lite.apprestore.data.AppRestoreListInfo
import com.obtezo.appstore.lite.apprestore.data.OneKeyRestoreAppInfoBto
import com.obtezo.appstore.lite.apprestore.util.BitmapIconLoader
import com.obtezo.appstore.lite.corelib.utils.CommonUtils

import app.ui.adapter.RestoreItemClickListener

import restore.AppRestoreClickListener

import kotlin.jvm.internal.Ref

import app.util2.AppLog
import app.util2.PackageUtil

import app.download.manage.DownloadEventManager

import app.activitystack.ActivityStackTracker

import ipc.migrate.StringUtils2

class AppRestoreListAdapter(mContext: Activity, val listener: ActivityStackTracker?) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    val activity = mContext
    /**
     * Built once from the activity so every onCreateViewHolder call reuses the same inflater.
     */
    val inflater = LayoutInflater.from(mContext)
    /**
     * Read directly on every count and bind; replacing or editing it announces nothing to
     * RecyclerView, and only setAllSelected calls notifyDataSetChanged itself.
     */
    var appInfoList: MutableList<AppRestoreListInfo> = mutableListOf()
    override fun getItemCount(): Int {
        return appInfoList.size
    }

    /**
     * Full bind. It returns early when the list is empty or the item has no app info, leaving the
     * recycled holder showing whatever it drew last; past that check, the !! on appInfoBto below
     * cannot fail.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val resHolder = holder as ViewHolder
        if (CommonUtils.isListEmpty(appInfoList)) {
            CommonHelper.logNumber(position, "resListAdapter onBindViewHolder return>>>>>appInfoList=null, position=", "AppRestoreListAdapter")
            return
        }
        val info = appInfoList[position]
        if (info.appInfoBto == null) {
            CommonHelper.logNumber(position, "resListAdapter onBindViewHolder return>>>>>appInfoBto=null, position=", "AppRestoreListAdapter")
            return
        }
        // Row decoration is chosen so the rows together read as one rounded card: a single row is
        // rounded top and bottom, the first row is rounded on top only, the last row on the bottom
        // only, and middle rows are square.
        when (appInfoList.size) {
            1 -> {
                CommonUtils.setViewPadding(resHolder.itemView, 0, CommonUtils.getDimenPixelOffset(activity, R.dimen.dp_10), 0, CommonUtils.getDimenPixelOffset(activity, R.dimen.dp_10))
                resHolder.itemView.setBackgroundResource(R.drawable.shape_update_and_install_top_bottom)
            }

            2 -> {
                if (position == 0) {
                    CommonUtils.setViewPadding(resHolder.itemView, 0, CommonUtils.getDimenPixelOffset(activity, R.dimen.dp_10), 0, 0)
                    resHolder.itemView.setBackgroundResource(R.drawable.shape_update_and_install_top)
                } else {
                    CommonUtils.setViewPadding(resHolder.itemView, 0, 0, 0, CommonUtils.getDimenPixelOffset(activity, R.dimen.dp_10))
                    resHolder.itemView.setBackgroundResource(R.drawable.shape_update_and_install_bottom)
                }
            }

            else -> {
                if (position == 0) {
                    CommonUtils.setViewPadding(resHolder.itemView, 0, CommonUtils.getDimenPixelOffset(activity, R.dimen.dp_10), 0, 0)
                    // The first row clears its margins because a recycled holder may still carry
                    // the last row's bottom margin.
                    CommonUtils.setViewMargins(resHolder.itemView, 0, 0, 0, 0)
                    resHolder.itemView.setBackgroundResource(R.drawable.shape_update_and_install_top)
                } else if (position == appInfoList.size - 1) {
                    //最后一个数据位置显示圆角
                    CommonUtils.setViewPadding(resHolder.itemView, 0, 0, 0, CommonUtils.getDimenPixelOffset(activity, R.dimen.dp_10))
                    // In a list of three or more rows, the last row gets a larger bottom margin
                    // once it sits past position 4: with 7 rows the last position is 6, so it gets
                    // dp_90; with 4 rows the last position is 3, so it gets dp_10.
                    if (position > 4) {
                        CommonUtils.setViewMargins(resHolder.itemView, 0, 0, 0, CommonUtils.getDimenPixelOffset(activity, R.dimen.dp_90))
                    } else {
                        CommonUtils.setViewMargins(resHolder.itemView, 0, 0, 0, CommonUtils.getDimenPixelOffset(activity, R.dimen.dp_10))
                    }
                    resHolder.itemView.setBackgroundResource(R.drawable.shape_update_and_install_bottom)
                } else {
                    // Middle rows clear both padding and margins, since a recycled holder may hold
                    // values set for a first or last row.
                    CommonUtils.setViewPadding(resHolder.itemView, 0, 0, 0, 0)
                    CommonUtils.setViewMargins(resHolder.itemView, 0, 0, 0, 0)
                    resHolder.itemView.setBackgroundResource(R.drawable.shape_update_and_install)
                }
            }
        }
        BitmapIconLoader.showAppIcon(activity, resHolder.icon, info.appInfoBto!!)
        resHolder.nameText.text = info.appInfoBto!!.name
        // Status views are drawn by the same routine that payload binds use, so both paths show a
        // row's state the same way.
        updateViewHolder(resHolder, info.appInfoBto?.packageName, info)
        // The row listener is handed this adapter, the holder and the item wrapped in a
        // Ref.ObjectRef.
        resHolder.itemView.setOnClickListener(RestoreItemClickListener(this, resHolder, 5, Ref.ObjectRef<AppRestoreListInfo>().also { it.element = info }))
        // Both buttons get an AppRestoreClickListener over this adapter and this item, but with
        // the two arguments in opposite order, so each goes to a different constructor.
        resHolder.openButton.setOnClickListener(AppRestoreClickListener(this, info))
        resHolder.openDetailButton.setOnClickListener(AppRestoreClickListener(info, this))

        // The divider is hidden under the last row only, so no line shows below the card's rounded
        // bottom.
        resHolder.divider.visibility = if (position == appInfoList.size - 1) View.GONE else View.VISIBLE;
    }


    /**
     * Partial bind used for notifyItemChanged calls that carry a payload.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int, payloads: MutableList<Any?>) {
        val viewHolder = holder as ViewHolder
        if (CommonUtils.isListEmpty(payloads)) {
            // With no payloads, the base class routes the call to the full two-argument
            // onBindViewHolder above.
            super.onBindViewHolder(viewHolder, position, payloads)
        } else {
            if (CommonUtils.isListEmpty(appInfoList)) {
                CommonHelper.logNumber(position, "resListAdapter onBindViewHolder return>>>appInfoList=null, position=", "AppRestoreListAdapter")
                return
            }
            val info = appInfoList[position]
            if (info.appInfoBto == null) {
                CommonHelper.logNumber(position, "resListAdapter onBindViewHolder return>>>appInfoBto=null, position=", "AppRestoreListAdapter")
                return
            }
            AppLog.logInfoWithTag("AppRestoreListAdapter", "resListAdapter onBindViewHolder>>>packageName=" + info.appInfoBto!!.packageName + ", position=" + position)
            // With a payload, only the status area is redrawn; padding, background, icon, name and
            // listeners keep what the last full bind set.
            updateViewHolder(viewHolder, info.appInfoBto?.packageName, info)
        }
    }

    /**
     * Sets a row's status views and, in some branches, writes the item's isSelected and
     * isRestoring flags. info must be non-null whenever a branch uses it with !!.
     */
    fun updateViewHolder(resHolder: ViewHolder, packageName: String?, info: AppRestoreListInfo?) {
        // All six status views are hidden first because holders are recycled. Each branch below
        // turns on only its own views, and a saved state that matches none of the listed codes
        // leaves all of them hidden.
        resHolder.restoreFailBg.visibility = View.GONE
        resHolder.restoringProgress.visibility = View.GONE
        resHolder.checkBox.visibility = View.GONE
        resHolder.restoreMsgText.visibility = View.GONE
        resHolder.openButton.visibility = View.GONE
        resHolder.openDetailButton.visibility = View.GONE
        // A saved restore state takes precedence over both the restore-list check and the install
        // check below.
        if (DownloadEventManager.getInstance().isSaveRestoreState(packageName)) {
            val appRestoreState = DownloadEventManager.getInstance().getRestoreState(packageName)
            AppLog.logInfoWithTag("AppRestoreListAdapter", "resList onBindViewHolder  updateViewHolder>>>>> packageName=$packageName  state=$appRestoreState")
            //按恢复状态码更新条目显示
            when (appRestoreState) {
                11 -> {
                    resHolder.restoringProgress.visibility = View.VISIBLE
                    resHolder.restoreMsgText.text = activity.getString(R.string.restoring)
                    resHolder.restoreMsgText.setTextColor(activity.resources.getColorStateList(R.color.color_0A59F7))
                    resHolder.restoreMsgText.visibility = View.VISIBLE
                }

                10 -> {
                    resHolder.restoreMsgText.text = activity.getString(R.string.restore_waiting)
                    resHolder.restoreMsgText.setTextColor(activity.resources.getColorStateList(R.color.color_0A59F7))
                    resHolder.restoreMsgText.visibility = View.VISIBLE
                }

                14 -> {
                    resHolder.checkBox.visibility = View.VISIBLE
                    resHolder.restoreMsgText.text = activity.getString(R.string.zy_download_paused)
                    resHolder.restoreMsgText.setTextColor(activity.resources.getColorStateList(R.color.color_0A59F7))
                    resHolder.restoreMsgText.visibility = View.VISIBLE
                }

                12 -> {
                    resHolder.checkBox.visibility = View.VISIBLE
                    // A non-empty error message from the item is shown in place of the default
                    // retry text; the same fallback pattern is used in the next two branches.
                    if (!TextUtils.isEmpty(info!!.getErrorMsg(activity))) {
                        resHolder.restoreMsgText.text = info.getErrorMsg(activity)
                    } else {
                        resHolder.restoreMsgText.text = activity.getString(R.string.restore_fail_retry)
                    }
                    resHolder.restoreMsgText.setTextColor(activity.resources.getColorStateList(R.color.color_red))
                    resHolder.restoreMsgText.visibility = View.VISIBLE
                }

                13 -> {
                    resHolder.restoreFailBg.visibility = View.VISIBLE
                    if (!TextUtils.isEmpty(info!!.getErrorMsg(activity))) {
                        resHolder.restoreMsgText.text = info.getErrorMsg(activity)
                    } else {
                        resHolder.restoreMsgText.text = activity.getString(R.string.restore_failed)
                    }
                    resHolder.restoreMsgText.setTextColor(activity.resources.getColorStateList(R.color.color_red))
                    resHolder.restoreMsgText.visibility = View.VISIBLE
                }

                // This is the only state that shows the detail button, next to the error text.
                21 -> {
                    if (!TextUtils.isEmpty(info!!.getErrorMsg(activity))) {
                        resHolder.restoreMsgText.text = info.getErrorMsg(activity)
                    } else {
                        resHolder.restoreMsgText.text = activity.getString(R.string.restore_failed)
                    }
                    resHolder.restoreMsgText.setTextColor(activity.resources.getColorStateList(R.color.color_red))
                    resHolder.restoreMsgText.visibility = View.VISIBLE
                    resHolder.openDetailButton.visibility = View.VISIBLE
                }
            }
        } else {
            //检查是否是数据恢复应用
            val isRestoreApp = app.packages.RestoreManager.getRestoreManager().isAppInRestoreList(packageName)
            AppLog.logInfoWithTag("AppRestoreListAdapter", "resList onBindViewHolder  updateViewHolder>>>>> packageName=$packageName  isRestoreApp=$isRestoreApp")
            // With no saved state, an app in the restore list shows its checkbox and is marked not
            // restoring. An installed app shows the open button and is deselected and marked not
            // restoring. An app that is neither listed nor installed is shown as restoring, and
            // its flags are left unchanged.
            if (isRestoreApp) {
                resHolder.checkBox.visibility = View.VISIBLE
                info!!.isRestoring = false
            } else {
                val isAppInstalled = PackageUtil.isPackageInstalled(activity, packageName)
                if (isAppInstalled) {
                    resHolder.openButton.visibility = View.VISIBLE
                    info!!.isSelected = false
                    info.isRestoring = false
                } else {
                    resHolder.restoringProgress.visibility = View.VISIBLE
                    resHolder.restoreMsgText.text = activity.getString(R.string.restoring)
                    resHolder.restoreMsgText.setTextColor(activity.resources.getColorStateList(R.color.color_0A59F7))
                    resHolder.restoreMsgText.visibility = View.VISIBLE
                }
            }
        }
        // The checkbox is synced to isSelected only when it is visible, so a visible checkbox on a
        // recycled holder always matches this item's flag.
        if (resHolder.checkBox.visibility == View.VISIBLE) {
            resHolder.checkBox.isChecked = info!!.isSelected
        }
    }

    /**
     * Pairs each selected item that has app info with its index in appInfoList. The counter
     * advances for every item, so for [A unselected, B selected, C selected] the result is (1, B)
     * and (2, C).
     */
    fun getSelectedApps(): ArrayList<OneKeyRestoreAppInfoBto> {
        var position = 0
        val selectList = ArrayList<OneKeyRestoreAppInfoBto>()
        for (info in appInfoList) {
            if (info.isSelected && info.appInfoBto != null) {
                val oneKeyRestoreAppInfoBto = OneKeyRestoreAppInfoBto(position, info.appInfoBto!!)
                selectList.add(oneKeyRestoreAppInfoBto)
            }
            position++
        }
        return selectList
    }

    /**
     * Only items whose isCanSelect is true take the new value; the others are left as they are and
     * are just logged with their current restore state.
     */
    fun setAllSelected(isSelected: Boolean) {
        for (info in appInfoList) {
            if (info.isCanSelect) {
                info.isSelected = isSelected
            } else {
                val appRestoreState = DownloadEventManager.getInstance().getRestoreState(info.appInfoBto?.packageName)
                val packageName = info.appInfoBto?.packageName
                val name = info.appInfoBto?.name
                AppLog.logInfoWithTag("AppRestoreListAdapter", "resListAdapter setSelect>>>>>can not select packageName=$packageName  state=$appRestoreState name=$name")
            }
        }
        // A full rebind repaints every row, so visible checkboxes pick up the new flags through
        // updateViewHolder.
        notifyDataSetChanged()
    }

    /**
     * Stops at the first item flagged as restoring; an empty list gives false.
     */
    fun isAnyRestoring(): Boolean {
        var restoring = false
        for (info in appInfoList) {
            if (info.isRestoring) {
                restoring = true
                break
            }
        }
        StringUtils2.logBoolean("resListAdapter restoring=", "AppRestoreListAdapter", restoring)
        return restoring
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Inflated with attachToRoot false so RecyclerView can attach the view itself.
        val itemView = inflater.inflate(R.layout.item_app_restore_list, parent, false) as View
        val resHolder = ViewHolder(itemView)
        // Each lookup uses !!, so a layout missing one of these ids fails here, when the holder is
        // created, instead of later during a bind.
        resHolder.icon = itemView.findViewById<ImageView>(R.id.iv_icon)!!
        resHolder.restoreFailBg = itemView.findViewById<View>(R.id.view_restore_fail_bg)!!
        resHolder.nameText = itemView.findViewById<TextView>(R.id.tv_name)!!
        resHolder.restoreMsgText = itemView.findViewById<TextView>(R.id.tv_restore_msg)!!
        resHolder.openButton = itemView.findViewById<ConstraintLayout>(R.id.cl_btn_open)!!
        resHolder.checkBox = itemView.findViewById<CheckBox>(R.id.cb)!!
        resHolder.restoringProgress = itemView.findViewById<ProgressBar>(R.id.pb_restoring)!!
        resHolder.divider = itemView.findViewById<View>(R.id.v_line)!!
        resHolder.openDetailButton = itemView.findViewById<ConstraintLayout>(R.id.cl_btn_open_detail)!!
        return resHolder
    }

    /**
     * Holds the views of one row. Every lateinit field is assigned in onCreateViewHolder, so
     * reading one on a holder built any other way throws.
     */
    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        lateinit var icon: ImageView
        lateinit var nameText: TextView
        lateinit var restoreMsgText: TextView
        lateinit var openButton: ConstraintLayout
        lateinit var openDetailButton: ConstraintLayout
        lateinit var checkBox: CheckBox
        lateinit var restoringProgress: ProgressBar
        lateinit var restoreFailBg: View
        lateinit var divider: View
    }
}
