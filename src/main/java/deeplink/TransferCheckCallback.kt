/*
 * Answers a failed app check for a details deep link, at most once per shared check state. It logs
 * the package name and the error, opens the not-on-store page and finishes the transfer activity,
 * so that screen leaves the back stack. The kind and bean fields only feed the log line.
 */
package deeplink

import android.content.Intent
import app.util2.AppLog
import com.obtezo.appstore.lite.externalapi.transfer.DeeplinkBean
import com.obtezo.appstore.lite.externalapi.transfer.DeeplinkDetailNotOnStoreActivity
import com.obtezo.appstore.lite.externalapi.transfer.DetailsTransferActivity
import kotlin.jvm.internal.Ref

/**
 * The failed app check of a details deep link (kind 0): the linked app is not on the store, so
 * the not-on-store page opens in place of the detail page. checkState is shared with the success
 * callback; once either has answered, the other stands down.
 */
class TransferCheckCallback(
    private val checkState: Ref.BooleanRef,
    private val activity: DetailsTransferActivity,
    private val kind: Int,
    private val deeplinkBean: DeeplinkBean,
) : (Any?) -> Unit {

    override fun invoke(error: Any?) {
        // The success side (KindAction kind 3) sets the same flag, so whichever callback answers
        // first wins and a late failure opens nothing.
        if (checkState.element) {
            return
        }
        checkState.element = true
        AppLog.logWarnWithTag(
            "DetailsTransferActivity",
            "checkApp fail>>>>>pkgName=" + deeplinkBean.toPackageName + ", error=" + error
        )
        activity.startActivity(Intent(activity, DeeplinkDetailNotOnStoreActivity::class.java))
        activity.finish()
    }
}
