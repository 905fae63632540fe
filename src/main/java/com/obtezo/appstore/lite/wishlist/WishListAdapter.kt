/*
 * Binds wish-list entries into rows that show the wish name, the date it was added, how many
 * people want it and a status. When the wish has a matched app, the row also shows that app's card
 * with its icon, texts and a download button. onBindViewHolder works out the status from the
 * bean's appInfo and the installed packages, then writes it back into the bean as wishAppStatus.
 * Each app card is bound to the exposure layout with this adapter as its ExposureListener, so
 * onExposed and onExposureUpdated receive those same AppInfoBto objects and report them.
 */
package com.obtezo.appstore.lite.wishlist

import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import appstore.trash.AdapterClickListener
import com.obtezo.appstore.lite.R
import com.obtezo.appstore.lite.corelib.BaseExposeAdapter
import com.obtezo.appstore.lite.corelib.utils.CommonUtils
import com.obtezo.appstore.lite.corelib.utils.GlideUtils
import com.obtezo.appstore.lite.databinding.ZyViewholderWishListItemBinding
import com.obtezo.appstore.lite.network.data.AppInfoBto
import com.obtezo.appstore.lite.network.data.WishBean
import app.download.click.AppDownloadClickProcessor
import callback.AppDownloadListener
import app.exposure.ExposureListener
import app.exposure.ExposureTimer
import app.ui.adapter.RestoreItemClickListener
import app.report.ReportUtils
import app.config.json.Page1Bean
import app.config.json.AppBean
import app.log.UiUtils
import app.util2.AppLog
import app.util2.PackageUtil
import java.lang.ref.WeakReference
import java.text.DateFormat
import java.util.Date
import java.util.Locale

/**
 * layoutIds becomes the base adapter's exposeKey. activityRef is handed to every download button's
 * click processor.
 */
