/*
 * Binds a jump-link result list with three view types: a disclaimer row and two styles of app row.
 * `convert` chooses its work by the kind of view binding the holder carries. App rows build a
 * tracking site list once and store it on the app info. They also register this adapter as the
 * exposure listener, so `onExposed` and `onExposureUpdated` report show events for that app. Row
 * taps go to the activity's `onClicked`. The first app style uses a download progress button, and
 * the second shows an Open or Get label based on install state.
 */
package com.obtezo.appstore.lite.search.result.jumplink

import androidx.fragment.app.FragmentActivity

import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.obtezo.appstore.lite.R
import com.obtezo.appstore.lite.corelib.base.adapter.VBBaseMultiItemQuickAdapter
import com.obtezo.appstore.lite.corelib.base.adapter.VBBaseViewHolder
import com.obtezo.appstore.lite.corelib.utils.CommonUtils
import com.obtezo.appstore.lite.corelib.utils.GlideUtils
import com.obtezo.appstore.lite.databinding.ZyViewholderAgdExt1AppItemBinding
import com.obtezo.appstore.lite.databinding.ZyViewholderAgdExt2AppItemBinding
import com.obtezo.appstore.lite.databinding.ZyViewholderAgdExtAppListDisclaimerBinding
import com.obtezo.appstore.lite.network.data.AppInfoBto

import app.download.click.AppDownloadClickProcessor

import app.exposure.ExposureListener
import app.exposure.ExposureTimer

import app.report.ReportUtils

import app.config.json.AppBean
import app.config.json.Page1Bean

import app.log.UiUtils.collectInLifecycle
import app.log.UiUtils.setGone
import app.log.UiUtils.setVisible

import app.util2.PackageUtil

import java.lang.ref.WeakReference
import callback.AppDownloadListener

import search.jumplink.AppClickCallback
import search.jumplink.AppItem2BindingInflater
import search.jumplink.AppItemBindingInflater
import search.jumplink.DisclaimerBindingInflater
import search.jumplink.JumpLinkAppItem

/**
 * All three parameters are the same activity; it is kept as a `FragmentActivity` for resources, an
 * `AppClickCallback` for row taps and a weakly held `AppDownloadListener` for download clicks.
 */
