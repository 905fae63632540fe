/*
 * Serves as a callback that takes any value, the shape that ObserverFunctionAdapter wraps, for
 * AppRestoreDiversionListActivity. In mode 0 it casts the value to a list of RestoreAppInfo and
 * passes it to onRestoreAppChange. In any other mode it treats the value as a string and reacts
 * only when that string matches the activity's own request key.
 */
package app.packages

import android.text.TextUtils
import app.util2.AppLog
import com.obtezo.appstore.lite.apprestore.AppRestoreDiversionListActivity
import com.obtezo.appstore.lite.apprestore.data.RestoreAppInfo

internal class RestoreDiversionObserverLambda(
    private val activity: AppRestoreDiversionListActivity,
    private val mode: Int,
) : (Any?) -> Unit {

    override fun invoke(value: Any?) {
        when (mode) {
            0 -> {
                activity.onRestoreAppChange(value as List<RestoreAppInfo>?)
            }
            else -> {
                val requestPackageName = value as String?
                AppLog.logInfoWithTag(
                    AppRestoreDiversionListActivity.LOG_TAG,
                    "RESTORE>>> diversion refreshRestoreObserver>>> " +
                        "requestPackageName = " + requestPackageName +
                        "   packageName=" + activity.restorePackageName
                )
                // The key is restorePackageName with requestId appended, so for "a.b" and 12 only
                // "a.b12" matches. TextUtils.equals also handles a null value.
                if (TextUtils.equals(
                        requestPackageName,
                        activity.restorePackageName + activity.requestId
                    )
                ) {
                    // A viewState of 2 shows the content and 3 shows the empty view. Any other
                    // value leaves the screen unchanged.
                    when (activity.viewState) {
                        2 -> {
                            activity.showContentView()
                        }
                        3 -> {
                            activity.showEmptyView()
                        }
                    }
                }
            }
        }
    }
}
