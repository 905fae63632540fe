/*
 * Routes values from several LiveData sources to the main activity, with the constructor id
 * picking which handler onChanged runs. Each branch casts the untyped value to what its source
 * sends. Every branch except the login one (id 7) checks AuthorizationChecker and stops with a
 * warning when the app is not authorized. Handlers read and write activity state such as
 * fragmentList, lastFragmentPosition, unreadCount and recordedTime. They call back into the
 * activity, its current fragment or SelfUpdateManager to refresh the UI, restart, log in or show
 * update dialogs.
 */
package app.main.observer

import account.LoginManager
import android.content.Intent
import android.os.RemoteException
import androidx.lifecycle.Observer
import app.activitystack.ActivityStackTracker
import config.AuthorizationChecker
import app.download.manager.DownloadManager
import app.selfupdate.event.DownloadOpenEvent
import app.livebus.LiveBus
import app.selfupdate.SelfUpdateCheckResult
import app.selfupdate.SelfUpdateManager
import ipc.migrate.StringUtils2
import app.util2.AppLog
import com.obtezo.appstore.lite.category.ClassificationFragment
import com.obtezo.appstore.lite.main.MainActivity
import com.obtezo.appstore.lite.main.components.page.DiscoverFragment
import com.obtezo.appstore.lite.usercenter.MarketManageFragment

private const val TAG = "MainActivity"

