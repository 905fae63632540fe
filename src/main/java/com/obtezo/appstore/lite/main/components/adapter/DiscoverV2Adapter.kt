/*
 * Feeds the discover page's RecyclerView and picks each row's layout from its position. Row 0 is a
 * banner: small or large depending on screen size, or an empty holder when it has no banner data.
 * Row 1 is the app-restore entry and row 2 the title. Every later row is an app, shown as an icon
 * tile on small screens or as a list bar otherwise. onBindViewHolder works out the view type again
 * and hands off to one bind method per type, and the banner and app binders read the shared items
 * list by position. The nested banner adapters are built on first bind and afterwards only given
 * new data. restoreDismissed hides the restore row, and onVisibilityChanged uses visibleToUser to
 * reset or report app exposure as the page is shown or hidden.
 */
package com.obtezo.appstore.lite.main.components.adapter

import android.annotation.SuppressLint
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import account.AccountManager
import app.banner.BannerClickAction
import app.callbacks.AppInstallClickListener
import listener.AppMappingRequester
import callbacks.AppRestoreHolder
import app.callbacks.DispatchCallback
import app.callbacks.MultiClickHandler
import callbacks.SmallBannerHolder
import callbacks.TitleHolder
import app.callbacks.ViewClickDispatcher
import app.config.json.AppBean
import app.config.json.Component1Bean
import app.config.json.Page1Bean
import app.download.click.AppDownloadClickProcessor
import app.report.ReportUtils
import app.util2.AppLog
import discover.DiscoverItem
import app.log.UiUtils.collectInLifecycle
import com.youth.banner.indicator.DrawableIndicator
import com.obtezo.appstore.lite.R
import com.obtezo.appstore.lite.apprestore.util.BitmapIconLoader
import com.obtezo.appstore.lite.corelib.utils.CommonUtils
import com.obtezo.appstore.lite.corelib.utils.GlideUtils
import com.obtezo.appstore.lite.databinding.ZyViewDiscoveryGridItemAppBarBinding
import com.obtezo.appstore.lite.databinding.ZyViewDiscoveryGridItemAppIconBinding
import com.obtezo.appstore.lite.main.components.holder.LargeBannerHolder
import com.obtezo.appstore.lite.main.components.holder.NotFoundStyleHolder
import com.obtezo.appstore.lite.network.data.AppInfoBto
import com.obtezo.appstore.lite.network.data.ImageAssInfoBto
import java.lang.ref.WeakReference
import manager.DownloadManagerProxy
import callback.AppDownloadListener

/**
 * 发现页列表：Banner、应用恢复、标题、热门应用
 * 视图类型：0 小尺寸Banner，1 大尺寸Banner，2 应用恢复，3 标题，4 图标格子，5 列表条目，-1 无
 */
