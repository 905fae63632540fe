package app.ui.listeners

import androidx.fragment.app.FragmentActivity
import app.collections.BaseState
import com.obtezo.appstore.lite.corelib.base.activity.BaseDownloadVBActivity
import java.lang.ref.WeakReference

/**
 * Holds the download activity together with a weak reference and a list of pending items built up
 * by the owner.
 */
class DownloadActivityState(
    activity: BaseDownloadVBActivity,
    val activityRef: WeakReference<Any>
) : BaseState() {
    /**
     * Exposed only as a FragmentActivity, so users of this class see only that type.
     */
    val activity: FragmentActivity = activity
    val pendingItems = ArrayList<Any>()
}
