package com.obtezo.appstore.lite.horizontalList

import android.text.TextUtils
import androidx.fragment.app.FragmentActivity
import com.obtezo.appstore.lite.R
import com.obtezo.appstore.lite.corelib.base.adapter.VBBaseMultiItemQuickAdapter
import com.obtezo.appstore.lite.corelib.base.adapter.VBBaseViewHolder
import com.obtezo.appstore.lite.corelib.utils.CommonUtils
import com.obtezo.appstore.lite.corelib.utils.openAppDetail
import com.obtezo.appstore.lite.corelib.utils.GlideUtils
import com.obtezo.appstore.lite.databinding.ZyViewHorizontalListItemAppLayoutBinding
import com.obtezo.appstore.lite.databinding.ZyViewVerticalListItemAppLayoutBinding
import com.obtezo.appstore.lite.network.data.AppInfoBto
import app.download.click.AppDownloadClickProcessor
import app.exposure.ExposureListener
import app.exposure.ExposureTimer
import app.core.AppHelper
import app.horizontal.HorizontalAppInflater
import app.horizontal.HorizontalListBean
import app.horizontal.VerticalAppInflater
import app.report.ReportUtils
import app.config.json.AppBean
import app.config.json.Page1Bean
import app.config.json.Page2Bean
import touch.ItemTouchListener
import app.log.UiUtils
import com.obtezo.appstore.lite.appdetail.AppDetailActivity
import com.obtezo.appstore.lite.appdetail.bean.CommonDetailBean
import callback.AppDownloadListener
import java.lang.ref.WeakReference

/**
 * Adapter for app rows in two layouts: view type 0 uses the horizontal inflater, view type 1 the
 * vertical one.
 */
