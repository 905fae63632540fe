/*
 * Shows a list of apps to restore in a RecyclerView, one row per AppRestoreListInfo, with icon,
 * name and a restore status. The full bind checks the entry, styles the row by where it sits in
 * the list, sets the click listeners and then calls updateViewHolder. The payload bind skips all
 * of that and only calls updateViewHolder; updateSelection uses it through the "update" payload.
 * updateViewHolder reads each package's state from RestoreManager, shows the matching widgets and
 * may clear isSelected or isRestoring on the entry. getSelectedRestoreAppInfos and isAnyRestoring
 * later read those flags back, so their results depend on which rows have been bound.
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
import com.obtezo.appstore.lite.R
import com.obtezo.appstore.lite.apprestore.data.AppRestoreListInfo
import com.obtezo.appstore.lite.apprestore.data.OneKeyRestoreAppInfos
import com.obtezo.appstore.lite.apprestore.util.BitmapIconLoader
import com.obtezo.appstore.lite.apprestore.util.RestoreManager
import com.obtezo.appstore.lite.corelib.utils.CommonUtils
import com.obtezo.appstore.lite.corelib.utils.PrefsHelper
import com.obtezo.appstore.lite.network.data.AppInfoBto
import app.ui.adapter.RestoreItemClickListener
import app.dispatch.AppActionHub
import app.util2.AppLog
import app.util2.PackageUtil
import ipc.migrate.StringUtils2
import restore.AppRestoreDiversionClickListener
import kotlin.jvm.internal.Ref

/**
 * Rows come only from appInfoList, and only one view type is used.
 */
