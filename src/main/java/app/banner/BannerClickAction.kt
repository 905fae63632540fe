/*
 * Callbacks built as Kotlin function objects, covering banner clicks, coroutine context copying,
 * search failures and horizontal list failures. The banner action checks that the host activity is
 * alive, then, by link type, opens an app detail page or a web page and reports the click. The
 * collector writes context elements into a shared array while advancing a shared index ref. The
 * search callback passes a failed page to the manager's listener and clears the requesting flag on
 * every path. The horizontal list callback logs the failure.
 */
package app.banner

import android.app.Activity
import android.text.TextUtils

import androidx.fragment.app.FragmentActivity

import com.google.gson.Gson
import com.obs.services.internal.CommonHelper
import com.obtezo.appstore.lite.R
import com.obtezo.appstore.lite.corelib.utils.CommonUtils
import com.obtezo.appstore.lite.corelib.utils.openAppDetail
import com.obtezo.appstore.lite.main.components.holder.LargeBannerHolder
import com.obtezo.appstore.lite.network.data.ImageAssInfoBto
import app.about.WebViewLauncher
import com.obtezo.appstore.lite.appdetail.AppDetailActivity
import com.obtezo.appstore.lite.appdetail.bean.CommonDetailBean

import app.core.AppHelper
import app.util2.AppLog

import app.config.json.Component1Bean
import app.config.json.Page1Bean
import app.config.json.WebLinkBean

import app.report.ReportUtils
import app.binding.SearchResultManager

import kotlin.coroutines.CoroutineContext
import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.Ref

class BannerClickAction(
    private val context: FragmentActivity?,
    private val holder: LargeBannerHolder
) : Lambda<Unit>(2), Function2<ImageAssInfoBto, Int, Unit> {
    override fun invoke(bto: ImageAssInfoBto, position: Int) {
        val currentContext = context

        // A null, finishing or destroyed host means the click is dropped with only a log line.
        if (currentContext == null || currentContext.isFinishing || currentContext.isDestroyed) {
            AppLog.logInfoWithTag(holder.tag, "Invalid banner click: activity is null")
            return
        }

        when (bto.linkType) {
            // If adAppInfo is null, nothing happens; otherwise the click is reported with the
            // app's site list before the detail page opens.
            1 -> {
                // App Detail Link
                bto.adAppInfo?.let { appInfoBto ->
                    AppHelper.reportClickAppDetail(appInfoBto, appInfoBto.siteList)
                    AppDetailActivity.commonStart(currentContext, CommonDetailBean(appInfoBto.trackData, appInfoBto.packageName))
                }
            }

            2 -> // Web Link
            {
                // An empty or null linkTitle falls back to the default WebView title string, and
                // the report below repeats the same choice.
                val title = when {
                    !TextUtils.isEmpty(bto.linkTitle) -> bto.linkTitle
                    else -> currentContext.getString(R.string.zy_default_webview_title)
                }

                WebViewLauncher.openWebViewWithFlags(
                    currentContext, title, bto.link, true, false, "largeBanner"
                )

                // Report Click
                val report = ArrayList<Any>().apply {
                    // The report is a JSON array of page, component and link entries, sent under
                    // the "largeBanner" entry name.
                    add(Page1Bean(null, "mainDiscover", "mainDiscover"))
                    add(Component1Bean(0, "41", "mainDiscoverBanner"))
                    add(WebLinkBean(
                        when {
                            !TextUtils.isEmpty(bto.linkTitle) -> bto.linkTitle
                            else -> currentContext.getString(R.string.zy_default_webview_title)
                        },
                        position,
                    ))
                }
                ReportUtils.reportEntranceClick("largeBanner", Gson().toJson(report))
            }

            else -> AppLog.logInfoWithTag(holder.tag, "UnSupport banner action= ${bto.linkType}")
        }
    }
}

// Stores each visited context element into the array at the running index
class ContextElementCollector(
    private val elements: Array<CoroutineContext?>,
    private val index: Ref.IntRef,
) : Lambda<Unit>(2), Function2<Unit, CoroutineContext.Element, Unit> {
    override fun invoke(unit: Unit, element: CoroutineContext.Element) {
        // index.element is read and then incremented, so consecutive calls fill slots 0, 1, 2 and
        // so on. The array needs a slot for every element visited, or the write throws
        // ArrayIndexOutOfBoundsException.
        elements[index.element++] = element
    }
}

// Search request failure callback
class SearchResultManagerCallback(
    private val manager: SearchResultManager,
    private val keyword: String?,
) : Lambda<Unit>(2), Function2<Int, String?, Unit> {
    override fun invoke(errorCode: Int, errorMessage: String?) {
        CommonHelper.logFailure(errorCode, "getSearchResult failed: code=", ", msg=", errorMessage, "m")
        // When the manager is no longer active, the listener is not called, but requesting is
        // still reset below.
        if (manager.active) {
            val currentListener = manager.listener
            if (currentListener == null) {
                manager.requesting = false
                return
            }

            // Page 0 marks the first page, and error code 1023 sets the last-page flag. For
            // example, a 1023 failure on page 3 reports isFirstPage false and isLastPage true.
            val isFirstPage = manager.page == 0
            val isLastPage = errorCode == 1023
            val searchAppSite = manager.searchAppSite
            val requestTime = manager.requestTime
            currentListener.updateResult(
                isFirstPage, false, false, null, isLastPage, keyword,
                null, searchAppSite, null, requestTime, null,
            )
        }
        // Reset on every path that reaches here, so the flag never stays set after a failure.
        manager.requesting = false
    }
}

// Horizontal list request failure callback
class HorizontalListHandler(
    private val listIdRef: Ref.ObjectRef<*>,
    private val activity: Activity?,
) : Lambda<Unit>(2), Function2<Int, String?, Unit> {
    override fun invoke(errorCode: Int, errorMessage: String?) {
        // Logs the list id held in the shared ref together with the error code and message.
        AppLog.logWarnWithTag("f", "Get Horizontal List (${listIdRef.element}) Fail>>>>>errorCode=$errorCode>>>errorMessage=$errorMessage")
        if (activity != null && !activity.isFinishing) {
            activity.isDestroyed
        }
    }
}
