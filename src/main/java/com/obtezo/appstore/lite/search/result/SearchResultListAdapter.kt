/*
 * Binds search result rows of five view types (101 to 105) to their view bindings, and wires
 * exposure reporting, click handlers and download buttons for each row. The init block stores the
 * download callback weakly, seeds defaultSites with the search page and search result entries, and
 * registers one inflater per view type. convert picks a branch by the binding's class. Each branch
 * builds a sites list that ends with an AppBean holding the row's name and position, and hands it
 * to the row's click and exposure listeners. The onExposed and onExposureUpdated callbacks then
 * report app views through ReportUtils, using the track fields current at report time.
 */
package com.obtezo.appstore.lite.search.result

import android.content.Context
import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.text.style.ForegroundColorSpan
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.fragment.app.FragmentActivity
import com.chad.library.adapter.base.BaseQuickAdapter
import com.obtezo.appstore.lite.R
import com.obtezo.appstore.lite.contentprovider.ViewActionLambda
import com.obtezo.appstore.lite.corelib.base.adapter.VBBaseMultiItemQuickAdapter
import com.obtezo.appstore.lite.corelib.base.adapter.VBBaseViewHolder
import app.appinfo.AppInfo
import com.obtezo.appstore.lite.corelib.utils.CommonUtils
import com.obtezo.appstore.lite.corelib.utils.GlideUtils
import com.obtezo.appstore.lite.corelib.widgets.DownLoadProgressButton
import com.obtezo.appstore.lite.corelib.widgets.expose.ExposeRelativeLayout
import com.obtezo.appstore.lite.corelib.widgets.shape.ShapeTextView
import com.obtezo.appstore.lite.databinding.ZyViewSearchResultJumpBrowseBinding
import com.obtezo.appstore.lite.databinding.ZyViewSearchResultJumpBrowserItem2Binding
import com.obtezo.appstore.lite.databinding.ZyViewSearchResultJumpBrowserItemBinding
import com.obtezo.appstore.lite.databinding.ZyViewSearchResultJumpLinkItemBinding
import com.obtezo.appstore.lite.databinding.ZyViewVerticalListItemAppLayoutBinding
import com.obtezo.appstore.lite.network.data.AppInfoBto
import app.binding.AppItemBindingInflater
import binding.ListClickListener
import app.binding.SearchResultJumpBrowseInflater
import app.binding.SearchResultJumpBrowserItem2Inflater
import app.binding.SearchResultJumpBrowserItemInflater
import app.binding.SearchResultJumpLinkItemInflater
import binding.TouchListener
import app.category.callbacks.CallbackDispatcher
import app.config.json.AppBean
import app.config.json.Page1Bean
import app.config.json.Page2Bean
import callback.AppDownloadListener
import app.download.click.AppDownloadClickProcessor
import com.chad.library.adapter.base.module.BaseLoadMoreModule
import com.chad.library.adapter.base.module.LoadMoreModule
import app.exposure.ExposureListener
import app.exposure.ExposureTimer
import app.log.UiUtils
import app.report.ReportUtils
import app.searchresult.AppListBlock
import app.search.item.SearchResultItem
import app.ui.listeners.ClickHandler
import app.util2.PackageUtil
import kotlinx.coroutines.internal.KindAction
import java.lang.ref.WeakReference
import com.obtezo.appstore.lite.corelib.base.api.AppSource

/**
 * Adapter that also acts as the ExposureListener for app rows, which bind this adapter to their
 * expose layouts, and provides its own load-more module.
 */
