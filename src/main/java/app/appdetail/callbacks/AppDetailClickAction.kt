/*
 * Handles every click on the app detail fragment through one class, with the action code given at
 * construction choosing the branch; it implements (View) -> Unit, so an instance can serve as a
 * click lambda. Codes 0, 1, 2 and the fallback each first report an entrance click as JSON built
 * from fragment.appDetailInfo. They then open the complaint screen, the permission screen, the
 * description screen or the privacy policy web view. Code 3 sends no report and only replays a
 * click on the title's more-text view. appDetailInfo is read again at each click, so it reflects
 * the fragment's current data.
 */
package app.appdetail.callbacks

import android.content.Intent
import android.view.View
import com.google.gson.Gson
import com.obs.services.internal.CommonHelper
import com.obtezo.appstore.lite.R
import com.obtezo.appstore.lite.appdetail.AppComplaintActivity
import com.obtezo.appstore.lite.appdetail.AppDetailFragment
import com.obtezo.appstore.lite.appdetail.AppDetailIntroduceActivity
import com.obtezo.appstore.lite.appdetail.PermissionDetailActivity
import com.obtezo.appstore.lite.corelib.utils.CommonUtils
import app.about.WebViewLauncher
import app.config.json.AppDetailBean
import app.config.json.Page1Bean
import app.report.ReportUtils
import app.util2.AppLog

/**
 * Action codes are 0 complaint, 1 permissions, 2 full description and 3 forwarding; any other
 * value, negatives included, opens the privacy policy.
 */
