/*
 * Shows search suggestions of two kinds: app rows with icon, name, download count, description and
 * download button, and word rows that show an app name with the typed keyword coloured. The init
 * block registers one binding inflater per item type, and convert tells the rows apart by binding
 * class. The exposure callbacks treat each timer as an AssociateItem and send show reports
 * labelled "associate". refreshPackage asks for partial rebinds with an "update" payload, and the
 * payload overload of convert answers those by refreshing only the download button state.
 */
package com.obtezo.appstore.lite.search.associate

import android.content.Context
import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import androidx.fragment.app.FragmentActivity
import com.obtezo.appstore.lite.R
import com.obtezo.appstore.lite.corelib.base.adapter.VBBaseMultiItemQuickAdapter
import com.obtezo.appstore.lite.corelib.base.adapter.VBBaseViewHolder
import com.obtezo.appstore.lite.corelib.utils.CommonUtils
import com.obtezo.appstore.lite.corelib.utils.GlideUtils
import com.obtezo.appstore.lite.databinding.ZyViewSearchAssocItemWordLayoutBinding
import com.obtezo.appstore.lite.databinding.ZyViewVerticalListItemAppLayoutBinding
import com.obtezo.appstore.lite.network.data.AppInfoBto
import app.exposure.ExposureListener
import app.exposure.ExposureTimer
import app.report.ReportUtils
import app.ui.listeners.ClickHandler
import app.download.click.AppDownloadClickProcessor
import app.category.callbacks.CallbackDispatcher
import app.config.json.AppBean
import app.config.json.Page1Bean
import app.config.json.Page2Bean
import app.activitystack.ActivityStackTracker
import ipc.migrate.StringUtils2
import search.AssociateItem
import app.log.UiUtils.collectInLifecycle
import app.log.UiUtils.setGone
import app.log.UiUtils.setVisible
import java.lang.ref.WeakReference
import callback.AppDownloadListener