class AppRestoreDiversionListAdapter(mContext: Activity, callback: AppActionHub?)
    : RecyclerView.Adapter<RecyclerView.ViewHolder>(){
    /**
     * Used for strings, colors, dimensions, icon loading and installed-package checks, so it must
     * stay alive while rows are bound.
     */
    val activity: Activity = mContext
    val callback: AppActionHub? = callback
    private val TAG:String = "AppRestoreDiversionListAdapter"
    /**
     * Built once from the activity and reused for every row in onCreateViewHolder.
     */
    val inflater: LayoutInflater = LayoutInflater.from(mContext)
    /**
     * Public and mutable. getItemCount and every bind read it directly, so changing it does not
     * refresh any row by itself.
     */
    var appInfoList: MutableList<AppRestoreListInfo> = ArrayList()
    /**
     * Every field stays null until onCreateViewHolder looks it up. Binds use ?. on each of them so
     * that a missing view is skipped, except icon, which is forced with !!.
     */
    inner class ViewHolder (itemView:View): RecyclerView.ViewHolder(itemView){
        var icon:ImageView?=null
        var failBg: View?=null
        var name:TextView?=null
        var restoreMsg:TextView?=null
        var openButton:ConstraintLayout?=null
        var checkBox:CheckBox?=null
        var progressBar:ProgressBar?=null
        var line:View?=null
        var topLine:View?=null
        var otherRestoreApp:TextView?=null
        var openDetailButton:ConstraintLayout?=null
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds only for holders made by this adapter's onCreateViewHolder.
        val vh:ViewHolder=holder as ViewHolder
        // Each guard logs the position and returns early. A recycled row that hits a guard keeps
        // whatever it showed before.
        if(CommonUtils.isListEmpty(appInfoList)){
            com.obs.services.internal.CommonHelper.logNumber(position,"diversion onBindViewHolder return>>>>>appInfoList=null, position=",TAG)
            return
        }
        val appRestoreListInfo:AppRestoreListInfo= appInfoList[position]
        if(appRestoreListInfo.restoreAppInfo==null){
            com.obs.services.internal.CommonHelper.logNumber(position,"diversion onBindViewHolder return>>>>>restoreAppInfo=null, position=",TAG)
            return
        }
        if(appRestoreListInfo.appInfoBto==null){
            com.obs.services.internal.CommonHelper.logNumber(position,"diversion onBindViewHolder return>>>>>appInfoBto=null, position=",TAG)
            return
        }
        if(TextUtils.isEmpty(appRestoreListInfo.restoreAppInfo?.packageName)){
            com.obs.services.internal.CommonHelper.logNumber(position,"diversion onBindViewHolder return>>>>>packageName=null, position=",TAG)
            return
        }
        // These start hidden because holders are recycled; the branches below turn back on only
        // what their position needs.
        vh.line?.visibility= View.INVISIBLE
        vh.topLine?.visibility= View.INVISIBLE
        vh.otherRestoreApp?.visibility= View.GONE
        // Layout depends on list size. With 1 row it gets both rounded ends and 10dp top and
        // bottom padding. With 2 rows the first gets the top shape and the second the bottom. With
        // 3 or more there are first, middle and last cases.
        when(appInfoList.size){
            1->{
                CommonUtils.setViewPadding(vh.itemView, 0,
                    CommonUtils.getDimenPixelOffset(activity,R.dimen.dp_10),
                    0,
                    CommonUtils.getDimenPixelOffset(activity,R.dimen.dp_10))
                vh.itemView.setBackgroundResource(R.drawable.shape_update_and_install_top_bottom)
            }
            2->{
                if(position == 0){
                    CommonUtils.setViewPadding(vh.itemView, 0, CommonUtils.getDimenPixelOffset(activity,R.dimen.dp_10), 0, 0)
                    vh.itemView.setBackgroundResource(R.drawable.shape_update_and_install_top)
                    // Only the first row of a multi-row list shows topLine and the otherRestoreApp
                    // text.
                    vh.topLine?.visibility=View.VISIBLE
                    vh.otherRestoreApp?.visibility=View.VISIBLE
                } else{
                    CommonUtils.setViewPadding(vh.itemView, 0, 0, 0, CommonUtils.getDimenPixelOffset(activity,R.dimen.dp_10))
                    vh.itemView.setBackgroundResource(R.drawable.shape_update_and_install_bottom)
                }
            }
            else->{
                if (position == 0) {
                    CommonUtils.setViewPadding(vh.itemView, 0, CommonUtils.getDimenPixelOffset(activity,R.dimen.dp_10), 0, 0)
                    // A recycled holder may still carry the last row's bottom margin, so the first
                    // and middle rows set their margins back to zero.
                    CommonUtils.setViewMargins(vh.itemView, 0, 0, 0, 0)
                    vh.itemView.setBackgroundResource(R.drawable.shape_update_and_install_top)
                    vh.topLine?.visibility=View.VISIBLE
                    vh.otherRestoreApp?.visibility=View.VISIBLE
                }  else if(position == appInfoList.size-1){
                    CommonUtils.setViewPadding(vh.itemView, 0, 0, 0, CommonUtils.getDimenPixelOffset(activity,R.dimen.dp_10))
                    // A bottom margin of 90dp is used only when the last position is above 4. For
                    // example, 6 rows put the last at position 5 and get 90dp, while 5 rows put it
                    // at position 4 and get 10dp.
                    if (position > 4) {
                        CommonUtils.setViewMargins(vh.itemView, 0, 0, 0, CommonUtils.getDimenPixelOffset(activity,R.dimen.dp_90))
                    } else {
                        CommonUtils.setViewMargins(vh.itemView, 0, 0, 0, CommonUtils.getDimenPixelOffset(activity,R.dimen.dp_10))
                    }
                    vh.itemView.setBackgroundResource(R.drawable.shape_update_and_install_bottom)
                } else{
                    CommonUtils.setViewPadding(vh.itemView, 0, 0, 0, 0)
                    CommonUtils.setViewMargins(vh.itemView, 0, 0, 0, 0)
                    vh.itemView.setBackgroundResource(R.drawable.shape_update_and_install)
                    // Only middle rows show the divider line.
                    vh.line?.visibility= View.VISIBLE
                }
            }
        }
        // The guards above already returned on a null appInfoBto or restoreAppInfo, so these !! do
        // not throw here.
        val appInfo: AppInfoBto = appRestoreListInfo.appInfoBto!!
        // Throws if the inflated layout has no R.id.iv_icon, since icon is forced non-null.
        BitmapIconLoader.showAppIcon(activity, vh.icon!!, appInfo)
        vh.name?.text = appRestoreListInfo.restoreAppInfo!!.appName
        // The row click gets the entry wrapped in a Ref.ObjectRef, the adapter, the constant 4 and
        // the holder.
        vh.itemView.setOnClickListener(RestoreItemClickListener(Ref.ObjectRef<AppRestoreListInfo>().also { it.element = appRestoreListInfo }, this, 4, vh))
        // The same listener class is built with its arguments in opposite orders for the open
        // button and the detail button, so the argument order selects the constructor used.
        vh.openButton?.setOnClickListener(AppRestoreDiversionClickListener(this, appRestoreListInfo))
        vh.openDetailButton?.setOnClickListener(AppRestoreDiversionClickListener(appRestoreListInfo, this))
        // Status widgets are kept in updateViewHolder so the payload bind can refresh them without
        // redoing layout and listeners.
        updateViewHolder(vh,appRestoreListInfo.restoreAppInfo?.packageName!!,appRestoreListInfo,position)
    }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int,
        payloads: MutableList<Any>
    ) {
        val vh:ViewHolder=holder as ViewHolder
        // With no payload, super delegates to the two-argument onBindViewHolder, which gives a
        // full bind.
        if(CommonUtils.isListEmpty(payloads)){
            super.onBindViewHolder(vh, position, payloads)
        }else{
            // These repeat the full bind's guards except for appInfoBto, because this path never
            // touches the icon.
            if(CommonUtils.isListEmpty(appInfoList)){
                com.obs.services.internal.CommonHelper.logNumber(position,"diversion onBindViewHolder return>>>>>appInfoList=null, position=",TAG)
                return
            }
            val appRestoreListInfo:AppRestoreListInfo= appInfoList[position]
            if(appRestoreListInfo.restoreAppInfo==null){
                com.obs.services.internal.CommonHelper.logNumber(position,"diversion onBindViewHolder return>>>>>restoreAppInfo=null, position=",TAG)
                return
            }
            if(TextUtils.isEmpty(appRestoreListInfo.restoreAppInfo?.packageName)){
                com.obs.services.internal.CommonHelper.logNumber(position,"diversion onBindViewHolder return>>>>>packageName=null, position=",TAG)
                return
            }
            updateViewHolder(vh,appRestoreListInfo.restoreAppInfo?.packageName!!,appRestoreListInfo,position)
        }
    }

    /**
     * Counts every entry, including those that the bind skips through its guards.
     */
    override fun getItemCount(): Int {
        return appInfoList.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // attachToRoot is false because RecyclerView attaches the row itself.
        val view=inflater.inflate(R.layout.item_app_restore_diversion_list, parent, false)
        val vh=ViewHolder(view)
        vh.icon = view.findViewById<ImageView>(R.id.iv_icon)
        vh.failBg = view.findViewById<View>(R.id.view_restore_fail_bg)
        vh.name = view.findViewById<TextView>(R.id.tv_name)
        vh.restoreMsg = view.findViewById<TextView>(R.id.tv_restore_msg)
        vh.openButton = view.findViewById<ConstraintLayout>(R.id.cl_btn_open)
        vh.checkBox = view.findViewById<CheckBox>(R.id.cb)
        vh.progressBar = view.findViewById<ProgressBar>(R.id.pb_restoring)
        vh.line = view.findViewById<View>(R.id.v_line)
        vh.topLine = view.findViewById<View>(R.id.v_top_line)
        vh.otherRestoreApp = view.findViewById<TextView>(R.id.tv_other_restore_app)
        vh.openDetailButton = view.findViewById<ConstraintLayout>(R.id.cl_btn_open_detail)
        return vh
    }

    /**
     * Hides all six status widgets first, then shows only those that the current state needs. It
     * can also clear isSelected and isRestoring on info.
     */
    fun updateViewHolder(holder: ViewHolder, packageName:String, info: AppRestoreListInfo, position: Int){
        holder.failBg?.visibility=View.GONE
        holder.progressBar?.visibility=View.GONE
        holder.checkBox?.visibility=View.GONE
        holder.restoreMsg?.visibility=View.GONE
        holder.openButton?.visibility=View.GONE
        holder.openDetailButton?.visibility=View.GONE
        // The state is read fresh from the RestoreManager singleton on every bind, keyed by
        // package name, so notifying a row is enough to reflect a new state.
        val state: Int = RestoreManager.getInstance().getRestoreState(packageName)
        AppLog.logInfoWithTag(TAG,"diversion onBindViewHolder  updateViewHolder>>>>> packageName=$packageName  state=$state")
        when(state){
            10->{
                holder.restoreMsg?.text=activity.getString(R.string.restore_waiting)
                holder.restoreMsg?.setTextColor(activity.resources!!.getColorStateList(R.color.color_0A59F7))
                holder.restoreMsg?.visibility=View.VISIBLE
            }
            11->{
                holder.progressBar?.visibility=View.VISIBLE
                holder.restoreMsg?.text=activity.getString(R.string.restoring)
                holder.restoreMsg?.setTextColor(activity.resources!!.getColorStateList(R.color.color_0A59F7))
                holder.restoreMsg?.visibility=View.VISIBLE
            }
            // The checkbox is shown along with the entry's error text, or the retry text when
            // getErrorMsg returns empty.
            12 ->{
                holder.checkBox?.visibility=View.VISIBLE
                if (!TextUtils.isEmpty(info.getErrorMsg(activity))) {
                    holder.restoreMsg?.text=info.getErrorMsg(activity)
                } else {
                    holder.restoreMsg?.text = activity.getString(R.string.restore_fail_retry)
                }
                holder.restoreMsg?.setTextColor(activity.resources!!.getColorStateList(R.color.color_red))
                holder.restoreMsg?.visibility=View.VISIBLE
            }
            // failBg appears on every row except the first.
            13->{
                if(position!=0){
                    holder.failBg?.visibility=View.VISIBLE
                }
                if (!TextUtils.isEmpty(info.getErrorMsg(activity))) {
                    holder.restoreMsg?.text=info.getErrorMsg(activity)
                } else {
                    holder.restoreMsg?.text = activity.getString(R.string.restore_failed)
                }
                holder.restoreMsg?.setTextColor(activity.resources!!.getColorStateList(R.color.color_red))
                holder.restoreMsg?.visibility=View.VISIBLE
            }
            14->{//下载暂停
                holder.checkBox?.visibility=View.VISIBLE
                holder.restoreMsg?.text=activity.getString(R.string.zy_download_paused)
                holder.restoreMsg?.setTextColor(activity.resources!!.getColorStateList(R.color.color_0A59F7))
                holder.restoreMsg?.visibility=View.VISIBLE
            }
            // Shows only the checkbox, with no message, and marks the entry as no longer
            // restoring.
            15->{
                holder.checkBox?.visibility=View.VISIBLE
                info.isRestoring=false
            }
            // If the package is installed, the row shows the open button and both flags are
            // cleared. Otherwise it looks the same as state 11, with the progress bar and the
            // restoring text.
            16->{
                if(PackageUtil.isPackageInstalled(activity, packageName)){
                    holder.openButton?.visibility=View.VISIBLE
                    info.isSelected=false
                    info.isRestoring=false
                }else{
                    holder.progressBar?.visibility=View.VISIBLE
                    holder.restoreMsg?.text=activity.getString(R.string.restoring)
                    holder.restoreMsg?.setTextColor(activity.resources!!.getColorStateList(R.color.color_0A59F7))
                    holder.restoreMsg?.visibility=View.VISIBLE
                }
            }
            // Unlike the fallback branch below, the detail button shows on every row here.
            21->{
                if(!TextUtils.isEmpty(info.getErrorMsg(activity))){
                    holder.restoreMsg?.text=info.getErrorMsg(activity)
                } else{
                    holder.restoreMsg?.text=activity.getString(R.string.restore_failed)
                }
                holder.restoreMsg?.setTextColor(activity.resources!!.getColorStateList(R.color.color_red))
                holder.restoreMsg?.visibility=View.VISIBLE
                holder.openDetailButton?.visibility=View.VISIBLE
            }
            else->{
                // Every other state ends here. An installed package gets the open button;
                // otherwise the row shows a red failure message.
                if(PackageUtil.isPackageInstalled(activity, packageName)){
                    holder.openButton?.visibility=View.VISIBLE
                    info.isSelected=false
                    info.isRestoring=false
                }else{
                    if(position!=0){
                        holder.failBg?.visibility=View.VISIBLE
                    }
                    // Reads a per-package int from the "sp_restore_detail" preferences, which
                    // gives -1 when the key is absent. Values 1, 2 and 3 pick tip_6, tip_7 and
                    // tip_8, and anything else, including -1, falls back to tip_7.
                    val restoreDetailStatus:Int=PrefsHelper.getInstance("sp_restore_detail").preferences.getInt(
                        packageName, -1)
                    when(restoreDetailStatus){
                        1->{
                            holder.restoreMsg?.text=activity.getString(R.string.restore_tip_6)
                        }
                        2->{
                            holder.restoreMsg?.text=activity.getString(R.string.restore_tip_7)
                        }
                        3->{
                            holder.restoreMsg?.text=activity.getString(R.string.restore_tip_8)
                        }
                        else->{
                            holder.restoreMsg?.text=activity.getString(R.string.restore_tip_7)
                        }
                    }
                    holder.restoreMsg?.setTextColor(activity.resources!!.getColorStateList(R.color.color_red))
                    holder.restoreMsg?.visibility=View.VISIBLE
                    // In this branch the detail button shows only on the first row, while failBg
                    // shows only on the other rows.
                    if(position==0){
                        holder.openDetailButton?.visibility=View.VISIBLE
                    }
                }
            }
        }
        // The checkbox mirrors isSelected only when visible. For example, state 15 with isSelected
        // true binds as checked.
        if(holder.checkBox?.visibility == View.VISIBLE){
            holder.checkBox?.isChecked=info.isSelected
        }
    }

    /**
     * Sets isSelected on every entry with isCanSelect and notifies that position with the "update"
     * payload, so only the status part rebinds. Entries that cannot be selected keep their flag
     * and are logged with their current state.
     */
    fun updateSelection(isSelect:Boolean){
        var index=0
        for(infos in appInfoList){
            if(infos.isCanSelect){
                infos.isSelected=isSelect
                notifyItemChanged(index,"update")
            }else{
                val state:Int=RestoreManager.getInstance().getRestoreState(infos.restoreAppInfo?.packageName)
                AppLog.logInfoWithTag(TAG,"diversion setSelect>>>>>can not select packageName="+infos.restoreAppInfo?.packageName+
                        "  state="+state+" name="+infos.restoreAppInfo?.appName)
            }
            // The index advances for every entry, so it always matches the adapter position passed
            // to notifyItemChanged.
            index++
        }
    }

    /**
     * Pairs each selected entry that has a restoreAppInfo with its list position. For example,
     * with entries 0 and 2 selected, the result holds indices 0 and 2 in that order.
     */
    fun getSelectedRestoreAppInfos():ArrayList<OneKeyRestoreAppInfos>{
        val result: ArrayList<OneKeyRestoreAppInfos> = ArrayList()
        var index: Int = 0
        for (info in appInfoList) {
            if (info.isSelected&&info.restoreAppInfo!=null) {
                result.add(OneKeyRestoreAppInfos(index, info.restoreAppInfo!!))
            }
            // The index counts skipped entries too, so the stored positions match appInfoList.
            index = index + 1
        }
        return result
    }

    /**
     * Returns true at the first entry flagged isRestoring and false for an empty list. Binds clear
     * that flag for state 15 and for installed packages, so the answer reflects the last binds.
     */
    fun isAnyRestoring(): Boolean{
        var restoring = false
        for(info in appInfoList) {
            if(info.isRestoring){
                restoring = true
                break
            }
        }
        StringUtils2.logBoolean("diversion restoring=",TAG,restoring)
        return restoring
    }
}
