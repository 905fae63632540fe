/*
 * Packs several unrelated callbacks into one Function1; kind, fixed at construction, picks the
 * branch, and invoke casts a, b and c to the types that branch expects. A kind paired with the
 * wrong arguments therefore throws ClassCastException only when invoked. value is the answer being
 * delivered (upload response, exception, check response, credentials); the click kinds 7 to 10
 * ignore it. Kinds with no branch, such as 1, 4 or 6, do nothing. Kinds 0 and 2 are the two ends
 * of one screenshot upload, and kind 3 shares a BooleanRef with TransferCheckCallback so only one
 * of the two answers.
 */
package kotlinx.coroutines.internal

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import app.searchresult.AppListBlock
import app.util.AppUtils
import app.util2.PackageUtil
import com.google.gson.Gson
import com.obtezo.appstore.lite.corelib.base.api.AppSource
import com.obtezo.appstore.lite.network.data.AppInfoBto
import com.obtezo.appstore.lite.network.data.SearchAppDetailInfoBto
import com.obtezo.appstore.lite.network.response.WebSearchDetail
import app.feedback.UploadListener
import app.feedback.UploadState
import app.feedback2.ScreenshotBean
import app.report.ReportUtils
import app.util2.AppLog
import com.obtezo.appstore.lite.appdetail.AppDetailActivity
import com.obtezo.appstore.lite.appdetail.bean.CommonDetailBean
import com.obtezo.appstore.lite.corelib.viewmodel.ImageUploadViewModel
import com.obtezo.appstore.lite.externalapi.transfer.DeeplinkBean
import com.obtezo.appstore.lite.externalapi.transfer.DeeplinkDetailNotOnStoreActivity
import com.obtezo.appstore.lite.externalapi.transfer.DetailsTransferActivity
import com.obtezo.appstore.lite.feedback.FeedbackEditActivity
import com.obtezo.appstore.lite.network.data.UploadImageBto
import com.obtezo.appstore.lite.network.obsclient.ObsClientFactory
import com.obtezo.appstore.lite.network.response.DeeplinkCheckAppResp
import com.obtezo.appstore.lite.network.response.ObsClientInfoResp
import com.obtezo.appstore.lite.search.result.SearchResultListAdapter
import java.io.File
import kotlin.jvm.internal.Ref

/**
 * The app's own callback that the shrinker placed in this kotlinx package (kotlinx has no class of
 * this name); kind picks the role, a to c hold what it works on:
 * 0 an uploaded screenshot (a the ImageUploadViewModel, b the ScreenshotBean, c the caller's
 * success callback), 2 a failed screenshot upload (c the caller's error callback),
 * 3 the app check of a details deep link answered (a the check state shared with the failure
 * callback, b the DetailsTransferActivity, c the DeeplinkBean), 5 the OBS credentials for a
 * feedback log upload arrived (a the FeedbackEditActivity, b the log file, c its path),
 * 7 a tap on "search the web" under the search results (a the adapter, b the app name),
 * 8 a tap on an app the server recommends for the keyword (a the adapter, b the
 * SearchAppDetailInfoBto, c the report sites), 9 a tap on the web search detail (a the adapter,
 * b the report sites, c the WebSearchDetail), 10 a tap on a web app of a result block (a the
 * activity, b the AppInfoBto, c the AppListBlock).
 */