class AppDetailClickAction(
    private val fragment: AppDetailFragment,
    private val action: Int,
) : (View) -> Unit {

    override fun invoke(view: View) {
        when (action) {
            0 -> { // onClick -> app complaint
                // The report payload is a two-element JSON array, page bean first and detail bean
                // second; its fields are read null-safely, so the report is still sent when
                // appDetailInfo is null, and Gson by default leaves out null fields.
                val page1 = Page1Bean(null, "appDetail", "appDetail")
                val detail = AppDetailBean(
                    fragment.appDetailInfo?.appName,
                    fragment.appDetailInfo?.packageName,
                    fragment.appDetailInfo?.versionCode,
                    fragment.appDetailInfo?.appSource
                )
                val list = ArrayList<Any>()
                list.add(page1)
                list.add(detail)
                val str = Gson().toJson(list)
                // The report comes before every guard, so a click is counted even when no screen
                // opens.
                ReportUtils.reportEntranceClick("appDetailComplaint", str)


                // A detached fragment, a missing detail or a null package name stops here after
                // the report, before the try below.
                val activity = fragment.activity ?: return
                val appDetail = fragment.appDetailInfo ?: return
                val pkg = appDetail.packageName ?: return
                // Only the package name is required; name and version fall back to "" so all three
                // extras are always set.
                val name = appDetail.appName ?: ""
                val version = appDetail.versionName ?: ""
                // Any Throwable from starting the activity, such as a missing activity, is only
                // logged, so the click never crashes the fragment.
                try {
                    val intent = Intent(activity, AppComplaintActivity::class.java).apply {
                        putExtra("p_name", pkg)
                        putExtra("a_name", name)
                        putExtra("v_name", version)
                    }
                    activity.startActivity(intent)
                } catch (t: Throwable) {
                    CommonHelper.logUntagged("Start activity failed: ", AppComplaintActivity::class.java.canonicalName)
                }
            }

            1 -> { // onClick -> clAppPermission
                val page1 = Page1Bean(null, "appDetail", "appDetail")
                val detail = AppDetailBean(
                    fragment.appDetailInfo?.appName,
                    fragment.appDetailInfo?.packageName,
                    fragment.appDetailInfo?.versionCode,
                    fragment.appDetailInfo?.appSource
                )
                val list = ArrayList<Any>()
                list.add(page1)
                list.add(detail)
                val str = Gson().toJson(list)
                ReportUtils.reportEntranceClick("appDetailPermission", str)

                val appDetail = fragment.appDetailInfo
                // This branch checks iAppPackageName, not packageName as the complaint branch
                // does; a null detail or blank value gives a toast and opens nothing.
                if (appDetail == null || AppLog.isBlank(appDetail.iAppPackageName)) {
                    AppLog.logWarnWithTag(
                        fragment.simpleName,
                        "clAppPermission debounceClick return>>>>>appDetailInfo is null or appDetailInfo.getIAppPackageName() is null"
                    )
                    CommonUtils.showShortCenterToastById(R.string.zy_app_permission_unavailable)
                    return
                }

                AppLog.logInfoWithTag(fragment.simpleName, "clAppPermission debounceClick")

                val intent = Intent(fragment.activity, PermissionDetailActivity::class.java)
                // Only trackData is passed; PermissionDetailActivity later uses its trackData to
                // call loadPermissionDetail.
                intent.putExtra("intent_track_data", fragment.appDetailInfo!!.trackData)
                // The screen is started from the fragment, not from its activity as in the other
                // branches.
                fragment.startActivity(intent)
            }

            2 -> { // onClick -> tvMore
                val page1 = Page1Bean(null, "appDetail", "appDetail")
                val detail = AppDetailBean(
                    fragment.appDetailInfo?.appName,
                    fragment.appDetailInfo?.packageName,
                    fragment.appDetailInfo?.versionCode,
                    fragment.appDetailInfo?.appSource
                )
                val list = ArrayList<Any>()
                list.add(page1)
                list.add(detail)
                val str = Gson().toJson(list)
                ReportUtils.reportEntranceClick("appDetailMore", str)

                // With no attached activity the click stops after the report and before the log
                // line.
                val activity = fragment.activity ?: return
                AppLog.logInfoWithTag(fragment.simpleName, "tvMore debounceClick")

                val detailInfo = fragment.appDetailInfo ?: return
                // Example: appDetailDesc blank and appBrief "Short text" sends "Short text"; if
                // appBrief is also null, the let below skips and nothing opens.
                val detailText =
                    if (AppLog.isBlank(detailInfo.appDetailDesc)) detailInfo.appBrief else detailInfo.appDetailDesc
                detailText?.let {
                    val intent = Intent(activity, AppDetailIntroduceActivity::class.java)
                    intent.putExtra("detail_introduce", it)
                    activity.startActivity(intent)
                }
            }

            3 -> { // onClick -> ivMore, forwards the click to tvMore
                AppLog.logInfoWithTag(fragment.simpleName, "ivMore debounceClick")
                // performClick runs the listener set on moreText, including any report it makes,
                // so this path sends no report of its own.
                fragment.binding.layoutTitleAbout.moreText.performClick()
            }

            else -> { // onClick -> clPrivacyPolicy
                val page1 = Page1Bean(null, "appDetail", "appDetail")
                val detail = AppDetailBean(
                    fragment.appDetailInfo?.appName,
                    fragment.appDetailInfo?.packageName,
                    fragment.appDetailInfo?.versionCode,
                    fragment.appDetailInfo?.appSource
                )
                val list = ArrayList<Any>()
                list.add(page1)
                list.add(detail)
                val str = Gson().toJson(list)
                ReportUtils.reportEntranceClick("appDetailPrivacyPolicy", str)

                val appDetail = fragment.appDetailInfo
                // A null detail or a blank privacyUrl shows the unavailable toast instead of an
                // empty web page.
                if (appDetail == null || AppLog.isBlank(appDetail.privacyUrl)) {
                    AppLog.logWarnWithTag(
                        fragment.simpleName,
                        "clPrivacyPolicy debounceClick return>>>>>appDetailInfo is null or appDetailInfo.privacyUrl is null"
                    )
                    CommonUtils.showShortCenterToastById(R.string.zy_policy_unavailable)
                    return
                }

                AppLog.logInfoWithTag(fragment.simpleName, "clPrivacyPolicy debounceClick")

                // The last argument is a tag; with a null appName, Kotlin string concatenation
                // makes it "appDetail_null".
                WebViewLauncher.openWebViewWithFlags(
                    fragment.requireActivity(),
                    fragment.resources.getString(R.string.zy_privacy_policy),
                    appDetail.privacyUrl,
                    false,
                    true,
                    "appDetail_" + appDetail.appName
                )
            }
        }
    }
}
