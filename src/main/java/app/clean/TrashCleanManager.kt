/*
 * Starts and stops an SD-card trash scan through a lazily obtained CleanManager. startSdcardScan
 * can first load whitelist paths from a JSON asset into a shared set. It then launches
 * TrashWhiteListCoroutine on GlobalScope, which adds media-store paths to that set and starts the
 * disk scan. stopSdcardScan cancels through the same CleanManager. The companion check compares
 * the clock with a stored next-run time.
 */
package app.clean

import android.content.Context
import app.util2.AppLog
import com.google.gson.Gson
import com.obtezo.appstore.lite.corelib.utils.PrefsHelper
import com.obtezo.appstore.lite.corelib.utils.StringSetTypeToken
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import pelmelix.fg.module.cleanV2.CleanManager

class TrashCleanManager {
    private val cleanManagerLazy = lazy(ManagerFactory.CLEAN_MANAGER)

    val cleanManager: CleanManager
        get() = cleanManagerLazy.value as CleanManager

    var scanState = 0

    fun startSdcardScan(context: Context?, scanCallback: ScanCallback, isFilter: Boolean) {
        // Handed to the coroutine still at 0 and shared with the DiskScanCallback it creates.
        val scanRef = Ref.LongRef()
        AppLog.logInfoWithTag("SoldeLinManager", "startSdcardScan... isFilter=$isFilter")
        val whiteListHolder = Ref.ObjectRef<MutableSet<String>>()
        // Starts empty so the coroutine gets a set even when isFilter is false.
        whiteListHolder.element = LinkedHashSet()
        if (isFilter) {
            // Filtering needs a context, so a null one throws NullPointerException here.
            context!!
            // An unreadable or malformed asset leaves an empty set instead of failing the scan.
            whiteListHolder.element = try {
                val file = "TrashClearWhiteList.json"
                val inputString: String = context.assets.open(file).bufferedReader().use {
                    it.readText()
                }
                val type = StringSetTypeToken().type
                val whiteSet: MutableSet<String> = Gson().fromJson(inputString, type)
                AppLog.logInfo("FileUtils------------readAssetsJson----------------------$whiteSet")
                whiteSet
            } catch (e: Exception) {
                e.printStackTrace()
                mutableSetOf()
            }
        }

        // Runs away from the caller, so this method returns before the whitelist is built or the
        // scan begins.
        GlobalScope.launch {
            TrashWhiteListCoroutine(context, this@TrashCleanManager,
                    whiteListHolder, scanCallback, scanRef).run()
        }
    }

    fun stopSdcardScan() {
        cleanManager.cancelScan()
    }

    companion object {
        /**
         * 当前时间是否到了下次定时清理缓存的时候
         */
        @JvmStatic
        fun isAutoCleanDue(): Boolean {
            val currentTime = System.currentTimeMillis()
            val sp = PrefsHelper.getInstance("sp_name_app_config")
            // The -1 default means an unset key makes any current time due.
            val nextUpdateTime = sp.preferences.getLong("key_terminal_auto_clean", -1)
            AppLog.logInfoWithTag(
                "SoldeLinManager",
                "isTimeTerminalAutoSoldeLin currentTime=$currentTime"
                        + ", nextUpdateTime=" + nextUpdateTime
            )
            // Equal times are not yet due: current 1000 with stored 1000 returns false.
            return if (currentTime > nextUpdateTime) {
                //如果终端缓存清理定时执行时间为空，表示到了下次执行时间，进行清理缓存
                //否则进行判断
                true
            } else false
        }
    }
}