class SearchResultListAdapter(
    val activity: FragmentActivity,
    callBack: AppDownloadListener, source: String
) : VBBaseMultiItemQuickAdapter<SearchResultItem>(), ExposureListener, LoadMoreModule {
    /**
     * Passed to ReportUtils and to every AppDownloadClickProcessor; it stays empty unless a caller
     * assigns it.
     */
    var trackSource: String = ""
    /**
     * Holds the download callback weakly, so the adapter does not keep the listener reachable on
     * its own; each download click processor receives this same reference.
     */
    val callbackRef: WeakReference<AppDownloadListener>
    /**
     * Nullable; the download processors receive an empty string in place of null, while
     * ReportUtils receives the raw value.
     */
    var trackFrom: String? = null
    var trackRef: String? = null
    /**
     * Base site path for app rows, filled by init with a Page1Bean and a Page2Bean; app rows
     * derive their own lists from it through CommonUtils.toArrayList before appending an AppBean.
     */
    val defaultSites: MutableList<Any> = ArrayList()
    /**
     * Gates only the first-exposure report in onExposed; onExposureUpdated reports whatever this
     * flag holds.
     */
    var reportApp = false
    /**
     * Fires for expose layouts bound to this adapter, which are type 101 rows and the link block
     * entries, all bound with AppInfoBto. Any other ExposureTimer would fail the cast.
     */
    override fun onExposed(mapping: ExposureTimer) {
        val apt = mapping as AppInfoBto
        if (reportApp) {
            // Records the report time on the app before sending, and passes -1 as the interval,
            // where onExposureUpdated passes the measured intervalMs.
            apt.saveLastReportTime()
            ReportUtils.reportAppShowDetail(
                apt.packageName,
                apt.versionCode,
                apt.appSource,
                apt.trackData,
                trackSource,
                apt.siteList,
                -1,
                trackFrom,
                trackRef
            )
        }
    }

    /**
     * Reports the accumulated exposure interval for the same app, with no reportApp check.
     */
    override fun onExposureUpdated(mapping: ExposureTimer, intervalMs: Long) {
        val apt = mapping as AppInfoBto
        ReportUtils.reportAppShowDetail(
            apt.packageName,
            apt.versionCode,
            apt.appSource,
            apt.trackData,
            trackSource, apt.siteList, intervalMs,
            trackFrom, trackRef
        )
    }

    /**
     * Supplies a plain BaseLoadMoreModule so the base adapter can page in more results.
     */
    override fun addLoadMoreModule(baseQuickAdapter: BaseQuickAdapter<*, *>): BaseLoadMoreModule {
        return BaseLoadMoreModule(baseQuickAdapter)
    }

    /**
     * Dispatches on the binding type created for the row's view type. Each branch force-unwraps
     * the matching field of SearchResultItem, so an item whose field does not fit its view type
     * throws here.
     */
    override fun convert(holder: VBBaseViewHolder<*>, item: SearchResultItem) {
        val bean = item
        // The touch listener is set on every row before dispatch, with 0 as its second argument.
        holder.itemView.setOnTouchListener(TouchListener(this, 0))
        val vb = holder.binding
        val context: Context = activity
        val selectSites = defaultSites
        val appendLine: Int
        // Example with five items: row 2 followed by a type 101 row shows its divider, row 2
        // followed by type 102 or 104 hides it, and row 4, the last, hides it.
        if (vb is ZyViewVerticalListItemAppLayoutBinding) {
            // The divider is hidden on the last item and above items of type 102 or 104
            appendLine = if (holder.layoutPosition < data.size - 1 &&
                (getItemViewType(holder.layoutPosition + 1) != 102
                        && getItemViewType(holder.layoutPosition + 1) != 104)
            ) 1 else 0
            val itemVb = vb
            val app = bean.appInfo!!
            val itemPosition = holder.layoutPosition
            var sites = app.siteList
            // The site list is built on the first bind and stored on the app, so later rebinds
            // reuse it. The AppBean therefore keeps the position from that first bind, even if the
            // row moves.
            if (sites == null) {
                sites = CommonUtils.toArrayList(selectSites)
                sites.add(AppBean(app.name, itemPosition))
                app.siteList = sites
            }
            app.let {
                itemVb.exposeLayout.bind(app, this)
                // Click on the whole row is routed to ClickHandler with the app, its position and
                // code 2.
                UiUtils.doOnClick(itemVb.root, 800L, ClickHandler(app, itemPosition, 2, this))
                GlideUtils.getInstance().loadImage(
                    activity, itemVb.ivIcon, it.imgUrl,
                    CommonUtils.getDimenPixelSize(context, R.dimen.dp_12),
                    R.drawable.shape_placeholder_app_icon
                )
                itemVb.tvName.text = it.name
                // A null or empty downtime string hides the count view, so recycled rows do not
                // show a previous app's value.
                var text = it.getDowntimeString()
                if (TextUtils.isEmpty(text)) {
                    UiUtils.setGone(itemVb.tvDownloadNum)
                } else {
                    UiUtils.setVisible(itemVb.tvDownloadNum)
                    itemVb.tvDownloadNum.text = it.getDowntimeString()
                }
                text = it.briefDesc
                if (TextUtils.isEmpty(text)) {
                    UiUtils.setGone(itemVb.tvDesc)
                } else {
                    UiUtils.setVisible(itemVb.tvDesc)
                    itemVb.tvDesc.text = it.briefDesc
                }
                // The button state is refreshed from package name and version code on every bind.
                // Its click processor gets the cached sites and empty strings for a null trackFrom
                // or trackRef.
                itemVb.btnDownload.let {
                    it.isSmallScreen = true
                    it.updateState(app.packageName, app.versionCode, null)
                    it.setOnClickListener(
                        AppDownloadClickProcessor(
                            context, app,
                            callbackRef, trackSource, trackFrom ?: "", trackRef ?: "", sites
                        )
                    )
                }
                // Uses the appendLine result computed above from the next row's view type.
                if (appendLine == 1) {
                    UiUtils.setVisible(itemVb.vLine)
                } else {
                    UiUtils.setGone(itemVb.vLine)
                }
            }
        } else if (vb is ZyViewSearchResultJumpBrowserItemBinding) {
            // Shows "did not find" text followed by a blue jump-to-search link; the site list here
            // is rebuilt on each bind rather than cached on the item.
            val itemVb = vb
            val app = bean.browserItem!!
            val itemPosition = holder.layoutPosition
            var lastpart: String =
                context.getResources().getString(R.string.wishlist_did_not_find) + " "
            val jumpToAsso = SpannableString(lastpart)
            lastpart = context.getResources().getString(R.string.jump_to_search_apps)
            val jumpToAssoClickText = SpannableString(lastpart)
            val sites: MutableList<Any> = ArrayList()
            sites.add(
                Page1Bean(
                    null,
                    "searchPage", "searchPage"
                )
            )
            sites.add(
                Page2Bean(
                    null,
                    "searchResult", "searchResult"
                )
            )
            sites.add(AppBean(app.name, itemPosition))
            // The exposure listener for this row is a ListClickListener over the fresh sites with
            // index 0, not this adapter.
            itemVb.exposeLayout.bind(app, ListClickListener(this, sites, 0))
            // A transparent highlight color keeps the TextView from tinting the text when it is
            // tapped under LinkMovementMethod.
            val transparentColor = context.getResources().getColor(R.color.transparent)
            itemVb.tvJumpBrowser.highlightColor = transparentColor
            // The blue span covers the whole jump text, from 0 to its length, and none of the
            // leading message.
            jumpToAssoClickText.setSpan(
                ForegroundColorSpan(
                    context.getResources().getColor(R.color.color_blue)
                ), 0, jumpToAssoClickText.length, Spannable
                    .SPAN_EXCLUSIVE_EXCLUSIVE
            )
            // Clearing first is required because the view may be recycled; the two appends below
            // would otherwise add to the previous text.
            itemVb.tvJumpBrowser.text = ""
            itemVb.tvJumpBrowser.append(jumpToAsso)
            itemVb.tvJumpBrowser.append(jumpToAssoClickText)
            itemVb.tvJumpBrowser.movementMethod = LinkMovementMethod.getInstance()
            // The click is taken by the whole TextView through KindAction with code 7, not by a
            // ClickableSpan.
            UiUtils.doOnClick(itemVb.tvJumpBrowser, 800L, KindAction(this, app.name, 7, sites))
        } else if (vb is ZyViewSearchResultJumpLinkItemBinding) {
            // Shows up to two entries, A and B, from an app list block. An empty app list skips
            // the whole branch, so these views are left as they are.
            val itemVb = vb
            val listBlock = bean.appListBlock!!
            val results = listBlock.apps
            if (results.isNotEmpty()) {
                // The "more" controls need at least three apps and a non-empty title. For example,
                // three apps titled "Games" show them, while two apps or an empty title hide them.
                val showMore = results.size >= 3 && !TextUtils.isEmpty(listBlock.title)
                val linkA = if (results.isNotEmpty()) results[0] as AppInfoBto else null
                val linkB = if (results.size >= 2) results[1] as AppInfoBto else null
                itemVb.tvMore.setVisibility(if (showMore) View.VISIBLE else View.GONE)
                itemVb.ivMore.setVisibility(if (showMore) View.VISIBLE else View.GONE)
                // The more click is wired even when the controls are hidden; it passes the block
                // to CallbackDispatcher with code 7.
                UiUtils.doOnClick(itemVb.tvMore, 800L, CallbackDispatcher(7, listBlock, this))
                UiUtils.doOnClick(itemVb.tvDisclaimers, 800L, ViewActionLambda(this, 12))
                if (linkA != null) {
                    // Same caching as type 101 rows, but the AppBean index is the entry's place in
                    // the block, 0 or 1, not the adapter position.
                    val sites = linkA.siteList?: CommonUtils.toArrayList(selectSites).also {
                        it.add(AppBean(linkA.name, 0))
                        linkA.siteList = it
                    }
                    itemVb.jumpLinkA.rootView.let {
                        UiUtils.setVisible(it)
                        it.bind(linkA, this)
                        // A's divider is shown only when a B entry exists below it.
                        bindAppItem(activity, listBlock,
                            linkA,
                            it,
                            itemVb.jumpLinkA.ivIcon,
                            itemVb.jumpLinkA.tvName,
                            itemVb.jumpLinkA.tvUrl,
                            itemVb.jumpLinkA.tvGet,
                            itemVb.jumpLinkA.btnDownload,
                            itemVb.jumpLinkA.vLine,
                            linkB != null, sites)
                    }
                } else {
                    UiUtils.setGone(itemVb.jumpLinkA.rootView)
                }
                if (linkB != null) {
                    val sites = linkB.siteList?: CommonUtils.toArrayList(selectSites).also {
                        it.add(AppBean(linkB.name, 1))
                        linkB.siteList = it
                    }
                    itemVb.jumpLinkB.rootView.let {
                        UiUtils.setVisible(it)
                        it.bind(linkB, this)
                        // B is the last entry, so its divider is always hidden.
                        bindAppItem(activity, listBlock,
                            linkB,
                            it,
                            itemVb.jumpLinkB.ivIcon,
                            itemVb.jumpLinkB.tvName,
                            itemVb.jumpLinkB.tvUrl,
                            itemVb.jumpLinkB.tvGet,
                            itemVb.jumpLinkB.btnDownload,
                            itemVb.jumpLinkB.vLine,
                            false,sites)
                    }
                } else {
                    UiUtils.setGone(itemVb.jumpLinkB.rootView)
                }
            }
        } else if (vb is ZyViewSearchResultJumpBrowserItem2Binding) {
            // Uses only the first entry of the detail group; a null or empty items list leaves the
            // row untouched.
            val itemVb = vb
            val app = bean.detailGroup!!
            val position = holder.layoutPosition
            val bto = app.items
            if (!bto.isNullOrEmpty()) {
                val details = bto.get(0)
                val sites: MutableList<Any> = ArrayList()
                sites.add(
                    Page1Bean(
                        null,
                        "searchPage", "searchPage"
                    )
                )
                sites.add(
                    Page2Bean(
                        null,
                        "searchResult", "searchResult"
                    )
                )
                sites.add(AppBean(details.appName, position))
                itemVb.exposeLayout.bind(details, ListClickListener(this, sites, 1))
                itemVb.tvAppName.text = details.appName
                // Chooses between two text lists by whether the package is installed. Index 0 is
                // the description and index 1 is the button text.
                val installedText = if (PackageUtil.isPackageInstalled(
                        context, details
                            .pkgName
                    )
                ) details.installedText else details
                    .notInstalledText
                // A list with fewer than two entries throws inside the try. With one entry, tvDesc
                // is set, the second index fails and tvGoSearch keeps its old text; the exception
                // is printed and binding continues.
                try {
                    itemVb.tvDesc.text = installedText[0]
                    itemVb.tvGoSearch.text = installedText[1]
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                // Row click goes to KindAction with code 8, carrying the first detail entry and
                // the sites.
                UiUtils.doOnClick(itemVb.root, 800L, KindAction(this, details, 8, sites))
                GlideUtils.getInstance().loadImage(
                    activity, itemVb.ivIcon, details.iconUrl,
                    CommonUtils.getDimenPixelSize(context, R.dimen.dp_8),
                    R.drawable.shape_placeholder_app_icon
                )
            }
        } else if (vb is ZyViewSearchResultJumpBrowseBinding) {
            // Web search prompt row; the AppBean is keyed by the detail's title rather than an app
            // name.
            val itemVb = vb
            val details = bean.webSearchDetail!!
            val position = holder.layoutPosition
            itemVb.tvDesc.text = details.title
            itemVb.tvGoSearch.text = details.buttonText
            val sites: MutableList<Any> = ArrayList()
            sites.add(
                Page1Bean(
                    null,
                    "searchPage", "searchPage"
                )
            )
            sites.add(
                Page2Bean(
                    null,
                    "searchResult", "searchResult"
                )
            )
            sites.add(AppBean(details.title, position))
            itemVb.exposeLayout.bind(details, ListClickListener(this, sites, 2))
            // Argument order differs from the other KindAction calls: sites comes second and the
            // detail last, with code 9.
            UiUtils.doOnClick(itemVb.root, 800L, KindAction(this, sites, 9, details))
            GlideUtils.getInstance().loadImage(
                activity, itemVb.ivIcon, details.iconUrl,
                CommonUtils.getDimenPixelSize(context, R.dimen.dp_8),
                R.drawable.shape_placeholder_app_icon
            )
        }
    }
    /**
     * Binds one entry of a link block. Apps whose source is ICP_WEBURL get a download button; all
     * others get an open or get label chosen by install state. The show flag controls the divider.
     */
    fun bindAppItem(context: FragmentActivity,list:AppListBlock,app:AppInfoBto,itemView:ExposeRelativeLayout,iconImage:AppCompatImageView,nameText:AppCompatTextView,desText:AppCompatTextView,openText:ShapeTextView,
                            downButton:DownLoadProgressButton,dividerLine : View,  show:Boolean,selectSites:List<Any>?){
        // The row click passes the activity, app and block to KindAction with code 10.
        UiUtils.doOnClick(itemView, 800L, KindAction(context, app, 10, list))
        GlideUtils.getInstance().loadImage(
            context, iconImage, app.imgUrl,
            CommonUtils.getDimenPixelSize(context, R.dimen.dp_12),
            R.drawable.shape_placeholder_app_icon
        )
        nameText.setText(app.name)
        // The secondary line shows the app's download URL, not a description.
        desText.text = app.downUrl
        if (app.iAppSource == AppSource.ICP_WEBURL) {
            openText.visibility = View.GONE
            downButton.visibility = View.VISIBLE
            downButton.isSmallScreen = true
            downButton.updateState(app.packageName, app.versionCode, null)
            // A null site list becomes an empty list for the click processor.
            downButton.setOnClickListener(
                AppDownloadClickProcessor(context, app, callbackRef,
                    trackSource, trackFrom ?: "", trackRef ?: "",
                    selectSites ?: emptyList<Any>()
                )
            )
        } else {
            downButton.visibility = View.GONE
            openText.visibility = View.VISIBLE
            // The install check runs on every bind, so the label follows installs and uninstalls
            // when rows rebind.
            if (PackageUtil.isPackageInstalled(context, app.packageName)) {
                openText.text = context.getString(R.string.zy_app_open)
                openText.setBackgroundResource(R.drawable.zy_shape_agd_ext2_app_btn_bg_state_installed)
                openText.setTextColor(context.getColor(R.color.color_button_text_download_complete_1))
            } else {
                openText.text = context.getString(R.string.zy_web_app_get)
                openText.setBackgroundResource(R.drawable.zy_shape_agd_ext2_app_btn_bg_state_idle)
                openText.setTextColor(context.getColor(R.color.color_button_text_1))
            }
        }
        dividerLine.visibility = if (show) View.VISIBLE else View.GONE
    }

    /**
     * Registers the five view types that convert handles: 101 app item, 102 link block, 103
     * browser jump item, 104 browser detail item and 105 web browse prompt.
     */
    init {
        callbackRef = WeakReference(callBack)
        // 默认参数
        defaultSites.add(
            Page1Bean(
                null,
                "searchPage","searchPage"
            )
        )
        defaultSites.add(
            Page2Bean(
                null,
                "searchResult","searchResult"
            )
        )
        addViewBinding2(101, AppItemBindingInflater)
        addViewBinding2(
            103,
            SearchResultJumpBrowserItemInflater
        )
        addViewBinding2(
            102,
            SearchResultJumpLinkItemInflater
        )
        addViewBinding2(
            104,
            SearchResultJumpBrowserItem2Inflater
        )
        addViewBinding2(
            105,
            SearchResultJumpBrowseInflater
        )

    }
}
