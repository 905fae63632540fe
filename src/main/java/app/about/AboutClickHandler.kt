/*
 * Click handlers for two rows of the about screen, each a one-argument function that takes the
 * clicked View. The check-update handler first reports the click with the list serialized to JSON.
 * It then asks SelfUpdateManager for a check tagged "setting.user", but only when the network is
 * connected. The copy handler also reports the click first, then copies the udid to the clipboard
 * and shows either a success or a failure toast.
 */
package app.about

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.text.TextUtils
import android.view.View

import com.google.gson.Gson
import com.obtezo.appstore.lite.R
import com.obtezo.appstore.lite.corelib.utils.CommonUtils
import com.obtezo.appstore.lite.setting.AboutDroiTongActivity

import app.report.ReportUtils
import app.selfupdate.SelfUpdateManager
import app.util2.AppLog

import kotlin.jvm.internal.Lambda

/**
 * 检查更新
 */
class AboutClickHandler(
    private val activity: AboutDroiTongActivity,
    private val list: ArrayList<*>,
) : Lambda<Unit>(1), Function1<View, Unit> {
    override fun invoke(view: View) {
        AppLog.logInfoWithTag(activity.TAG, "rlCheckUpdate debounceClick>>>>>")
        ReportUtils.reportEntranceClick("aboutCheckUpdate", Gson().toJson(list))
        // With no connection the update request is never made, and the user sees a toast instead.
        if (!CommonUtils.isNetworkConnected()) {
            AppLog.logWarnWithTag(activity.TAG, "rlCheckUpdate debounceClick>>>>>no net")
            CommonUtils.showShortCenterToastById(R.string.zy_no_network_error)
            return
        }
        // The "setting.user" source tag is what makes AboutSelfUpdateObserver show a dialog or the
        // already-latest toast for this request.
        SelfUpdateManager.requestSelfUpdate("setting.user")
    }
}

/**
 * 复制udid
 */
class AboutClickHandler1(
    private val list: ArrayList<*>,
    private val activity: AboutDroiTongActivity,
) : Lambda<Unit>(1), Function1<View, Unit> {
    override fun invoke(view: View) {
        ReportUtils.reportEntranceClick("aboutCopyUdid", Gson().toJson(list))
        val clipboardManager =
            activity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        var huaweiUdid = CommonUtils.getHuaweiUdid()
        if (huaweiUdid == null || huaweiUdid.isEmpty()) {
            huaweiUdid = ""
        } else huaweiUdid = CommonUtils.getHuaweiUdid()
        // The literal text "null" counts as missing too, so an id that was stringified from null
        // is never copied.
        if (!TextUtils.isEmpty(huaweiUdid) && !TextUtils.equals("null", huaweiUdid)) {
            clipboardManager.setPrimaryClip(
                ClipData.newPlainText(
                    "label", huaweiUdid
                )
            )
            CommonUtils.showShortBottomToast(activity.getString(R.string.zy_copy_success))
        } else {
            CommonUtils.showShortBottomToast(activity.getString(R.string.zy_copy_failed))
        }
    }
}