class MainActivityObserver(private val activity: MainActivity, private val id: Int) : Observer<Any> {
    override fun onChanged(t: Any?) {
        when(id) {
            0 -> {
                // Restart handler: it sets keepDownloadListeners before any activity is finished,
                // drops queued LiveBus events and finishes every tracked activity, then relaunches
                // the app's launch intent.
                val message = t as String
                if (AuthorizationChecker.isAuthorized().not()) {
                    AppLog.logWarnWithTag(TAG, "restartObserver return>>>>>app has not authorized")
                    return
                }
                AppLog.logInfoWithTag(TAG, "receive restart message")
                activity.keepDownloadListeners = true
                LiveBus.liveEvents.clear()
                ActivityStackTracker.getInstance().finishAll()
                val mStartActivity = activity.packageManager.getLaunchIntentForPackage("com.obtezo.appstore.lite")
                // NEW_TASK plus CLEAR_TASK starts the launch activity in a fresh task, wiping
                // whatever remains of the old one.
                mStartActivity?.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                activity.startActivity(mStartActivity)
            }
            1 -> {
                val upLdUninApps = t as List<*>?
                if (AuthorizationChecker.isAuthorized().not()) {
                    AppLog.logWarnWithTag(TAG, "updateAppChange return>>>>>app has not authorized")
                    return
                }
                // The badge count is the list size, with a null list counted as 0; updateBadge
                // then redraws it.
                activity.unreadCount = upLdUninApps?.size ?: 0
                AppLog.logInfoWithTag(TAG, "update count = ${activity.unreadCount}")
                activity.updateBadge()
            }
            2 -> {
                val isRefresh = t as Boolean
                if (AuthorizationChecker.isAuthorized().not()) {
                    AppLog.logWarnWithTag(TAG, "getDataObserver return>>>>>app has not authorized")
                } else {
                    if (isRefresh) {
                        AppLog.logInfoWithTag(TAG, "getData>>>>>")
                        // Only the current page is reloaded, and only when it is a
                        // DiscoverFragment. An index outside the list throws into the catch below
                        // and is just logged.
                        val mFragmentList = activity.fragmentList
                        try {
                            if (mFragmentList.size == 0) {
                                AppLog.logWarnWithTag(TAG, "getData return>>>>>fragmentList is null")
                                return
                            }
                            if (mFragmentList[activity.lastFragmentPosition] is DiscoverFragment) {
                                (mFragmentList[activity.lastFragmentPosition] as DiscoverFragment).loadData(false)
                            }
                        } catch (e: Exception) {
                            StringUtils2.logException("getData exception>>>>>", e.message, TAG)
                        }
                    }
                }
            }
            3 -> {
                val packageName = t as String?
                if (AuthorizationChecker.isAuthorized().not()) {
                    AppLog.logWarnWithTag(TAG, "refreshHomeInstall return>>>>>app has not authorized")
                } else {
                    // Install notifications here and uninstall ones in id 4 both just refresh the
                    // activity data, and only for a non-null package name.
                    if (packageName != null) {
                        activity.refreshData()
                    }
                }
            }
            4 -> {
                val packageName = t as String?
                if (AuthorizationChecker.isAuthorized().not()) {
                    AppLog.logWarnWithTag(TAG, "refreshHomeUninstall return>>>>>app has not authorized")
                } else {
                    if (packageName != null) {
                        activity.refreshData()
                    }
                }
            }
            5 -> {
                val event = t as DownloadOpenEvent?
                if (AuthorizationChecker.isAuthorized().not()) {
                    AppLog.logWarnWithTag(TAG, "selfUpdateOption return>>>>>app has not authorized")
                } else {
                    // A null event falls to the else branch and does nothing. Code 0 queues the
                    // self-update download and refreshes the row for its package, and code 1 is
                    // only logged.
                    when (event?.eventCode) {
                        0 -> {
                            AppLog.logInfoWithTag(TAG, "selfUpdateOption dialog_event_approve_update")
                            try {
                                activity.addSelfUpdateDownloadApk(event.downloadInfo, event.isUpdate)
                                activity.notifyDataSetChanged(event.downloadInfo.packageName)
                            } catch (e: RemoteException) {
                                StringUtils2.logException("selfUpdateOption exception>>>>>", e.message, TAG)
                            }
                        }
                        1 -> {
                            AppLog.logInfoWithTag(TAG, "selfUpdateOption dialog_event_ignore_update")
                        }
                        else -> {}
                    }
                }
            }
            6 -> {
                val isRefresh = t as Boolean
                // Checks run in order: a false flag, no authorization, or a repeat within one
                // second of the last accepted refresh each stop here.
                if (isRefresh.not()) {
                    AppLog.logWarnWithTag(TAG, "RESTORE>>> refreshRestoreObserver return>>>isRefresh is false")
                    return
                }
                if (AuthorizationChecker.isAuthorized().not()) {
                    AppLog.logWarnWithTag(TAG, "RESTORE>>> refreshRestoreObserver return>>>app has not authorized")
                    return
                }
                val currentTime = System.currentTimeMillis()
                // recordedTime moves only when a refresh goes through, so the window counts from
                // the last accepted one. With recordedTime 5000, a value at 5600 is dropped (600 <
                // 1000), and one at 6200 proceeds and sets recordedTime to 6200.
                if (currentTime - activity.recordedTime < 1000L) {
                    AppLog.logWarnWithTag(TAG, "RESTORE>>> refreshRestoreObserver return>>>time is error")
                    return
                }
                AppLog.logInfoWithTag(TAG, "RESTORE>>> refreshRestoreObserver>>>")
                activity.recordedTime = currentTime
                try {
                    AppLog.logInfoWithTag(TAG, "RESTORE>>> onRestoreAppChange>>>")
                    val mFragmentList = activity.fragmentList
                    try {
                        if (mFragmentList.size == 0) {
                            AppLog.logWarnWithTag(TAG, "onRestoreAppChange return>>>fragmentList is null")
                            return
                        }
                        // Each page type refreshes in its own way. Discover re-binds adapter
                        // position 1 with an "update" payload and calls updateAppStatus,
                        // Classification calls notifyRightFragment, and Manage calls
                        // bindAppRestore. Any other page is left alone.
                        if (mFragmentList[activity.lastFragmentPosition] is DiscoverFragment) {
                            AppLog.logWarnWithTag(TAG, "onRestoreAppChange DiscoverFragment onRestoreAppChange & notifyDataSetChanged")
                            val discoverFragment = mFragmentList[activity.lastFragmentPosition] as DiscoverFragment
                            AppLog.logInfoWithTag(discoverFragment.logTag, "RESTORE>>> onRestoreAppChange>>>")
                            discoverFragment.adapter?.notifyItemChanged(1, "update")
                            discoverFragment.updateAppStatus(null)
                        } else if (mFragmentList[activity.lastFragmentPosition] is ClassificationFragment) {
                            AppLog.logWarnWithTag(TAG, "onRestoreAppChange ClassificationFragment notifyDataSetChanged")
                            val classificationFragment = mFragmentList[activity.lastFragmentPosition] as ClassificationFragment
                            classificationFragment.notifyRightFragment(null)
                        } else if (mFragmentList[activity.lastFragmentPosition] is MarketManageFragment) {
                            AppLog.logWarnWithTag(TAG, "onRestoreAppChange MarketManageFragment onRestoreAppChange")
                            val marketManageFragment = mFragmentList[activity.lastFragmentPosition] as MarketManageFragment
                            marketManageFragment.bindAppRestore()
                        }
                    } catch (e: Exception) {
                        StringUtils2.logException("onRestoreAppChange exception>>>>>", e.message, TAG)
                    }
                } catch (e: Exception) {
                    StringUtils2.logException("onRestoreAppChange exception>>>>>", e.message, TAG)
                }
            }
            7 -> {
                val isSuccess = t as Boolean
                AppLog.logInfoWithTag(TAG, "startLoginAfterTokenInvalid>>>>>")
                // Login starts only when LoginManager reports no current login, so repeated values
                // don't stack login flows.
                if (LoginManager.checkLogin().not()) {
                    LoginManager.startLogin(activity, DownloadManager(1))
                } else {
                    AppLog.logInfoWithTag(TAG, "Already logged in>>>>>")
                }
            }
            else -> {
                val selfUpdateResult = t as SelfUpdateCheckResult
                if (AuthorizationChecker.isAuthorized().not()) {
                    AppLog.logWarnWithTag(TAG, "selfUpdateResult return>>>>>app has not authorized")
                    return
                }
                AppLog.logInfoWithTag(TAG, "processSelfUpdateCheckResult>>>>>")
                val selfUpdateType = selfUpdateResult.selfUpdateType
                // Type 1 shows the dialog at once. Type 2 is rate limited by the time stored under
                // "show_self_update_tip_time". Other types do nothing.
                when (selfUpdateType) {
                    1 -> {
                        val checkingSelfUpdate = SelfUpdateManager.isCheckingSelfUpdate
                        SelfUpdateManager.showSelfUpdateDialog(selfUpdateType, activity, activity.isResumed)
                    }
                    2 -> {
                        val checkingSelfUpdate = SelfUpdateManager.isCheckingSelfUpdate
                        if (SelfUpdateManager.isRequestExpired("show_self_update_tip_time").not()) {
                            AppLog.logWarnWithTag(TAG, "processSelfUpdateCheckResult return>>>>>time")
                            return
                        }
                        // The next request time is saved before the dialog is shown, so later type
                        // 2 results are suppressed until that time expires.
                        SelfUpdateManager.saveNextRequestTime("show_self_update_tip_time")
                        SelfUpdateManager.showSelfUpdateDialog(selfUpdateType, activity, activity.isResumed)
                    }
                }
            }
        }
    }
}