class WishListAdapter(
    private val activity: WishListActivity,
    private val activityRef: WeakReference<AppDownloadListener>,
    layoutIds: String,
) : BaseExposeAdapter<RecyclerView.ViewHolder>(), ExposureListener {
    /**
     * Backing list for getItemCount and onBindViewHolder; items are read directly by adapter
     * position.
     */
    var wishes: MutableList<WishBean> = mutableListOf()
    var callback: Function1<WishBean?, Unit> = { _ -> }
    /**
     * When true, each bound row hides its status label and shows a checkbox that reflects
     * WishBean.isSelect.
     */
    var selectMode = false

    init {
        this.exposeKey = layoutIds
    }

    override fun onExposed(timer: ExposureTimer) {
        // Timers arriving here are the AppInfoBto objects passed to exposeLayout.bind in
        // onBindViewHolder; any other ExposureTimer type would throw ClassCastException. The last
        // report time is saved before the show event is sent.
        val bto = timer as AppInfoBto
        bto.saveLastReportTime()
        ReportUtils.reportAppShow(
            bto.packageName,
            bto.versionCode,
            bto.appSource,
            bto.trackData,
            bto.siteList,
        )
    }

    override fun onExposureUpdated(
        timer: ExposureTimer,
        duration: Long,
    ) {
        // Uses the same cast as onExposed and sends the show event together with the duration
        // supplied by the exposure timer.
        val bto = timer as AppInfoBto
        ReportUtils.reportAppShowTimed(
            bto.packageName,
            bto.versionCode,
            bto.appSource,
            bto.trackData,
            bto.siteList,
            duration,
        )
    }

    override fun getItemCount(): Int = CommonUtils.getListSize(wishes)

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        i: Int,
    ) {
        val viewHolder = holder as WishListVH
        val wishBean = wishes[i]
        val binding = viewHolder.binding
        binding.root.setOnClickListener(
            RestoreItemClickListener(this, wishBean, 1, viewHolder),
        )
        binding.tvWishName.text = wishBean.wishApkName

        // 设置添加时间
        if (wishBean.createdTm > 0) {
            // createdTm is in seconds and is scaled to milliseconds, so 1700000000 becomes
            // 1700000000000. A formatting failure leaves an empty date after the label. When
            // createdTm is zero or negative, the date view is not written.
            val addTime =
                try {
                    DateFormat.getDateInstance(DateFormat.MEDIUM, Locale.getDefault())
                        .format(Date(wishBean.createdTm * 1000))
                } catch (e: Throwable) {
                    e.printStackTrace()
                    ""
                }
            binding.tvWishDate.text =
                activity.getString(R.string.add_time) +
                " " +
                addTime
        }

        // 设置想要的人数
        binding.tvWishNum.text =
            activity.getString(
                R.string.wish_collection,
                wishBean.num,
            )
        val info = wishBean.appInfo
        val wishLine = binding.vWishLine
        val exposeLayout = binding.exposeLayout
        val wishState = binding.tvWishState
        // Status codes are written back to the bean. It is 0 when there is no app info or its
        // packageName is blank, 2 when the app is installed at the given version, and 1 otherwise.
        // The divider and app card are hidden only in the first case.
        if (info == null || AppLog.isBlank(info.packageName)) {
            wishState.text = activity.getString(R.string.looking_for)
            wishBean.wishAppStatus = 0
            UiUtils.setGone(wishLine)
            UiUtils.setGone(exposeLayout)
        } else {
            // Installation is checked with iAppVersionCode and iAppPackageName, not with the
            // packageName tested above.
            if (PackageUtil.isInstalledWithVersion(
                    info.iAppVersionCode,
                    info.iAppPackageName,
                )
            ) {
                wishState.text = activity.getString(R.string.already_installed)
                wishBean.wishAppStatus = 2
                UiUtils.setVisible(wishLine)
                UiUtils.setVisible(exposeLayout)
            } else {
                wishState.text = activity.getString(R.string.already_online)
                wishBean.wishAppStatus = 1
                UiUtils.setVisible(wishLine)
                UiUtils.setVisible(exposeLayout)
            }
        }
        if (selectMode) {
            // The label is made invisible rather than gone, so it keeps its space while the
            // checkbox shows.
            UiUtils.setInvisible(wishState)
            val checkBox = binding.cbWishCheck
            UiUtils.setVisible(checkBox)
            checkBox.isChecked = wishBean.isSelect
        } else {
            UiUtils.setVisible(wishState)
            UiUtils.setGone(binding.cbWishCheck)
        }
        info?.let {
            var listPageSite = it.siteList
            // The site list is built once per AppInfoBto and stored on it, so later binds reuse
            // it. Its AppBean entry keeps the adapter position from that first bind.
            if (listPageSite == null) {
                listPageSite = mutableListOf<Any?>()
                listPageSite.add(Page1Bean(null, "wishList", "wishList"))
                listPageSite.add(AppBean(wishBean.appInfo?.name, i))
                it.siteList = listPageSite
            }
            // This registration is how onExposed and onExposureUpdated get this app's AppInfoBto.
            exposeLayout.bind(it, this)
            UiUtils.collectInLifecycle(exposeLayout, 800L) { view ->
                AdapterClickListener(activity, it, listPageSite, 4).onClick(view)
            }
            GlideUtils.getInstance().loadImage(
                activity,
                binding.ivIcon,
                info.imgUrl,
                CommonUtils.getDimenPixelSize(activity, R.dimen.dp_12),
                R.drawable.shape_placeholder_app_icon,
            )
            binding.tvName.text = info.name
            if (!TextUtils.isEmpty(info.getDowntimeString())) {
                binding.tvDownloadNum.visibility = View.VISIBLE
                binding.tvDownloadNum.text = info.getDowntimeString()
            } else {
                binding.tvDownloadNum.visibility = View.GONE
            }
            if (!TextUtils.isEmpty(info.briefDesc)) {
                binding.tvDesc.visibility = View.VISIBLE
                binding.tvDesc.text = info.briefDesc
            } else {
                binding.tvDesc.visibility = View.GONE
            }
            binding.btnDownload.apply {
                isSmallScreen = true
                isNightMode = false
                // No total size is passed here, unlike refreshDownloadState on the detail screen.
                updateState(info.packageName, info.versionCode, null)
                setOnClickListener(
                    AppDownloadClickProcessor(
                        activity,
                        info,
                        activityRef,
                        listPageSite,
                    ),
                )
            }
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        i: Int,
    ): RecyclerView.ViewHolder {
        // onCreateViewHolder ignores the view type and always returns a WishListVH, so the cast in
        // onBindViewHolder holds for holders made here.
        val binding = ZyViewholderWishListItemBinding.inflate(activity.layoutInflater, parent, false)
        return WishListVH(binding)
    }

    class WishListVH(
        val binding: ZyViewholderWishListItemBinding,
    ) : RecyclerView.ViewHolder(binding.root) {
        companion object {
            const val DEFAULT_TYPE: Int = 0
        }
    }
}
