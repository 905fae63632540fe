/*
 * Two list holders, a grid icon and a row with a description, that listen for exposure. Both
 * forward to the same two private functions, which treat the exposed ExposureTimer as an
 * AppInfoBto and send a show report or a timed show report for it through ReportUtils.
 */
package com.obtezo.appstore.lite.main.components.adapter

import androidx.recyclerview.widget.RecyclerView
import app.exposure.ExposureListener
import app.exposure.ExposureTimer
import app.report.ReportUtils
import com.obtezo.appstore.lite.databinding.ZyViewDiscoveryGridItemAppBarBinding
import com.obtezo.appstore.lite.databinding.ZyViewDiscoveryGridItemAppIconBinding
import com.obtezo.appstore.lite.network.data.AppInfoBto

/** An app of the discover list as a grid icon (small screens); reports when it is shown. */
class AppIconViewHolder(val binding: ZyViewDiscoveryGridItemAppIconBinding) :
    RecyclerView.ViewHolder(binding.root), ExposureListener {
    override fun onExposed(bean: ExposureTimer) = reportShown(bean)
    override fun onExposureUpdated(bean: ExposureTimer, exposureTime: Long) = reportShownTime(bean, exposureTime)
}

/** An app of the discover list as a row with its description (larger screens). */
class AppBarViewHolder(val binding: ZyViewDiscoveryGridItemAppBarBinding) :
    RecyclerView.ViewHolder(binding.root), ExposureListener {
    override fun onExposed(bean: ExposureTimer) = reportShown(bean)
    override fun onExposureUpdated(bean: ExposureTimer, exposureTime: Long) = reportShownTime(bean, exposureTime)
}

private fun reportShown(bean: ExposureTimer) {
    // Throws ClassCastException if the exposed bean is not an AppInfoBto; the exposure source must
    // hand in list items of that type.
    bean as AppInfoBto
    // The report time is saved even when packageName is null and no report follows.
    bean.saveLastReportTime()
    // A null packageName skips the report entirely.
    bean.packageName?.let { ReportUtils.reportAppShow(it, bean.versionCode, bean.appSource, bean.trackData, bean.siteList) }
}

private fun reportShownTime(bean: ExposureTimer, exposureTime: Long) {
    bean as AppInfoBto
    // Unlike the first show, a timed update saves no report time. It reports the given exposure
    // time only when packageName is present.
    bean.packageName?.let {
        ReportUtils.reportAppShowTimed(it, bean.versionCode, bean.appSource, bean.trackData, bean.siteList, exposureTime)
    }
}
