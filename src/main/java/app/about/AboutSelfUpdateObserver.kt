/*
 * Two LiveData observers for the about screen. The first reacts to self-update check results only
 * when their source set contains "setting.in" or "setting.user". Types 1 and 2 show the update
 * dot, and any other type hides it; only a "setting.user" check also gets a dialog or a toast. The
 * second observer hands each download event with code 0 to the activity.
 */
package app.about

import android.view.View

import androidx.lifecycle.Observer

import com.obtezo.appstore.lite.R
import com.obtezo.appstore.lite.corelib.utils.CommonUtils
import com.obtezo.appstore.lite.setting.AboutDroiTongActivity

import app.selfupdate.SelfUpdateManager
import app.selfupdate.SelfUpdateCheckResult

import app.selfupdate.event.DownloadOpenEvent

/**
 * 自更新结果观察者
 */
class AboutSelfUpdateObserver(private val activity: AboutDroiTongActivity) :
    Observer<SelfUpdateCheckResult> {
    override fun onChanged(result: SelfUpdateCheckResult) {
        val sets = result.eventFromSets
        // A null eventFromSets, or one that holds neither tag, leaves the dot and the screen
        // unchanged.
        if (sets != null && (sets.contains("setting.in") || sets.contains(
                "setting.user"
            ))
        ) {
            when (result.selfUpdateType) {
                1, 2 -> {
                    // A "setting.in" check only updates the dot silently; the dialog is shown only
                    // for a check the user started.
                    if (sets.contains("setting.user")) {
                        SelfUpdateManager.showSelfUpdateDialog(
                            result.selfUpdateType, activity, activity.isResumed
                        )
                    }
                    activity.binding.zySettingSelfUpdateDot.visibility = View.VISIBLE
                }
                else -> {
                    if (sets.contains("setting.user")) {
                        CommonUtils.showShortCenterToastById(R.string.zy_already_latest_version)
                    }
                    activity.binding.zySettingSelfUpdateDot.visibility = View.INVISIBLE
                }
            }
        }
    }
}

/**
 * 自更新下载事件观察者
 */
class AboutDownloadApkObserver(private val activity: AboutDroiTongActivity) :
    Observer<DownloadOpenEvent?> {
    override fun onChanged(event: DownloadOpenEvent?) {
        if (event != null && event.eventCode == 0) {
            activity.addSelfUpdateDownloadApk(event.downloadInfo, event.isUpdate)
        }
    }
}
