/*
 * Runs one self-update check at a time and gives its result to every event that asked while it
 * ran. requestSelfUpdate adds the asking event to a shared set under the object's lock, and starts
 * an IO coroutine only when no check is running. That coroutine fetches the offer, lets
 * saveSelfUpdate store it and pick the type, then empties the set under the same lock and posts
 * the result. onEvent puts a per-event wait in front of requestSelfUpdate through isRequestExpired
 * and saveNextRequestTime. showSelfUpdateDialog and hasSelfUpdate read back what saveSelfUpdate
 * stored.
 */
package app.selfupdate

import android.app.Activity
import android.content.Intent
import app.core.AppHelper
import app.livebus.LiveBus
import app.storage.StoragePaths
import app.update.AppUpdateManager
import app.util2.AppLog
import com.obtezo.appstore.lite.app.MarketApplication
import com.obtezo.appstore.lite.corelib.utils.PrefsHelper
import com.obtezo.appstore.lite.network.response.SelfUpdateResp
import com.obtezo.appstore.lite.selfupdate.activity.SelfUpdateActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * The app's own update: asks the server (103001) whether a newer version exists, keeps the offer
 * in "sp_name_self_update_sp" (where AppHelper.getSelfUpdateInfo reads it) and posts the outcome
 * on "selfupdate_check" as a [SelfUpdateCheckResult]: type 1 a forced update, 2 an optional one,
 * 0 none. The events that asked while a check ran get the same result.
 */
object SelfUpdateManager {
    private const val TAG = "ls_self_update"
    private const val SP_NAME = "sp_name_self_update_sp"

    /**
     * Written only under the object's lock, but volatile so callers that read it without the lock
     * see the latest value.
     */
    @Volatile
    @JvmStatic
    var isCheckingSelfUpdate = false
        private set

    /**
     * Events waiting for the running check's result. It is filled and emptied only under the
     * object's lock.
     */
    private val eventFromSets = HashSet<String?>()

    @JvmStatic
    fun requestSelfUpdate(eventFrom: String) {
        // Adding the event and testing the flag in one locked step means two callers can't both
        // start a check: the second one only joins.
        synchronized(this) {
            eventFromSets.add(eventFrom)
            if (isCheckingSelfUpdate) {
                AppLog.logInfoWithTag(TAG, "requestSelfUpdate $eventFrom joins the running check")
                return
            }
            isCheckingSelfUpdate = true
        }
        GlobalScope.launch(Dispatchers.IO) {
            // Stays 0 when the response has no data, the offer isn't newer or the request throws,
            // so waiting events still get a result.
            var selfUpdateType = 0
            try {
                val resp = checkSelfUpdateCoroutine(eventFrom).data
                if (resp != null) {
                    selfUpdateType = saveSelfUpdate(resp)
                }
            } catch (e: Throwable) {
                AppLog.logWarnWithTag(TAG, "requestSelfUpdate exception>>>>>${e.message}")
            }
            // Clearing the flag and taking the set in one locked step means no event is lost. An
            // event that arrives now is either in this copy or starts a check of its own.
            val events = synchronized(this@SelfUpdateManager) {
                isCheckingSelfUpdate = false
                HashSet(eventFromSets).also { eventFromSets.clear() }
            }
            AppLog.logInfoWithTag(TAG, "requestSelfUpdate selfUpdateType = $selfUpdateType events = $events")
            LiveBus.postEvent(SelfUpdateCheckResult(selfUpdateType, events), "selfupdate_check")
        }
    }

