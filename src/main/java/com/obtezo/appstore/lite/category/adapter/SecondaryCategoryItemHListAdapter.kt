/*
 * Binds a horizontal row of apps for one category. For each item it shows the name and a sized
 * icon, opens the detail page on a click of the whole item, and passes download-button clicks to
 * AppDownloadClickProcessor together with the app's site trail. The adapter passes itself to each
 * item layout's bind as the exposure listener, so show reports and timed reports come back through
 * onExposed and onExposureUpdated. setReportEnabled controls only the first-show report.
 * SecondaryCategoryItemViewHolder fills appList and siteList from outside and then calls notify.
 */
package com.obtezo.appstore.lite.category.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import callback.AppDownloadListener
import app.download.click.AppDownloadClickProcessor
import com.obtezo.appstore.lite.R
import com.obtezo.appstore.lite.appdetail.AppDetailActivity
import com.obtezo.appstore.lite.appdetail.bean.CommonDetailBean
import com.obtezo.appstore.lite.corelib.utils.CommonUtils
import com.obtezo.appstore.lite.corelib.utils.GlideUtils
import com.obtezo.appstore.lite.databinding.ZyViewHorizontalListItemAppLayoutBinding
import com.obtezo.appstore.lite.network.data.AppInfoBto
import config.ProjectConfig
import app.exposure.ExposureListener
import app.exposure.ExposureTimer
import app.core.AppHelper
import app.report.ReportUtils
import app.config.json.AppBean
import app.log.UiUtils
import java.lang.ref.WeakReference

/**
 * The download listener is held weakly, and that same reference is handed to every
 * AppDownloadClickProcessor this adapter creates.
 */
class SecondaryCategoryItemHListAdapter(
    private val activity: FragmentActivity,
    private val callbackRef: WeakReference<AppDownloadListener>
) : RecyclerView.Adapter<RecyclerView.ViewHolder>(), ExposureListener {

    /**
     * Starts true and is checked only in onExposed, so timed updates are reported whatever its
     * value.
     */
    private var reportEnabled: Boolean = true

    /**
     * The cast is unchecked: any ExposureTimer that is not an AppInfoBto throws ClassCastException
     * here. The last report time is saved before the show is reported.
     */
    override fun onExposed(bean: ExposureTimer) {
        bean as AppInfoBto
        if (reportEnabled) {
            bean.saveLastReportTime()
            ReportUtils.reportAppShow(bean.packageName, bean.versionCode, bean.appSource, bean.trackData, bean.siteList)
        }
    }

    /**
     * This has no reportEnabled check, so a duration is still reported while reporting is off.
     */
    override fun onExposureUpdated(bean: ExposureTimer, duration: Long) {
        bean as AppInfoBto
        ReportUtils.reportAppShowTimed(bean.packageName, bean.versionCode, bean.appSource, bean.trackData, bean.siteList, duration)
    }

    /**
     * The reset runs only on a false-to-true change, so calling it with true twice does not clear
     * exposure state again. Each call with false reports every app, even when reporting was
     * already off.
     */
    fun setReportEnabled(enabled: Boolean) {
        if (enabled && !reportEnabled) {
            appList.forEach {
                it.lastReportTime = 0
                it.initExposedTime()
                it.hasExposed = false
            }
        }
        if (!enabled) {
            appList.forEach { ReportUtils.reportExposedApp(it) }
        }
        reportEnabled = enabled
    }

    /**
     * This is the parent site trail, and a null value is treated as an empty list when a trail is
     * built for an app.
     */
    var siteList: List<Any>? = null
    /**
     * It is internal so that the row holder can clear and refill it in place before notifying.
     */
    internal val appList: ArrayList<AppInfoBto> = ArrayList()

    override fun getItemCount(): Int = appList.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        holder as AppViewHolder
        val appInfoBean = appList[position]
        // An app without its own site trail gets the parent trail plus its name and position
        val siteList = appInfoBean.siteList ?: (siteList ?: ArrayList()).toMutableList().apply {
            add(AppBean(appInfoBean.name, position))
            // The built trail is stored on the app, so it is made only once. An app first bound at
            // position 3 keeps AppBean(name, 3) even when a later bind puts it elsewhere.
            appInfoBean.siteList = this
        }
        val binding = holder.binding
        binding.tvName.text = appInfoBean.name

        // Style 2 uses 72dp in landscape and 56dp in portrait, and every other style uses 56dp.
        val itemIconWh = if (ProjectConfig.INT_CATEGORY_UI_STYLE == 2) {
            if (CommonUtils.isPortrait()) {
                CommonUtils.getDimenPixelSize(activity, R.dimen.dp_56)
            } else {
                CommonUtils.getDimenPixelSize(activity, R.dimen.dp_72)
            }
        } else {
            CommonUtils.getDimenPixelSize(activity, R.dimen.dp_56)
        }
        CommonUtils.setWidthAndHeight(binding.ivIcon, itemIconWh, itemIconWh)

        GlideUtils.getInstance().loadImage(
            activity, binding.ivIcon, appInfoBean.imgUrl, CommonUtils.getDimenPixelSize(activity, R.dimen.dp_11),
            R.drawable.shape_placeholder_app_icon
        )

        // The click report uses the same trail that the download click processor gets below.
        UiUtils.collectInLifecycle(binding.root, 800L) {
            AppHelper.reportClickAppDetail(appInfoBean, siteList)
            AppDetailActivity.commonStart(activity, CommonDetailBean(appInfoBean.trackData, appInfoBean.packageName))
        }

        val downloadButton = binding.btnDownload
        // State is refreshed from package name and version code on each bind, because recycled
        // holders still show the previous app's button state.
        downloadButton.updateState(
            appInfoBean.packageName, appInfoBean.versionCode,
            null
        )
        downloadButton.setOnClickListener(AppDownloadClickProcessor(activity, appInfoBean, callbackRef, siteList))

        // Passing this makes the adapter the exposure listener for the item bound here.
        binding.horizontalListAppLayout.bind(appInfoBean, this)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder = AppViewHolder(
        ZyViewHorizontalListItemAppLayoutBinding.inflate(LayoutInflater.from(parent.context), parent, false)
    )

    inner class AppViewHolder(val binding: ZyViewHorizontalListItemAppLayoutBinding) : RecyclerView.ViewHolder(binding.root)
}