class DiscoverV2Adapter(
    val activity: FragmentActivity,
    val scene: String,
    val pageRef: WeakReference<AppDownloadListener>?,
    val pageName: String,
    val tabName: String,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    companion object {
        const val TAG = "DiscoverV2Adapter"
    }
    /**
     * Rows in display order. Positions 0 to 2 are always treated as the banner, restore and title
     * rows, so app entries start at index 3. Null entries are allowed: the banner and app binders
     * return early on them and leave the row unbound.
     */
    val items = ArrayList<DiscoverItem?>()
    /**
     * Holds the last visibility passed to onVisibilityChanged, so exposure data is reset only when
     * the page goes from hidden to visible.
     */
    var visibleToUser = false
    /**
     * When true, the restore row is set to GONE even if restorable apps exist. It is read on every
     * bind of row 1.
     */
    var restoreDismissed = false

    override fun getItemCount(): Int {
        return CommonUtils.getListSize(items)
    }

    /**
     * The type depends only on position and screen size. The exception is row 0, which gets -1
     * when CommonUtils.isListEmpty reports its banner list empty. Example: position 5 gives 5 (bar
     * row) on a normal screen and 4 (icon tile) on a small one.
     */
    override fun getItemViewType(position: Int): Int {
        if (position == 0) {
            return if (CommonUtils.isListEmpty(items[0]?.banner)) {
                -1
            }else{
                if (CommonUtils.isSmallScreen()) {
                    0
                } else {
                    1
                }
            }
        }

        if(position == 1){
            return 2
        }

        if(position == 2){
            return 3
        }

        return if(CommonUtils.isSmallScreen()){
            4
        }else{
            5
        }
    }

    /**
     * Each layout is inflated against parent without attaching it, so RecyclerView adds it itself;
     * types 4 and 5 use generated view bindings. Any other type, including -1, gets a bare
     * LinearLayout holder, so a banner row with no images shows no content.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            0 -> {
                val view = LayoutInflater.from(activity).inflate(R.layout.item_discover_banner_small, parent, false)
                SmallBannerHolder(view)
            }

            1 -> {
                val view = LayoutInflater.from(activity).inflate(R.layout.item_discover_banner_large, parent, false)
                LargeBannerHolder(view)
            }

            2 -> {
                val view = LayoutInflater.from(activity).inflate(R.layout.layout_home_app_restore, parent, false)
                AppRestoreHolder(view)
            }

            3 -> {
                val view = LayoutInflater.from(activity).inflate(R.layout.layout_title_more_home, parent, false)
                TitleHolder(view)
            }

            4 -> {
                val binding = ZyViewDiscoveryGridItemAppIconBinding.inflate(LayoutInflater.from(activity),parent,false)
                AppIconViewHolder(binding)
            }

            5 -> {
                val binding = ZyViewDiscoveryGridItemAppBarBinding.inflate(LayoutInflater.from(activity),parent,false)
                AppBarViewHolder(binding)
            }

            else -> {
                NotFoundStyleHolder(LinearLayout(activity))
            }
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The type is recomputed from position instead of checking the holder's class, so the
        // casts inside the bind methods depend on getItemViewType giving the same answer it gave
        // when the holder was created. Type -1 matches no branch and binds nothing.
        when (getItemViewType(position)) {
            0 -> {
                bindSmallBanner(position, holder)
            }

            1 -> {
                bindLargeBanner(position, holder)
            }

            2 -> {
                bindAppRestore(
                    holder = holder,
                    restoreDismissed = restoreDismissed
                )
            }

            3 -> {
                bindTitle(holder)
            }

            4 -> {
                bindAppIconView(position = position, holder = holder)
            }

            5 -> {
                bindAppBarView(position = position, holder = holder)
            }
        }
    }

    /**
     * 绑定小尺寸Banner
     */
    @SuppressLint("DiscouragedApi")
    private fun bindSmallBanner(position: Int, holder: RecyclerView.ViewHolder) {
        val viewHolder = holder as SmallBannerHolder
        if (CommonUtils.isListEmpty(items)) {
            return
        }
        val discoverItem = items[position]
        discoverItem?.run {
            val bannerData = this.banner
            if (bannerData != null && !CommonUtils.isListEmpty(bannerData)) {
                // The Banner view keeps its adapter between binds. The first bind sets up the
                // lifecycle observer, the adapter, the click callback and the indicator; later
                // binds only swap in the new data.
                val bannerAdapter = viewHolder.banner.adapter
                if (bannerAdapter == null) {
                    viewHolder.banner.apply {
                        val discoverSmallBannerAdapter = DiscoverSmallBannerAdapter(activity, bannerData)
                        addBannerLifecycleObserver(activity)
                            .setAdapter(discoverSmallBannerAdapter)
                            .setOnBannerListener(DispatchCallback(0, this@DiscoverV2Adapter, bannerData)
                            )
                        // An indicator is added only when there is more than one image, so a
                        // single banner shows none.
                        if (bannerData.size > 1) {
                            val indicator = DrawableIndicator(activity, R.drawable.shape_detail_indicator_normal,R.drawable.shape_detail_indicator_selected)
                            setIndicator(indicator)
                        }
                    }
                } else {
                    val banner = viewHolder.banner
                    banner.getAdapter().setDatas(bannerData)
                }
            }
        }
    }

    /**
     * 绑定大尺寸图Banner
     */
    @SuppressLint("NotifyDataSetChanged", "UseCompatLoadingForDrawables")
    private fun bindLargeBanner(position: Int, holder: RecyclerView.ViewHolder){
        if (CommonUtils.isListEmpty(items)) {
            return
        }
        val discoverItem = items[position] ?: return
        val discoverBanner = discoverItem.banner
        if (discoverBanner == null || CommonUtils.isListEmpty(discoverBanner)) {
            return
        }
        val viewHolder = holder as LargeBannerHolder
        val recyclerView = viewHolder.recyclerView
        val bannerAdapter = recyclerView.adapter
        // The first bind configures the nested horizontal list. Change animations are turned off
        // so data refreshes do not cross-fade, and the snap helper is attached only in this
        // branch.
        if (bannerAdapter == null) {
            if (recyclerView.getItemAnimator()!= null) {
                (recyclerView.getItemAnimator() as SimpleItemAnimator?)?.supportsChangeAnimations = false
            }
            recyclerView.layoutManager = LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false)
            recyclerView.setAnimation(null)
            // The nested adapter gets a new list holding the banner entries, so the item's own
            // list object is not handed to it.
            val bannerData = ArrayList<ImageAssInfoBto>()
            bannerData.clear()
            bannerData.addAll(discoverBanner)
            val discoverBannerAdapter = DiscoverLargeBannerAdapter(activity, bannerData)
            recyclerView.adapter = discoverBannerAdapter
            viewHolder.snapHelper.attachToRecyclerView(recyclerView)
            discoverBannerAdapter.clickHandler = BannerClickAction(activity, viewHolder)
        } else {
            val discoverBannerAdapter = recyclerView.adapter as DiscoverLargeBannerAdapter?
            if (discoverBannerAdapter != null) {
                // A refresh replaces the contents of the nested adapter's own list in place and
                // then redraws the whole list.
                val bannerData = discoverBannerAdapter.data
                bannerData.clear()
                bannerData.addAll(discoverBanner)
                discoverBannerAdapter.notifyDataSetChanged()
            }
        }

        // viewHolder.currentPosition stores the last orientation this holder saw. When the
        // orientation differs, for example after rotating from portrait to landscape, the banner
        // scrolls back to its first image.
        val currentOrientation = activity.resources.configuration.orientation
        val lastOrientation = viewHolder.currentPosition
        if (currentOrientation != lastOrientation) {
            viewHolder.currentPosition = activity.resources.configuration.orientation
            recyclerView.scrollToPosition(0)
        }
    }

    /**
     * 绑定应用恢复入口
     */
    private fun bindAppRestore(holder: RecyclerView.ViewHolder, restoreDismissed:Boolean){
        val viewHolder = holder as AppRestoreHolder
        // The horizontal margin is dp_14 on small screens and dp_20 otherwise, the same values
        // bindTitle uses for padding.
        CommonUtils.setViewMargins(
            view = viewHolder.root,
            left = if(CommonUtils.isSmallScreen()) CommonUtils.getDimenPixelSize(activity, R.dimen.dp_14) else CommonUtils.getDimenPixelSize(activity, R.dimen.dp_20),
            top = CommonUtils.getDimenPixelSize(activity, R.dimen.dp_8),
            right = if(CommonUtils.isSmallScreen()) CommonUtils.getDimenPixelSize(activity, R.dimen.dp_14) else CommonUtils.getDimenPixelSize(activity, R.dimen.dp_20),
            bottom = 0
        )
        //待恢复应用列表
        val downListInfo = DownloadManagerProxy.getInstance().getApkRestoreBtoList()
        AppLog.logInfoWithTag(TAG,"RESTORE>>> bindAppRestore>>>size=${downListInfo.size}")
        //更新UI
        if (CommonUtils.isListEmpty(downListInfo) || restoreDismissed) {
            // The row collapses when nothing is waiting to be restored or when the user has
            // dismissed it.
            viewHolder.root.visibility = View.GONE
        } else {
            //展现恢复下载内容
            viewHolder.root.visibility = View.VISIBLE
            // The count text shows the full size of the list, even though the row has only three
            // icon views.
            val size = downListInfo.size.toString()
            // All three icons start hidden and are shown again only by the branch below.
            viewHolder.iconOne.visibility = View.GONE
            viewHolder.iconTwo.visibility = View.GONE
            viewHolder.iconThree.visibility = View.GONE
            viewHolder.countText.text = activity.getString(R.string.zy_home_app_restore_count, size)
            // The flags record whether the package names already stored on the holder (pkgOne,
            // pkgTwo, pkgThree) are still in the restore list. Each list entry can set at most one
            // flag because of the else-if chain, and the scan stops once all three are found.
            var oneFlag = false
            var twoFlag = false
            var threeFlag = false
            for (i in downListInfo.indices) {
                val item = downListInfo[i] as AppInfoBto
                if (!TextUtils.isEmpty(viewHolder.pkgOne) && TextUtils.equals(item.packageName, viewHolder.pkgOne)) {
                    oneFlag = true
                } else if (!TextUtils.isEmpty(viewHolder.pkgTwo) && TextUtils.equals(item.packageName, viewHolder.pkgTwo)) {
                    twoFlag = true
                } else if (!TextUtils.isEmpty(viewHolder.pkgThree) && TextUtils.equals(item.packageName, viewHolder.pkgThree)) {
                    threeFlag = true
                }
                if (oneFlag && threeFlag && twoFlag) {
                    break
                }
            }
            AppLog.logInfoWithTag(TAG,"RESTORE>>> bindAppRestore>>> one = ${viewHolder.pkgOne}  two = ${viewHolder.pkgTwo} three = ${viewHolder.pkgThree}")
            // If all three stored packages are still pending, the images already on the icon views
            // are shown again without reloading. Otherwise BitmapIconLoader fills the three views
            // from the current list.
            if (oneFlag && threeFlag && twoFlag) {
                viewHolder.iconOne.visibility = View.VISIBLE
                viewHolder.iconTwo.visibility = View.VISIBLE
                viewHolder.iconThree.visibility = View.VISIBLE
            } else {
                val ivs = ArrayList<ImageView>()
                ivs.add(viewHolder.iconOne)
                ivs.add(viewHolder.iconTwo)
                ivs.add(viewHolder.iconThree)
                BitmapIconLoader.showBitmapIcon(0 ,0 ,activity ,AccountManager(viewHolder),downListInfo ,ivs)
            }
        }

        // Both click listeners are set on every bind, whether or not the row is visible, and each
        // is given this adapter.
        viewHolder.closeView.setOnClickListener(ViewClickDispatcher(0, this, viewHolder))
        viewHolder.moreView.setOnClickListener(MultiClickHandler(this, 0))
    }

    /**
     * 标题，[更多]
     */
    private fun bindTitle(holder: RecyclerView.ViewHolder){
        val viewHolder  = holder as TitleHolder
        CommonUtils.setViewPadding(view = viewHolder.root,
            paddingLeft = if(CommonUtils.isSmallScreen()) CommonUtils.getDimenPixelSize(activity, R.dimen.dp_14)
            else CommonUtils.getDimenPixelSize(activity, R.dimen.dp_20),
            paddingTop = CommonUtils.getDimenPixelSize(activity, R.dimen.dp_16),
            paddingRight = if(CommonUtils.isSmallScreen()) CommonUtils.getDimenPixelSize(activity, R.dimen.dp_14)
            else CommonUtils.getDimenPixelSize(activity, R.dimen.dp_20),
            paddingBottom =CommonUtils.getDimenPixelSize(activity, R.dimen.dp_8)
        )
        // The title text always comes from the hot_apps string resource, and the row never reads
        // the items list.
        val titleTextStr = activity.getString(R.string.hot_apps)
        viewHolder.titleText.text = titleTextStr
        // Both click targets share the same one-element page list and differ only in the last
        // argument: 0 for the title and 1 for the more link.
        val pageBean = Page1Bean(null,"mainDiscover","mainDiscover")
        val pageList = ArrayList<Page1Bean>()
        pageList.add(pageBean)

        //标题
        viewHolder.primaryClick.setOnClickListener(
            AppMappingRequester(
                this,
                pageList,
                0
            )
        )

        //更多
        viewHolder.secondaryClick.setOnClickListener(
            AppMappingRequester(
                this,
                pageList,
                1
            )
        )
    }

    /**
     * 绑定 icon+标签内容
     */
    private fun bindAppIconView(position: Int, holder: RecyclerView.ViewHolder) {
        if (CommonUtils.isListEmpty(this.items)) return
        val discoverItem = this.items[position] ?: return
        val appInfo: AppInfoBto = discoverItem.appInfo ?: return
        val viewHolder = holder as AppIconViewHolder
        // 业务扩展逻辑/点击上报
        var siteList = appInfo.getSiteList()
        if (siteList == null) {
            siteList = ArrayList<Any>()
            //默认自带的引用
            siteList.add(Page1Bean(null,"mainDiscover","mainDiscover"))
            //根据标题
            siteList.add(Component1Bean(2, "61", "热门应用"))
            //最后的引用
            //setLoc 为点击的位置，
            siteList.add(AppBean(appInfo.name, position-3))
            appInfo.siteList = siteList
        }

        val bindingView = viewHolder.binding
        bindingView.tvName.text = appInfo.name
        GlideUtils.getInstance().loadImage(activity, bindingView.ivIcon, appInfo.imgUrl, 12, R.drawable.shape_placeholder_app_icon)
        val downloadButton = bindingView.btnDownload
        downloadButton.isNightMode = false
        // The button state is refreshed from this app's package and version on every bind, because
        // holders are recycled across different apps.
        downloadButton.updateState(appInfo.packageName, appInfo.versionCode, null)
        val appDownloadClickProcessor =
            AppDownloadClickProcessor(activity, appInfo, pageRef, siteList)
        downloadButton.setOnClickListener(appDownloadClickProcessor)
        bindingView.containerLayout.bind(appInfo, viewHolder)
        val clickListener = bindingView.root
        val appInstallClickListener = AppInstallClickListener(appInfo, siteList, activity, scene, 1)
        // Whole-row clicks go through collectInLifecycle with 800L rather than setOnClickListener.
        // Here AppInstallClickListener gets 1 as its last argument, where the bar row passes 0.
        collectInLifecycle(clickListener, 800L, appInstallClickListener)
    }

    /**
     * 绑定 图标+标题+简易、下载
     */
    @SuppressLint("DiscouragedApi")
    private fun bindAppBarView(position: Int, holder: RecyclerView.ViewHolder) {
        if (CommonUtils.isListEmpty(this.items)) return
        val discoverItem = this.items[position] ?: return
        val appInfo: AppInfoBto = discoverItem.appInfo ?: return
        val viewHolder = holder as AppBarViewHolder
        // isLast becomes true when position plus CommonUtils.getDeviceStyle() goes past the last
        // index. Example: with 10 items and a style value of 1, positions up to 8 give false and
        // position 9 gives true, which hides that row's divider.
        var isLast = false
        //取最后一个值
        if (position + CommonUtils.getDeviceStyle() <= this.items.size - 1) {
            isLast = false
        }else{
            isLast = true
        }
        // 业务扩展逻辑/点击上报
        var siteList = appInfo.getSiteList()
        // This is the same lazily stored site list as in the icon row, except for the component
        // arguments.
        if (siteList == null) {
            siteList = ArrayList<Any>()
            //默认自带的引用
            siteList.add(Page1Bean(null,"mainDiscover","mainDiscover"))
            //根据标题
            siteList.add(Component1Bean(2, "51", "热门应用"))
            //最后的引用
            //setLoc 为点击的位置，
            siteList.add(AppBean(appInfo.name, position-3))
            appInfo.siteList = siteList
        }
        val bindingView = viewHolder.binding
        bindingView.tvName.text = appInfo.name
        bindingView.tvDesc.text = appInfo.briefDesc
        GlideUtils.getInstance().loadImage(activity, bindingView.ivIcon, appInfo.imgUrl, 12, R.drawable.shape_placeholder_app_icon)
        val downloadButton = bindingView.btnDownload
        downloadButton.isNightMode = false
        downloadButton.updateState(appInfo.packageName, appInfo.versionCode, null)
        val appDownloadClickProcessor =
            AppDownloadClickProcessor(activity ,
                appInfo ,
                this.pageRef ,
                siteList)
        downloadButton.setOnClickListener(appDownloadClickProcessor)
        val dividerLine = bindingView.viewLine
        // INVISIBLE is used instead of GONE so the divider still takes up its space and the last
        // row keeps the same height as the others.
        val visibility = if(isLast) View.INVISIBLE else View.VISIBLE
        dividerLine.visibility = visibility
        bindingView.containerLayout.bind(appInfo, viewHolder)
        val clickListener = bindingView.root
        val appInstallClickListener = AppInstallClickListener(appInfo, siteList, activity, scene, 0)
        collectInLifecycle(clickListener, 800L, appInstallClickListener)
    }


    fun onVisibilityChanged(visible: Boolean) {
        // On a hidden-to-visible change, every non-null app's last report time, exposed time and
        // exposed flag are reset, so exposure starts counting again.
        if (visible && !this.visibleToUser && !CommonUtils.isListEmpty(this.items)) {
            //还原曝光时间
            for (i in this.items.indices) {
                val appInfo = this.items[i]?.appInfo
                if (appInfo != null) {
                    appInfo.lastReportTime = 0
                    appInfo.initExposedTime()
                    appInfo.hasExposed = false
                }
            }
        }
        // Every call with visible false reports all apps through ReportUtils.reportExposedApp,
        // whatever visibleToUser held before. visibleToUser is updated only afterwards, so both
        // checks see the previous state.
        if (!visible && !CommonUtils.isListEmpty(this.items)) {
            for (i in this.items.indices) {
                val appInfo = this.items[i]?.appInfo
                if (appInfo != null) {
                    ReportUtils.reportExposedApp(appInfo)
                }
            }
        }
        this.visibleToUser = visible
    }
}