class SearchAssociateListAdapter(
    private val activity: FragmentActivity,
    private val activityRef: WeakReference<FragmentActivity>,
    val scope: ActivityStackTracker
) : VBBaseMultiItemQuickAdapter<AssociateItem>(), ExposureListener {

    /**
     * Item type NORMAL1 (1) inflates the app row layout and NORMAL2 (2) the word row layout;
     * convert relies on these binding classes to choose its branch.
     */
    init {
        addViewBinding2(
            NORMAL1,
            ZyViewVerticalListItemAppLayoutBinding::inflate
        )
        addViewBinding2(
            NORMAL2,
            ZyViewSearchAssocItemWordLayoutBinding::inflate
        )
    }

    /**
     * The last report time is saved before the app info null check, so items without app info
     * still record that a report was made.
     */
    override fun onExposed(timer: ExposureTimer) {
        val item = timer as AssociateItem
        item.saveLastReportTime()
        val appInfo = item.appInfo ?: return
        // The package name must be non-null here; onExposureUpdated passes it on without this
        // check.
        val packageName = appInfo.packageName!!
        val versionCode = appInfo.versionCode
        val source = appInfo.appSource
        // Passes -1 in the slot where onExposureUpdated passes the measured milliseconds.
        ReportUtils.reportAppShowDetail(
            packageName,
            versionCode,
            source,
            appInfo.trackData,
            item.searchWord,
            item.siteList,
            -1,
            "associate",
            item.extraInfo
        )
    }

    /**
     * Sends the same report with the elapsed exposure time but, unlike onExposed, does not update
     * the item's last report time.
     */
    override fun onExposureUpdated(timer: ExposureTimer, timeMillis: Long) {
        val item = timer as AssociateItem
        val appInfo = item.appInfo ?: return
        val packageName = appInfo.packageName
        val versionCode = appInfo.versionCode
        val source = appInfo.appSource
        ReportUtils.reportAppShowDetail(
            packageName,
            versionCode,
            source,
            appInfo.trackData,
            item.searchWord,
            item.siteList,
            timeMillis,
            "associate",
            item.extraInfo
        )
    }

    override fun convert(holder: VBBaseViewHolder<*>, item: AssociateItem) {
        val binding = holder.binding
        val posotion = holder.layoutPosition
        // isLast is true only for the final data index; for that row the divider vLine is hidden
        // in both branches.
        val isLast = holder.layoutPosition == data.size - 1
        val context: Context = activity
        val appInfo = item.appInfo
        if (binding is ZyViewVerticalListItemAppLayoutBinding) {
            if (context == null) return
            if (appInfo == null) return

            //曝光点
            var siteList = item.siteList
            // The site list is built once and stored on the item, so later binds and the exposure
            // reports reuse it. For example, an app first bound at layout position 3 keeps
            // AppBean(name, 3) even if it later moves.
            if (siteList == null) {
                val list = ArrayList<Any>()
                siteList = list
                list.add(Page1Bean(null, "searchPage", "searchPage"))
                list.add(Page2Bean(null, "searchAssoc", "searchAssoc"))
                list.add(AppBean(appInfo.name, posotion))
                item.siteList = siteList
            }

            //曝光埋点
            binding.exposeLayout.bind(item, this)

            // The click handler is given this row's layout position and app info at bind time, so
            // it is rebuilt on every bind.
            binding.root.collectInLifecycle(800, ClickHandler(this, posotion, 1, appInfo))

            //appicon
            GlideUtils.getInstance()
            val picUrl = appInfo.imgUrl
            val radius = CommonUtils.getDimenPixelSize(context, R.dimen.dp_12)
            val defaultDrawableRes = intArrayOf(R.drawable.shape_placeholder_app_icon)
            // The icon gets a 12dp corner radius, and the placeholder shape is passed through the
            // vararg drawable parameter.
            GlideUtils.getInstance().loadImage(
                context,
                binding.ivIcon,
                picUrl,
                radius,
                *defaultDrawableRes
            )

            //appname
            val appName = appInfo.name
            binding.tvName.setText(appName)

            //下载量
            val downloadText = appInfo.getDowntimeString()
            // An empty download text hides the count view instead of showing a blank line. The
            // description below follows the same rule.
            val isEmptyDownloadText = TextUtils.isEmpty(downloadText)
            if (!isEmptyDownloadText) {
                setVisible(binding.tvDownloadNum)
                binding.tvDownloadNum.setText(downloadText)
            } else {
                setGone(binding.tvDownloadNum)
            }

            //brief desc
            if (!TextUtils.isEmpty(appInfo.briefDesc)) {
                setVisible(binding.tvDesc)
                binding.tvDesc.setText(appInfo.briefDesc)
            } else {
                setGone(binding.tvDesc)
            }

            //下载器
            val downloadButton = binding.btnDownload
            downloadButton.isSmallScreen = true
            val packageName = appInfo.packageName
            val versionCode = appInfo.versionCode
            appInfo.iAppFileSha256
            // The button state is taken from package name and version code; the payload overload
            // of convert repeats this same call for partial updates.
            downloadButton.updateState(packageName, versionCode, null)
            val scene = item.extraInfo
            // The hosting activity is the download callback (the search screen is one).
            @Suppress("UNCHECKED_CAST")
            val listener = AppDownloadClickProcessor(
                activity,
                appInfo,
                activityRef as WeakReference<AppDownloadListener>,
                item.searchWord,
                "",
                scene ?: "",
                siteList
            )
            // A new click processor is set on every bind, so a recycled button never keeps the
            // previous item's app or site list.
            downloadButton.setOnClickListener(listener)
            if (isLast) {
                setGone(binding.vLine)
            } else {
                setVisible(binding.vLine)
            }
        } else if (binding is ZyViewSearchAssocItemWordLayoutBinding) {
            // Word rows whose app has no name are set GONE but stay in the data, so positions
            // still count them.
            if (appInfo != null && !TextUtils.isEmpty(appInfo.name)) {
                setVisible(binding.root)
                binding.root
                    .collectInLifecycle(800, CallbackDispatcher(
                        6,
                         this, appInfo
                    ))
                val name = appInfo.name!!
                val keyword = item.searchWord
                val nameTextView = binding.name
                try {
                    // When a match is found, the span covers keyword.length characters from the
                    // found index. For example, name "Maps Pro" and keyword "Pro" give index 5 and
                    // a span from 5 to 8. If the index or span is out of range, setSpan throws and
                    // the catch shows the plain name.
                    if (StringUtils2.containsText(keyword, name)) {
                        val index = StringUtils2.indexOfText(name, keyword, 0, false)
                        val spannableString = SpannableString(name)
                        val colorSpan = ForegroundColorSpan(
                            activity.getResources()
                                .getColor(R.color.color_blue)
                        )
                        spannableString.setSpan(
                            colorSpan,
                            index,
                            index + keyword.length,
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                        )
                        nameTextView.setText(spannableString)
                    } else {
                        nameTextView.setText(name)
                    }
                } catch (e: Exception) {
                    nameTextView.setText(name)
                    e.printStackTrace()
                }
                if (isLast) {
                    setGone(binding.vLine)
                } else {
                    setVisible(binding.vLine)
                }
            } else {
                setGone(binding.root)
            }
        }
    }

    /**
     * An empty payload list means a full rebind through super. A non-empty one only refreshes the
     * download button of app rows, and word rows are left unchanged.
     */
    override fun convert(
        holder: VBBaseViewHolder<*>,
        item: AssociateItem,
        payloads: List<Any>
    ) {
        if (CommonUtils.isListEmpty(payloads)) { //完全刷新
            super.convert(holder, item, payloads)
        } else {
            val binding = holder.binding
            if (binding is ZyViewVerticalListItemAppLayoutBinding) {
                val position = holder.layoutPosition
                // The entry is read from data at the holder's layout position rather than from the
                // item argument.
                val associateItem = data[position]
                val info = associateItem.appInfo ?: return
                binding.btnDownload.updateState(
                    info.packageName,
                    info.versionCode,
                    null
                )
            }
        }
    }

    /**
     * With no data nothing happens; an empty or null package name refreshes every row. Otherwise,
     * each matching row gets its own notifyItemChanged with the "update" payload, which goes to
     * the payload overload of convert.
     */
    fun refreshPackage(pn: String?) {
        val data: MutableCollection<*> = data
        if (data.isEmpty()) {
            return
        }
        if (TextUtils.isEmpty(pn)) {
            notifyDataSetChanged()
            return
        }
        val size = data.size
        for (i in 0 until size) {
            val item = this.data[i]
            val info = item.appInfo
            // Only entries whose app info has itemType 0 and the same package name are notified;
            // several matching rows are each refreshed.
            if (info != null && info.itemType == 0 && pn == info.packageName) {
                notifyItemChanged(i, "update")
            }
        }
    }

    companion object {
        private const val NORMAL1 = 1
        private const val NORMAL2 = 2
    }
}