class JumpLinkAppListAdapter(
    activity: JumpLinkAppListActivity,
    callback: JumpLinkAppListActivity,
    downloadCallback: JumpLinkAppListActivity
) : VBBaseMultiItemQuickAdapter<JumpLinkAppItem>(), ExposureListener {

    /**
     * Weakly held, then handed to each `AppDownloadClickProcessor`.
     */
    private val downloadCallback: WeakReference<AppDownloadListener> =
            WeakReference(downloadCallback)
    val callback: AppClickCallback = callback
    private val activity: FragmentActivity = activity

    /**
     * Links view types 0, 1 and 2 to their binding inflaters, so the item type a `JumpLinkAppItem`
     * reports decides which branch of `convert` runs.
     */
    init {
        addViewBinding2(0, DisclaimerBindingInflater)
        addViewBinding2(1, AppItemBindingInflater)
        addViewBinding2(2, AppItem2BindingInflater)
    }

    /**
     * Casts the exposure source to `AppInfoBto`, which holds because `convert` binds only app info
     * objects to this listener. It records the report time, then reports the show.
     */
    override fun onExposed(exposeTime: ExposureTimer?) {
        val appInfo = exposeTime as AppInfoBto
        appInfo.saveLastReportTime()

        ReportUtils.reportAppShow(
            appInfo.packageName, appInfo.versionCode, appInfo.appSource,
            appInfo.trackData, appInfo.siteList
        )
    }

    /**
     * Reports the show again with how long the app stayed exposed.
     */
    override fun onExposureUpdated(exposeTime: ExposureTimer?, duration: Long) {
        val appInfo = exposeTime as AppInfoBto

        ReportUtils.reportAppShowTimed(
            appInfo.packageName, appInfo.versionCode, appInfo.appSource,
            appInfo.trackData, appInfo.siteList, duration
        )
    }

    /**
     * Picks the binding branch by runtime type; a holder whose binding matches none of the three
     * types is left untouched.
     */
    override fun convert(holder: VBBaseViewHolder<*>, item: JumpLinkAppItem) {
        val binding = holder.binding
        if (binding is ZyViewholderAgdExtAppListDisclaimerBinding) {
            binding.textView.text = activity.getString(R.string.zy_web_app_disclaimers)
            return
        }
        if (binding is ZyViewholderAgdExt1AppItemBinding) {
            val appInfo = item.appInfo
            // Rows whose item carries no app info are not bound.
            if (appInfo == null) return

            val position = holder.layoutPosition
            // The divider is hidden only on the last row: with `itemCount` 5, position 4 gives 4 <
            // 4, which is false.
            val lineVisible = (holder.layoutPosition < itemCount - 1)
            var siteList = appInfo.siteList
            // The site list is built only on first bind and stored on the app info, so later binds
            // at other positions reuse the first one. Example: an app first bound at layout
            // position 3 records index 2.
            if (siteList == null) {
                siteList = ArrayList<Any>()
                siteList.add(Page1Bean(null, "jumpLinkMore",
                    "jumpLinkMore"))
                siteList.add(AppBean(appInfo.name, position - 1))

                appInfo.siteList = siteList
            }

            // Makes this adapter the exposure listener for the row's app.
            binding.exposeLayout.bind(appInfo, this)
            // A tap anywhere on the row goes to the activity's launch, dialog or browser routing.
            binding.root.collectInLifecycle(800L) { callback.onClicked(appInfo) }
            GlideUtils.getInstance().loadImage(
                activity, binding.ivIcon, appInfo.imgUrl,
                CommonUtils.getDimenPixelOffset(
                    activity,
                    R.dimen.dp_12
                ),
                R.drawable.shape_placeholder_app_icon
            )

            binding.tvTitle.text = appInfo.name
            binding.tvDesc.text = appInfo.downUrl
            val progressButton = binding.btnDownload
            progressButton.isSmallScreen = true
            appInfo.iAppFileSha256
            // Sets the button from the app's package and version. Activity callbacks call
            // `notifyDataSetChanged`, which re-runs this on every rebind to keep progress current.
            progressButton.updateState(
                appInfo.packageName, appInfo.versionCode,
                null
            )
            // The download click handler gets the same site list used for exposure reports.
            progressButton.setOnClickListener(
                AppDownloadClickProcessor(
                    activity,
                    appInfo, downloadCallback, siteList
                )
            )

            val divideLine = binding.dividerLine
            if (lineVisible) {
                divideLine.setVisible()
            } else {
                divideLine.setGone()
            }
        } else if (binding is ZyViewholderAgdExt2AppItemBinding) {
            val appInfo = item.appInfo
            if (appInfo == null) return

            val position = holder.layoutPosition
            val lineVisible = (holder.layoutPosition < itemCount - 1)
            var siteList = appInfo.siteList
            if (siteList == null) {
                siteList = ArrayList<Any>()

                siteList.add(
                    Page1Bean(
                        null, "jumpLinkMore",
                        "jumpLinkMore"
                    )
                )
                siteList.add(AppBean(appInfo.name, position - 1))

                appInfo.siteList = siteList
            }

            binding.exposeLayout.bind(appInfo, this)
            binding.root.collectInLifecycle(800L) {
                callback.onClicked(appInfo)
            }

            GlideUtils.getInstance().loadImage(
                activity, binding.ivIcon, appInfo.imgUrl,
                CommonUtils.getDimenPixelOffset(
                    activity,
                    R.dimen.dp_12
                ),
                R.drawable.shape_placeholder_app_icon
            )

            binding.tvTitle.text = appInfo.name
            binding.tvDesc.text = appInfo.downUrl

            // Checked on every bind, so the activity's refreshes in `onResume` and on focus switch
            // the label after an install or removal.
            val installed = PackageUtil.isPackageInstalled(activity, appInfo.packageName)

            val downloadText = binding.tvDownload
            if (installed) {
                downloadText.text = activity.getString(R.string.zy_app_open)
                downloadText.setBackgroundResource(R.drawable.zy_shape_agd_ext2_app_btn_bg_state_installed)
                downloadText.setTextColor(
                    activity.getColor(R.color.color_button_text_download_complete_1)
                )
            } else {
                downloadText.text = activity.getString(R.string.zy_web_app_get)
                downloadText.setBackgroundResource(R.drawable.zy_shape_agd_ext2_app_btn_bg_state_idle)
                downloadText.setTextColor(
                    activity.getColor(R.color.color_button_text_1)
                )
            }

            val divideLine = binding.dividerLine
            if (lineVisible) {
                divideLine.setVisible()
            } else {
                divideLine.setGone()
            }
        }
    }
}