class HorizontalListAdapter(val activity: FragmentActivity?, private val hostRef: WeakReference<AppDownloadListener>?) :
    VBBaseMultiItemQuickAdapter<HorizontalListBean>(), ExposureListener {

    /**
     * Gates show reports in onExposed; starts off, so nothing is reported until
     * setExposeMode(true).
     */
    private var exposing = false


    init {
        addViewBinding2(0, HorizontalAppInflater)
        addViewBinding2(1, VerticalAppInflater)
    }

    /**
     * Only the one-shot show report is gated by exposing; the timed report in onExposureUpdated is
     * sent regardless.
     */
    override fun onExposed(exposureTimer: ExposureTimer) {
        // Assumes every bound timer is an AppInfoBto, since items bind their AppInfoBto as the
        // exposure target; any other timer throws here.
        val appInfo = exposureTimer as AppInfoBto
        if (exposing) {
            appInfo.saveLastReportTime()
            ReportUtils.reportAppShow(appInfo.packageName, appInfo.versionCode, appInfo.appSource,
                appInfo.trackData, appInfo.getSiteList())
        }
    }

    override fun onExposureUpdated(exposureTimer: ExposureTimer, exposureTime: Long) {
        val appInfo = exposureTimer as AppInfoBto
        ReportUtils.reportAppShowTimed(appInfo.packageName, appInfo.versionCode,
            appInfo.appSource, appInfo.trackData, appInfo.getSiteList(), exposureTime)
    }

    override fun convert(holder: VBBaseViewHolder<*>, item: HorizontalListBean) {
        val baseVBViewHolder = holder
        // A finishing or destroyed activity leaves the row unbound, so no image loads or listeners
        // are attached to a dead context.
        if (activity == null || activity.isFinishing
            || activity.isDestroyed
        ) {
            return
        }
        val bto = item.appInfo ?: return

        // The touch listener is replaced on every bind, so a recycled view never keeps the
        // previous item's listener.
        baseVBViewHolder.itemView.setOnTouchListener(ItemTouchListener(this, 1))

        // Read at bind time; it goes into the fallback site list and the last-row divider check.
        val itemPosition = baseVBViewHolder.layoutPosition

        if (baseVBViewHolder.binding is ZyViewHorizontalListItemAppLayoutBinding) {
            val binding = baseVBViewHolder.binding as ZyViewHorizontalListItemAppLayoutBinding

            // A site list already set on the item is kept; the fallback is built once and stored
            // on the item, so later binds reuse the first position recorded.
            var siteList: MutableList<Any?>? = bto.getSiteList()
            if (siteList == null) {
                siteList = ArrayList()
                siteList.add(Page1Bean(null, "searchPage", "searchPage"))
                siteList.add(Page2Bean(null, "searchEntry", "searchEntry"))
                siteList.add(AppBean(bto.name, itemPosition))
                bto.setSiteList(siteList)
            }


            // Runs the detail-open report after an 800 ms delay tied to the row's lifecycle, and
            // both layouts do the same.
            UiUtils.collectInLifecycle(binding.root, 800L) {
                reportExposure(this@HorizontalListAdapter, activity, bto, siteList)
            }

            val mExposeLayout = binding.horizontalListAppLayout
            mExposeLayout.bind(bto, this)

            // Landscape on a normal screen gets the 72dp icon; small screens and portrait get
            // 56dp. Width and height always match, so the icon stays square.
            val xodoUIItemWidth = run {
                if (!CommonUtils.isSmallScreen()) {
                    if (CommonUtils.isPortrait()) {
                        CommonUtils.getDimenPixelSize(context, R.dimen.dp_56)
                    } else {
                        CommonUtils.getDimenPixelSize(context, R.dimen.dp_72)
                    }
                } else {
                    CommonUtils.getDimenPixelSize(context, R.dimen.dp_56)
                }
            }

            val xodoUIItemHeight = run {
                if (!CommonUtils.isSmallScreen()) {
                    if (CommonUtils.isPortrait()) {
                        CommonUtils.getDimenPixelSize(context, R.dimen.dp_56)
                    } else {
                        CommonUtils.getDimenPixelSize(context, R.dimen.dp_72)
                    }
                } else {
                    CommonUtils.getDimenPixelSize(context, R.dimen.dp_56)
                }
            }

            CommonUtils.setWidthAndHeight(binding.ivIcon, xodoUIItemWidth, xodoUIItemHeight)

            GlideUtils.getInstance().loadImage(
                context,
                binding.ivIcon,
                bto.imgUrl,
                CommonUtils.getDimenPixelOffset(activity, R.dimen.dp_12),
                R.drawable.shape_placeholder_app_icon
            )

            binding.tvName.setText(bto.name)


            binding.btnDownload.updateState(bto.packageName, bto.versionCode, null)
            binding.btnDownload.setOnClickListener(
                AppDownloadClickProcessor(
                    context,
                    bto,
                    hostRef,
                    siteList
                )
            )
        } else if (baseVBViewHolder.binding is ZyViewVerticalListItemAppLayoutBinding) {
            val binding = baseVBViewHolder.binding as ZyViewVerticalListItemAppLayoutBinding

            var siteList: MutableList<Any>? = bto.getSiteList()
            if (siteList == null) {
                siteList = mutableListOf()
                siteList.add(Page1Bean(null, "searchPage", "searchPage"))
                siteList.add(Page2Bean(null, "searchEntry", "searchEntry"))
                siteList.add(AppBean(bto.name, itemPosition))
                bto.setSiteList(siteList)
            }

            val mExposeLayout = binding.exposeLayout
            mExposeLayout.bind(bto, this)

            UiUtils.collectInLifecycle(binding.root, 800L) {
                reportExposure(this@HorizontalListAdapter, activity, bto, siteList)
            }
            GlideUtils.getInstance().loadImage(
                activity,
                binding.ivIcon,
                bto.imgUrl,
                CommonUtils.getDimenPixelSize(activity, R.dimen.dp_12),
                R.drawable.shape_placeholder_app_icon
            )
            binding.tvName.setText(bto.name)

            if (!TextUtils.isEmpty(bto.getDowntimeString())) {
                UiUtils.setVisible(binding.tvDownloadNum)
                binding.tvDownloadNum.setText(bto.getDowntimeString())
            } else {
                UiUtils.setGone(binding.tvDownloadNum)
            }

            if (!TextUtils.isEmpty(bto.briefDesc)) {
                UiUtils.setVisible(binding.tvDesc)
                binding.tvDesc.setText(bto.briefDesc)
            } else {
                UiUtils.setGone(binding.tvDesc)
            }

            // The vertical layout always uses the small-screen button style, whatever the real
            // screen size.
            binding.downloadButton.isSmallScreen = true
            binding.downloadButton.updateState(bto.packageName, bto.getVersionCode(), null)
            binding.downloadButton.setOnClickListener(
                AppDownloadClickProcessor(
                    activity,
                    bto,
                    hostRef,
                    siteList
                )
            )
            // the last item hides its divider line
            val lastPosition = getItemCount() - 1
            // Depends on layoutPosition, so after inserts or removals a row keeps its old divider
            // state until it is bound again.
            if (itemPosition == lastPosition) {
                UiUtils.setGone(binding.vLine)
            } else {
                UiUtils.setVisible(binding.vLine)
            }


        }
    }

    /**
     * With a non-empty payload only the download button state is refreshed and the rest of the row
     * is left as it is; an empty payload falls back to a full bind.
     */
    override fun convert(
        holder: VBBaseViewHolder<*>,
        item: HorizontalListBean,
        payloads: List<Any>
    ) {
        val baseVBViewHolder = holder
        if (CommonUtils.isListEmpty(payloads)) {
            super.convert(baseVBViewHolder, item, payloads)
        }else{
            if (activity == null || activity.isFinishing
                || activity.isDestroyed
            ) {
                return
            }
            val bto = item.appInfo ?: return
            if (baseVBViewHolder.binding is ZyViewHorizontalListItemAppLayoutBinding) {
                val binding = baseVBViewHolder.binding as ZyViewHorizontalListItemAppLayoutBinding
                binding.btnDownload.updateState(bto.packageName, bto.versionCode, null)
            }else if (baseVBViewHolder.binding is ZyViewVerticalListItemAppLayoutBinding) {
                val binding = baseVBViewHolder.binding as ZyViewVerticalListItemAppLayoutBinding
                binding.btnDownload.updateState(bto.packageName, bto.versionCode, null)
            }
        }
    }

    /**
     * Calling it with true when already on does not reset items, so counters are cleared only on
     * an off-to-on change.
     */
    fun setExposeMode(exposing: Boolean) {
        // turning exposure on resets the exposure state of every item
        if (exposing && !this.exposing) {
            for (item in data) {
                item.appInfo?.setLastReportTime(0)
                item.appInfo?.initExposedTime()
                item.appInfo?.setHasExposed(false)
            }
        }

        // turning exposure off reports what has been exposed so far
        if (!exposing) {
            // Every item is reported on each off call, including a repeated one, and a null
            // appInfo is passed through.
            for (item in data) {
                ReportUtils.reportExposedApp(item.appInfo)
            }
        }
        this.exposing = exposing
    }

    companion object {

        /**
         * Kept static and given the adapter as a parameter, so the delayed block reads the context
         * through the adapter when it runs. It does nothing if the activity is gone by then.
         */
        fun reportExposure(
            adapter: HorizontalListAdapter,
            activity: FragmentActivity?,
            appInfo: AppInfoBto?,
            siteList: List<Any?>
        ) {
            activity?.let {
                if (!activity.isFinishing && !activity.isDestroyed) {
                    appInfo?.apply {
                        AppHelper.reportClickAppDetail(appInfo, siteList)
                        AppDetailActivity.commonStart(adapter.context, CommonDetailBean(appInfo.trackData, appInfo.packageName))
                    }
                }
            }
        }
    }
}