class KindAction(
    private val a: Any?,
    private val b: Any?,
    private val kind: Int,
    private val c: Any?,
) : (Any?) -> Unit {

    /**
     * Fixes kind 0, so upload code passes only the view model, the bean and its success callback.
     */
    constructor(viewModel: ImageUploadViewModel, bean: ScreenshotBean, onSuccess: Function1<ScreenshotBean, Unit?>) :
        this(viewModel, bean, 0, onSuccess)

    override fun invoke(value: Any?) {
        when (kind) {
            0 -> {
                val bean = b as ScreenshotBean
                // Takes the first URL; a null response or an empty list leaves url null while the
                // status still says success.
                bean.url = (value as UploadImageBto?)?.urls?.firstOrNull()
                // Status is final and the bean leaves uploadJobs before the caller's callback
                // runs, so the callback sees a finished upload.
                bean.status = UploadState.UPLOAD_SUCCESS
                (a as ImageUploadViewModel).uploadJobs.remove(bean)
                (c as Function1<ScreenshotBean, Unit?>).invoke(bean)
            }
            2 -> {
                val bean = b as ScreenshotBean
                // The failure keeps no URL; value, the exception or null, is handed on to the
                // caller with the bean.
                bean.status = UploadState.UPLOAD_FAIL
                (a as ImageUploadViewModel).uploadJobs.remove(bean)
                (c as Function2<Exception?, ScreenshotBean, Unit?>).invoke(value as Exception?, bean)
            }
            3 -> {
                val activity = b as DetailsTransferActivity
                // Marks the check answered, so the failure callback sharing the state stands down.
                (a as Ref.BooleanRef).element = true
                // A null response still counts as an answer: it logs nulls and falls through to
                // the detail page.
                val resp = value as DeeplinkCheckAppResp?
                AppLog.logInfoWithTag(
                    "DetailsTransferActivity",
                    "checkApp success>>>>>appName=" + resp?.appName + ", pageScene=" + resp?.pageScene
                )
                // The server names the page: the app's detail page, or the not-on-store page for
                // an app it doesn't have.
                if (resp?.pageScene == "notOnStore") {
                    // An exact string match: any other pageScene, or none, opens the detail page.
                    activity.startActivity(Intent(activity, DeeplinkDetailNotOnStoreActivity::class.java))
                } else {
                    // The detail page reads the link itself (its type may ask for a download).
                    val bundle = Bundle()
                    // The link is nested as a Parcelable inside a bundle, which is then put under
                    // INTENT_BUNDLE_KEY, so the detail page has to unwrap both keys.
                    bundle.putParcelable(AppDetailActivity.BUNDLE_DATA_KEY, c as DeeplinkBean)
                    activity.startActivity(Intent(activity, AppDetailActivity::class.java)
                        .putExtra(AppDetailActivity.INTENT_BUNDLE_KEY, bundle))
                }
                // The transfer activity finishes on both branches so it doesn't stay behind the
                // page it opened.
                activity.finish()
            }
            5 -> {
                val activity = a as FeedbackEditActivity
                val file = b as File
                // The response carries the storage credentials, endpoint, bucket and object prefix
                // used below.
                val response = value as ObsClientInfoResp?
                AppLog.logInfoWithTag(
                    "FeedbackEditActivity",
                    "getHwObsClientInfo Success>>>>> endpoint=${response?.endpoint}, bucket=${response?.bucketname}"
                )
                // The log goes under the object name the server gave, keeping the file's own name.
                val objectKey = "${response?.objectname}${file.name}"
                // c is the local path of the log file; the same path and key also go to the
                // UploadListener, which reports back to the activity as a reporting-log upload.
                ObsClientFactory.uploadFile(
                    response?.access,
                    response?.secret,
                    response?.endpoint,
                    response?.securitytoken,
                    response?.bucketname,
                    objectKey,
                    c as String,
                    UploadListener(FeedbackEditActivity.TYPE_REPORTING_LOG, activity, file, file.name, objectKey, c)
                )
            }
            7 -> searchWeb()
            8 -> {
                val adapter = a as SearchResultListAdapter
                val details = b as SearchAppDetailInfoBto
                // The report runs before navigation, so the tap is counted even if opening fails;
                // c is serialized whole with Gson.
                ReportUtils.reportSyyCardClick(adapter.trackSource, adapter.trackRef, adapter.trackFrom, Gson().toJson(c))
                // An installed app opens at its deep link; otherwise its detail page opens.
                if (PackageUtil.isPackageInstalled(adapter.activity, details.pkgName) && !details.deeplink.isNullOrEmpty()) {
                    // openLink swallows a failure to start, so nothing falls back to the detail
                    // page if the link can't be opened.
                    openLink(adapter.activity, details.deeplink)
                } else {
                    // The detail page is reached with the server's track data and package name.
                    AppDetailActivity.commonStart(adapter.activity, CommonDetailBean(details.trackData, details.pkgName))
                }
            }
            9 -> {
                val adapter = a as SearchResultListAdapter
                // Unlike kind 8, the report sites are in b here, and c holds the detail.
                ReportUtils.reportSyyCardClick(adapter.trackSource, adapter.trackRef, adapter.trackFrom, Gson().toJson(b))
                openLink(adapter.activity, (c as WebSearchDetail).deeplink)
            }
            10 -> {
                val activity = a as FragmentActivity
                val app = b as AppInfoBto
                // As in the jump-link list: an installed app opens, a web app asks first or goes
                // to a browser of the block.
                if (PackageUtil.isPackageInstalled(activity, app.packageName)) {
                    // Starting an installed app has priority over either web source.
                    PackageUtil.launchApp(activity, app.packageName ?: "")
                } else if (app.iAppSource == AppSource.ICP_WEBURL) {
                    // A source matching neither web value does nothing on a tap.
                    AppUtils.showJumpLinkDialog(activity, app)
                } else if (app.iAppSource == AppSource.WEBURL) {
                    AppUtils.handleBrowserJump(activity, app, (c as AppListBlock).urlList)
                }
            }
        }
    }

    /** Opens [link] with whatever handles it; a link nothing handles is only logged. */
    private fun openLink(activity: FragmentActivity, link: String?) {
        // A missing link returns without a log, unlike a link that fails to open.
        if (link.isNullOrEmpty()) {
            return
        }
        try {
            // Uri.parse doesn't validate the link; a link no activity handles makes startActivity
            // throw, and the catch below takes it.
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(link))
            activity.startActivity(intent)
        } catch (e: Exception) {
            AppLog.logWarnWithTag("SearchResultListAdapter", "openLink error>>>>>" + e.message)
        }
    }

    /** Kind 7: the app name goes to the browser's web search, as the search result page does. */
    private fun searchWeb() {
        val activity = (a as SearchResultListAdapter).activity
        // The name may be null; the query extra is then put as null.
        val query = b as String?
        try {
            val intent = Intent("android.intent.action.WEB_SEARCH")
            intent.putExtra("query", query)
            // Limited to one browser package, so if it isn't installed startActivity throws and
            // the older SEARCH action is tried with the same package.
            intent.setPackage("com.obtezo.browser")
            activity.startActivity(intent)
            // Only the first action's success is reported; a success through the fallback is not.
            ReportUtils.reportCallExternalInterface(1, 0, "Success")
        } catch (e: Exception) {
            AppLog.logInfoWithTag("SearchResultListAdapter", " jumpBrowser error ")
            try {
                val intent = Intent("android.intent.action.SEARCH")
                intent.putExtra("query", query)
                intent.setPackage("com.obtezo.browser")
                activity.startActivity(intent)
            } catch (e2: Exception) {
                // A second failure is only logged, and the tap has no visible effect.
                AppLog.logInfoWithTag("SearchResultListAdapter", " jumpOldBrowser error ")
            }
        }
    }
}
