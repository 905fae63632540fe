/*
 * View holder for an item of the "more" list that is also its own exposure listener, reporting the
 * bound AppInfoBto's first show and timed shows. Both callbacks skip the report when packageName
 * is null. It has no enable flag, unlike the horizontal list adapter.
 */
package com.obtezo.appstore.lite.category.adapter

import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.obtezo.appstore.lite.databinding.ZyViewSecondaryCategoryMoreItemBinding
import com.obtezo.appstore.lite.network.data.AppInfoBto
import app.exposure.ExposureListener
import app.exposure.ExposureTimer
import app.report.ReportUtils

class SecondaryCategoryMoreViewHolder(val binding: ZyViewSecondaryCategoryMoreItemBinding) :
    BaseViewHolder(binding.root), ExposureListener {

    /**
     * saveLastReportTime runs even when packageName is null and no report is sent.
     */
    override fun onExposed(bean: ExposureTimer) {
        bean as AppInfoBto
        bean.saveLastReportTime()
        bean.packageName?.let { ReportUtils.reportAppShow(it, bean.versionCode, bean.appSource, bean.trackData, bean.siteList) }
    }

    override fun onExposureUpdated(bean: ExposureTimer, exposureDuration: Long) {
        bean as AppInfoBto
        bean.packageName?.let {
            ReportUtils.reportAppShowTimed(it, bean.versionCode, bean.appSource, bean.trackData, bean.siteList, exposureDuration)
        }
    }
}
