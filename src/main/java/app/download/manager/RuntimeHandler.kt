package app.download.manager

import android.os.Handler
import android.os.Looper
import android.os.Message
import app.update.AppUpdateManager

/**
 * mode 0 - update app list request (the scanning SDK's modes are RuntimeHandlerSdkModes.kt, out of the build)
 */
class RuntimeHandler(looper: Looper, val mode: Int) : Handler(looper) {
    /**
     * Each instance serves only one message family, chosen by mode; what values are reused across
     * modes are told apart by mode, not by what alone.
     */
    override fun handleMessage(msg: Message) {
        when (mode) {
            0 -> {
                if (msg.what == 106) {
                    val reqFrom = msg.obj as? String
                    com.obs.services.internal.CommonHelper.logValue("requestUpdateAppList reqFrom = ", reqFrom, "RuntimeHandler")
                    val update = AppUpdateManager.Companion.getInstance()
                    // Throws if obj is not a non-null String, since the cast above yields null
                    // then.
                    update.checkUpdateList(reqFrom!!)
                }
            }
        }
    }
}
