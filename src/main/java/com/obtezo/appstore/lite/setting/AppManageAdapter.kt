/*
 * Binds each InstalledAppInfo in dataList to an AppManageItem row: label, formatted size and icon.
 * It also stores the package info and name on the holder, where the click listeners read them. The
 * row click is chosen on every bind from the activity's pageType.
 */
package com.obtezo.appstore.lite.setting

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.log.UiUtils
import appmanage.AppManageItem
import com.obtezo.appstore.lite.R
import com.obtezo.appstore.lite.corelib.utils.GlideUtils
import format.FileSizeFormatter
import model.InstalledAppInfo

/**
 * The installed apps of the app-management screen. A row opens the app's system info page, or,
 * when the screen picks an app for the activity log, hands the app back to the caller.
 */
class AppManageAdapter(val activity: AppManageActivity) : RecyclerView.Adapter<AppManageItem>() {
    /**
     * Untyped; every entry must be an InstalledAppInfo, or onBindViewHolder throws
     * ClassCastException.
     */
    var dataList: List<*> = ArrayList<Any?>()

    override fun getItemCount(): Int = dataList.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AppManageItem =
        AppManageItem(LayoutInflater.from(activity).inflate(R.layout.zy_user_app_item, parent, false))

    override fun onBindViewHolder(holder: AppManageItem, position: Int) {
        val info = dataList[position] as InstalledAppInfo
        holder.appInfo = info.packageInfo
        holder.packageName = info.packageName
        holder.name.text = info.label
        holder.size.text = FileSizeFormatter.format(info.size)
        // No icon is loaded when packageInfo is null.
        info.packageInfo?.let {
            GlideUtils.getInstance().loadAppIcon(activity, holder.icon, it, 12, R.drawable.shape_placeholder_app_icon)
        }
        // Only the exact string "ACTIVITY_LOG" picks the result listener; everything else opens
        // the app.
        val click = if (activity.pageType == "ACTIVITY_LOG") {
            ResultFinishClickListener(holder, this)
        } else {
            LaunchAppClickListener(holder, this, info.packageInfo)
        }
        UiUtils.collectInLifecycle(holder.itemView, 800L, click)
    }
}
