/*
 * Applies a network response to one of three screens, chosen by type: the left category list of a
 * ClassificationFragment with one right-hand page per category, the app list of a
 * ClassificationRightFragment, or the detail page of an AppDetailActivity. The target is cast to
 * the class that type expects, so a mismatched target throws ClassCastException. Each branch
 * returns null. The two category branches touch views only while the host activity is neither
 * finishing nor destroyed; the detail branch has no such check.
 */
package app.category.callbacks

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import app.config.json.AppBean
import app.config.json.Page1Bean
import app.download.click.AppDownloadClickProcessor
import app.glide.RoundedCornersTransformation
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import com.bumptech.glide.load.Transformation
import com.bumptech.glide.request.RequestListener
import app.report.ReportUtils
import app.util2.AppLog
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.request.RequestOptions
import com.google.gson.Gson
import com.obtezo.appstore.lite.R
import com.obtezo.appstore.lite.appdetail.AppDetailActivity
import com.obtezo.appstore.lite.appdetail.AppDetailFragment
import com.obtezo.appstore.lite.category.ClassificationFragment
import com.obtezo.appstore.lite.category.ClassificationRightFragment
import com.obtezo.appstore.lite.category.adapter.CommonFragmentPagerAdapter
import com.obtezo.appstore.lite.corelib.utils.CommonUtils
import com.obtezo.appstore.lite.corelib.utils.GlideUtils
import com.obtezo.appstore.lite.corelib.utils.PaletteRequestListener
import com.obtezo.appstore.lite.main.MainActivity
import com.obtezo.appstore.lite.network.data.AppDetailInfoBto
import com.obtezo.appstore.lite.network.data.CategoryLabelBean
import com.obtezo.appstore.lite.network.response.CategoryAppsRespV2
import com.obtezo.appstore.lite.network.response.CategoryLabelsResp
import com.obtezo.appstore.lite.network.response.GetApkDetailResp
import java.lang.ref.WeakReference

