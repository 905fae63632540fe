/*
 * Handles request failures for MainActivity, with id 0 for the user agreement check and any other
 * id for the configuration query. Each handler logs the code and message and sets the matching
 * need-check flag on the activity, but only when the device has no network. A config failure also
 * sets displaySplash and clears the search words.
 */
package app.main.observer

import app.util2.AppLog
import com.obtezo.appstore.lite.corelib.utils.CommonUtils
import com.obtezo.appstore.lite.main.MainActivity

// Error callback of MainActivity's requests; [id] 0 handles the user agreement check, any other the configuration query.
class MainActivityErrorCallback(
    private val activity: MainActivity,
    private val id: Int
): (Any?, Any?) -> Unit {

    override fun invoke(p1: Any?, p2: Any?) {
        when (id) {
            0 -> onUserAgreementCheckFail(p1, p2)
            else -> onConfigFail(p1, p2)
        }
    }

    private fun onConfigFail(p1: Any?, p2: Any?): Any {
        // p1 must be a Number or this cast throws ClassCastException; p2 may be null.
        val errorCode = (p1 as Number).toInt()
        val errorMessage = p2 as String?

        AppLog.logErrorWithTag(MainActivity.LOG_TAG, "Get Config Fail>>>>>errorCode=$errorCode, errorMessage=$errorMessage")

        // Set before the network check, so it happens for every config failure.
        activity.displaySplash = true

        if (!CommonUtils.isNetworkConnected()) {
            AppLog.logWarnWithTag(activity.TAG, "queryConfiguration errorCallback>>>>>no net")
            activity.needCheckConfig = true
            activity.binding.tvHomeTitle.updateSearchWords(null)
        }

        return Unit
    }

    private fun onUserAgreementCheckFail(p1: Any?, p2: Any?): Any {
        val errorCode = (p1 as Number).toInt()
        val errorMessage = p2 as String?

        AppLog.logErrorWithTag(MainActivity.LOG_TAG, "checkUserAgreementUpdateData Fail>>>>>errorCode=$errorCode, errorMessage=$errorMessage")

        if (!CommonUtils.isNetworkConnected()) {
            AppLog.logWarnWithTag(activity.TAG, "checkUserAgreementUpdateData errorCallback>>>>>no net")
            activity.needCheckUserAgreement = true
        }

        return Unit
    }

}