    /**
     * Keeps an offer newer than the installed version and returns its policy (1 forced, 2
     * optional); 0 when there is none. A new version starts again from the not-downloaded state.
     */
    private fun saveSelfUpdate(resp: SelfUpdateResp): Int {
        val context = MarketApplication.getRootContext()
        val installed = context.packageManager.getPackageInfo(context.packageName, 0).longVersionCode
        val prefs = PrefsHelper.getInstance(SP_NAME).preferences
        // Example: installed 120 and offered 121 with a url and a hash, the offer is kept. An
        // offer of 120, or one missing the url or SHA-256, returns 0 and leaves the stored values
        // as they were.
        if (resp.versionCode <= installed || resp.fileUrl.isEmpty() || resp.fileSha256.isEmpty()) {
            return 0
        }
        val editor = prefs.edit()
        // state is reset only when the stored versionCode differs, so a repeated offer of the same
        // version keeps its state.
        if (prefs.getLong("versionCode", 0L) != resp.versionCode) {
            editor.putInt("state", 1)
        }
        // commit writes before returning, so the offer is stored before the result is posted.
        editor.putLong("versionCode", resp.versionCode)
            .putString("versionName", resp.versionName)
            .putString("url", resp.fileUrl)
            .putString("sha256", resp.fileSha256)
            .putString("title", resp.updateTitle)
            .putString("content", resp.updateContent)
            .putInt("policy", resp.updatePolicy)
            .putLong("size", resp.fileSize)
            .commit()
        return resp.updatePolicy
    }

    /**
     * Checks again for an event that has a wait between checks, once its wait is over.
     */
    @JvmStatic
    fun onEvent(eventFrom: String) {
        if (!isRequestExpired(eventFrom)) {
            AppLog.logInfoWithTag(TAG, "onEvent $eventFrom return>>>>>time")
            return
        }
        // The next time is saved before the request starts, so the same event arriving again
        // within its wait is turned away, even while this check still runs.
        saveNextRequestTime(eventFrom)
        requestSelfUpdate(eventFrom)
    }

    /** True once the time saved for [key] by saveNextRequestTime has passed (or none was saved). */
    @JvmStatic
    fun isRequestExpired(key: String): Boolean = AppUpdateManager.isSelfUpdateCooldownOver(key)

    /**
     * Saves when [key] may run next: now plus the wait the store configuration (101139) gives for
     * it, in minutes.
     */
    @JvmStatic
    fun saveNextRequestTime(key: String) {
        // Keys not listed get 0, so their saved time is now and they get no wait.
        val minutes = when (key) {
            "splash.oncreate" -> StoragePaths.lastCheckTime
            "splash.resume" -> StoragePaths.refreshIntervalSec
            "show_self_update_tip_time" -> StoragePaths.maxAgeMinutes
            "wifi.change" -> StoragePaths.pollIntervalSec
            else -> 0L
        }
        // Example: a value of 30 saves now plus 1,800,000 ms.
        PrefsHelper.getInstance(SP_NAME).putLong(key, System.currentTimeMillis() + minutes * 60 * 1000, true)
    }

    /**
     * Shows the stored offer on a screen the user sees; [selfUpdateType] 1 makes it forced.
     */
    @JvmStatic
    fun showSelfUpdateDialog(selfUpdateType: Int, activity: Activity, isResumed: Boolean) {
        if (!isResumed || activity.isFinishing || activity.isDestroyed) {
            AppLog.logWarnWithTag(TAG, "showSelfUpdateDialog return>>>>>activity is not shown")
            return
        }
        val info = AppHelper.getSelfUpdateInfo() ?: return
        val intent = Intent(activity, SelfUpdateActivity::class.java)
        intent.putExtra("selfUpdatetType", selfUpdateType)
        intent.putExtra("versionCode", info.versionCode)
        intent.putExtra("versionName", info.versionName)
        intent.putExtra("size", info.fileSize)
        intent.putExtra("content", info.description)
        intent.putExtra("url", info.apkUrl)
        intent.putExtra("sha256", info.sha256)
        activity.startActivity(intent)
    }

    /**
     * Whether a newer version of this app is stored. Without one, the launcher badge and the
     * update listeners hear that nothing waits.
     */
    @JvmStatic
    fun hasSelfUpdate(): Boolean {
        val hasUpdate = AppHelper.getSelfUpdateInfo() != null
        if (!hasUpdate) {
            AppUpdateManager.updateLauncherBadge(ArrayList())
        }
        return hasUpdate
    }
}