// type 0: left category list, 1: right category apps, otherwise: app detail
class CategoryResponseHandler(private val target: Any, private val type: Int) : Function1<Any?, Any?> {
    /**
     * A null result is not an error here: each branch treats it as empty data or as a failed load.
     */
    override fun invoke(result: Any?): Any? {
        when (type) {
            0 -> {
                val resp = result as CategoryLabelsResp?
                val frag = target as ClassificationFragment
                AppLog.logInfoWithTag("ClassificationFragment", "Get Classification Left success>>>>>")
                // A detached fragment has no activity, so this guard also covers that case. When
                // it fails, only a warning is logged and no view changes.
                if (frag.getActivity() != null && !frag.getActivity()!!.isFinishing && !frag.getActivity()!!
                        .isDestroyed()
                ) {
                    // The loading and no-network views are hidden before the response is examined,
                    // so they go away for both empty and filled results.
                    frag.loadingLayout.setVisibility(View.GONE)
                    frag.setNoNetVisibility(View.GONE)
                    if (resp == null) {
                        frag.dividerLine.setVisibility(View.GONE)
                        frag.setNoDataVisibility(View.VISIBLE)
                        AppLog.logInfoWithTag(
                            "ClassificationFragment",
                            "Get Classification Left Success>>>>>resp isEmpty"
                        )
                    } else {
                        frag.dividerLine.setVisibility(View.VISIBLE)
                        // A null list becomes an empty ArrayList so leftItems is never null, and
                        // isListEmpty alone decides between the data views and the no-data view.
                        frag.leftItems = resp.list ?: ArrayList()
                        if (!CommonUtils.isListEmpty(frag.leftItems)) {
                            frag.setNoDataVisibility(View.GONE)
                            // leftAdapter must already exist when this response arrives; otherwise
                            // the non-null assertion throws.
                            frag.leftAdapter!!.items = frag.leftItems
                            frag.leftAdapter!!.notifyDataSetChanged()
                            frag.leftAdapter!!.notifyDataSetChanged()
                            // The first category becomes the current one. A null cateId falls back
                            // to -1. For example, a first item with cateId 7 and name "Games" sets
                            // currentPosition 7 and currentCategory "Games".
                            val firstCategoryID: Int = frag.leftItems.get(0).cateId ?: -1
                            frag.currentCategory = frag.leftItems.get(0).cateName
                            frag.currentPosition = firstCategoryID
                            val leftItemList: MutableList<CategoryLabelBean> = frag.leftItems
                            // One right fragment is added per left item, in the same order, so the
                            // pager index follows the left list order.
                            val mRightFragments = frag.rightFragments
                            var i = 0
                            val size: Int = leftItemList.size
                            // Each page gets reqType, labelId and cateName arguments; a null
                            // cateId becomes -1 and a null name becomes an empty string.
                            while (i < size) {
                                val cateId: Int = leftItemList.get(i).cateId ?: -1
                                val cateName: String = leftItemList.get(i).cateName ?: ""
                                val fragment = ClassificationRightFragment()
                                val args = Bundle()
                                args.putInt("reqType", frag.reqType)
                                args.putInt("labelId", cateId)
                                args.putString("cateName", cateName)
                                fragment.setArguments(args)
                                // Every page shares the fragment's pageStatus as its click
                                // listener.
                                fragment.clickListener = frag.pageStatus
                                mRightFragments.add(fragment)
                                i++
                            }
                            // The pager adapter is built over the same list with
                            // childFragmentManager, so the pages are nested children of this
                            // fragment.
                            val adapter = CommonFragmentPagerAdapter(
                                frag.childFragmentManager, mRightFragments
                            )
                            frag.rightViewPager.setAdapter(adapter)
                            AppLog.logInfoWithTag(
                                "ClassificationFragment",
                                "Get Classification Left Success>>>>>labelBeanList.size > 0"
                            )
                        } else {
                            // A response with an empty list shows the no-data view, while the
                            // divider made visible above stays visible.
                            frag.setNoDataVisibility(View.VISIBLE)
                            AppLog.logInfoWithTag(
                                "ClassificationFragment",
                                "Get Classification Left Success>>>>>labelBeanList isEmpty"
                            )
                        }
                    }
                } else {
                    AppLog.logWarnWithTag(
                        "ClassificationFragment",
                        "Get Classification Left success return>>>>>activity is null"
                    )
                }
                return null
            }

            1 -> {
                val appResp = result as CategoryAppsRespV2?
                val rightFragment = target as ClassificationRightFragment
                AppLog.logInfoWithTag(
                    "ClassificationRightFragment",
                    "Get Classification Right Success>>>>>"
                )
                if (rightFragment.getActivity() != null && !rightFragment.getActivity()!!.isFinishing && !rightFragment.getActivity()!!
                        .isDestroyed()
                ) {
                    // loadingLayout is nullable here and is hidden only when it exists.
                    if (rightFragment.loadingLayout != null) {
                        rightFragment.loadingLayout!!.setVisibility(View.GONE)
                    }
                    // A null response and an empty list are both shown as page state 2; state 1 is
                    // set only when apps are present.
                    if (appResp == null || CommonUtils.isListEmpty(appResp.list)) {
                        rightFragment.setPageState(2)
                        AppLog.logInfoWithTag(
                            "ClassificationRightFragment",
                            "Get Classification Right Success>>>>>resp isEmpty"
                        )
                    } else {
                        rightFragment.setPageState(1)
                        // The adapter calls use safe calls, so with no adapter the items,
                        // dataSource and pageContext are all skipped without error.
                        rightFragment.rightAdapter?.setItems(appResp.list!!)
                        rightFragment.rightAdapter?.dataSource = appResp.dataSource
                        rightFragment.rightAdapter?.pageContext = appResp.pageContext
                        AppLog.logInfoWithTag(
                            "ClassificationRightFragment",
                            "Get Classification Right Success>>>>>resp.getList.size > 0"
                        )
                    }
                } else {
                    AppLog.logWarnWithTag(
                        "ClassificationRightFragment",
                        "Get Classification Right Success return>>>>>activity is null"
                    )
                }
                return null
            }

            else -> {
                val detailResp = result as GetApkDetailResp?
                val activity = target as AppDetailActivity
                AppLog.logInfoWithTag("AppDetailActivity", "Get Detail Success>>>>>")
                // Both the response and its detailInfo must be non-null for the page to be filled;
                // otherwise the failure path below runs.
                if (detailResp?.detailInfo != null) {
                    activity.show(1)
                    activity.detailInfo = detailResp.detailInfo!!
                    val downloadButton = activity.binding.layoutBottomButton.btnDownload
                    // Builds the page trail. Deeplink launches take a scene code from
                    // launchAction: "download" gives appDetailDLinkADL, "restore" gives
                    // appDetailRestore, and anything else, including empty, gives appDetailDLink.
                    // Other launches use appDetail.
                    if (activity.isFromDeeplink) {
                        val sceneCode: String?
                        if (!TextUtils.isEmpty(activity.launchAction)
                            && activity.launchAction == "download"
                        ) {
                            sceneCode = "appDetailDLinkADL"
                        } else if (!TextUtils.isEmpty(activity.launchAction)
                            && activity.launchAction == "restore"
                        ) {
                            sceneCode = "appDetailRestore"
                        } else {
                            sceneCode = "appDetailDLink"
                        }
                        activity.pageInfoList.add(
                            Page1Bean(
                                null,
                                sceneCode, sceneCode
                            )
                        )
                    } else {
                        activity.pageInfoList.add(
                            Page1Bean(
                                null,
                                "appDetail", "appDetail"
                            )
                        )
                    }
                    // The app entry is appended after the page entry, so the trail reads page
                    // first, then app, for every later use of pageInfoList.
                    activity.pageInfoList.add(AppBean(activity.detailInfo.appName, 0))
                    val binding = activity.binding
                    binding.zyAppDetailToolbar.zyAppDetailToolbarTitle.setText(activity.detailInfo.appName)


                    val appDetailInfo = activity.detailInfo
                    if (appDetailInfo != null) {
                        // The click processor carries the activity as context and, through a
                        // WeakReference, as download manager, plus the app info, scene, channel
                        // tag, position, extra parameter and, when the trail is non-empty, the
                        // trail as Gson JSON.
                        val appDownloadClickProcessor = AppDownloadClickProcessor()
                        appDownloadClickProcessor.context = activity
                        appDownloadClickProcessor.appInfo = appDetailInfo
                        appDownloadClickProcessor.downloadManagerRef = WeakReference(activity)
                        appDownloadClickProcessor.scene = activity.scene
                        if (!CommonUtils.isListEmpty(activity.pageInfoList)) {
                            appDownloadClickProcessor.listJson =
                                Gson().toJson(activity.pageInfoList)
                        }
                        appDownloadClickProcessor.channelTag = activity.channelTag
                        appDownloadClickProcessor.position = activity.position
                        appDownloadClickProcessor.extraParam = activity.extraParam
                        // The listener is attached before the auto-download checks, so
                        // performClick below runs through this processor.
                        downloadButton.setOnClickListener(appDownloadClickProcessor)


                        // A deeplink "download" request and the autoDownload flag are checked
                        // in turn, so when both hold and canAutoDownload passes, the button is
                        // clicked only once.
                        if (activity.isFromDeeplink && TextUtils.equals(
                                activity.launchAction,
                                "download"
                            )
                        ) {
                            // performClick calls the listener at once on this thread, so the
                            // download starts as if the user had tapped.
                            if (activity.canAutoDownload(activity.detailInfo)) {
                                activity.binding.layoutBottomButton.btnDownload.performClick()
                            }
                        } else if (activity.autoDownload) {
                            if (activity.canAutoDownload(activity.detailInfo)) {
                                activity.binding.layoutBottomButton.btnDownload.performClick()
                            }
                        }
                    }

                    val detailInfoBeans: MutableList<AppDetailInfoBto?> =
                        ArrayList<AppDetailInfoBto?>()
                    detailInfoBeans.add(activity.detailInfo)
                    val appDetailInfoBto = detailResp.detailInfo
                    // The top margin of llScroll is the toolbar height plus the status bar height,
                    // which is left out in multi-window mode. For example, a 72 px status bar and
                    // a 168 px toolbar give 240 px, or 168 px in multi-window mode.
                    CommonUtils.setViewMargins(
                        activity.binding.llScroll, 0, (if (
                            CommonUtils.isInMultiWindowMode2(activity)
                        ) 0 else CommonUtils.getStatusBarHeight(activity))
                                + activity.toolBarHeight, 0, 0
                    )
                    val glideUtils = GlideUtils.getInstance()
                    val iconUrl = activity.detailInfo.iAppIconUrl
                    val iconImage = activity.binding.ivIcon
                    val appBarLayout = activity.binding.abl
                    // The icon is center-cropped first and then given 12 dp corners, in that
                    // order. DiskCacheStrategy.DATA keeps the original downloaded data on disk,
                    // and appBarLayout goes to the PaletteRequestListener. Exceptions while
                    // setting up the load are only logged, so the rest of the page still renders.
                    val cornerRadius = CommonUtils.getDimenPixelOffset(activity, R.dimen.dp_12)
                    try {
                        val options = RequestOptions()
                        options.transform(CenterCrop(), RoundedCornersTransformation(cornerRadius) as Transformation<Bitmap>)
                        options.placeholder(R.drawable.shape_placeholder_app_icon)
                        options.diskCacheStrategy(DiskCacheStrategy.DATA)
                        Glide.with(activity as Context).load(iconUrl)
                            .listener(PaletteRequestListener(glideUtils, appBarLayout) as RequestListener<Drawable>).apply(options)
                            .into(iconImage)
                    } catch (e: Exception) {
                        com.obs.services.internal.CommonHelper.logError(
                            e,
                            StringBuilder("loadPaletteImage Exception = "),
                            "GlideUtils"
                        )
                    }
                    activity.binding.tvName.text = activity.detailInfo.appName
                    // The brief is hidden when it is null or empty, and shown with its text
                    // otherwise.
                    if (TextUtils.isEmpty(activity.detailInfo.appBrief)) {
                        activity.binding.tvDesc.visibility = View.GONE
                    } else {
                        activity.binding.tvDesc.visibility = View.VISIBLE
                        activity.binding.tvDesc.text = activity.detailInfo.appBrief
                    }
                    activity.initContentViews()
                    activity.setActivityTitle(activity.detailInfo.appName)
                    // The detail fragment receives the detail info as a Parcelable under
                    // "app_detail_info" and the scene under "key_scene". It is stored on the
                    // activity before the transaction, which reads it from there.
                    val detailFragment = AppDetailFragment()
                    val fragmentArgs = Bundle()
                    fragmentArgs.putParcelable("app_detail_info", activity.detailInfo)
                    fragmentArgs.putString("key_scene", activity.keyScene)
                    detailFragment.setArguments(fragmentArgs)
                    activity.detailFragment = detailFragment
                    try {
                        val beginTransaction = activity.supportFragmentManager.beginTransaction()
                        beginTransaction.replace(R.id.fl_app_details, activity.detailFragment!!)
                        // commitAllowingStateLoss does not throw if the activity has already saved
                        // its state, at the cost of that change not being saved. Any other
                        // transaction exception is logged and the rest of the branch continues.
                        beginTransaction.commitAllowingStateLoss()
                    } catch (e: Exception) {
                        com.obs.services.internal.CommonHelper.logError(
                            e,
                            StringBuilder("setupDetailAndScorePage exception>>>>>"),
                            "AppDetailActivity"
                        )
                    }
                    // hasReported limits the detail-show report to once per activity, even if this
                    // callback fires again. reportTime is taken right after the report.
                    if (!activity.hasReported) {
                        activity.hasReported = true
                        ReportUtils.reportAppShowDetail(
                            detailResp.detailInfo!!.packageName,
                            detailResp.detailInfo!!.versionCode,
                            detailResp.detailInfo!!.appSource,
                            detailResp.detailInfo!!.trackData,
                            activity.scene,
                            activity.pageInfoList,
                            -1L,
                            activity.position,
                            activity.extraParam
                        )
                        activity.reportTime = System.currentTimeMillis()
                    }
                } else {
                    AppLog.logWarnWithTag(
                        "AppDetailActivity",
                        "getReqResIdLiveData error, resp == null || resp.getAppDetailInfo == null"
                    )
                    // On failure, a deeplink launch with deeplink data opens MainActivity in a new
                    // task, clears isFromDeeplink and finishes this activity. Every other failure
                    // stays here and shows state 3.
                    if (activity.isFromDeeplink && !TextUtils.isEmpty(activity.deeplinkData)) {
                        val launchIntent = Intent(activity, MainActivity::class.java)
                        launchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        activity.startActivity(launchIntent)
                        activity.isFromDeeplink = false
                        activity.finish()
                    } else {
                        activity.show(3)
                    }
                }
                return null
            }
        }
    }
}
