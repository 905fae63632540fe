/*
 * Routes one result to a wrapped callback by a fixed type code, casting it to the class that code
 * expects. A wrong runtime class throws ClassCastException, while null passes every cast. Type 3
 * hands a virus-situation list to VirusSituationUtils.reportSituations together with two more
 * dispatchers wrapping the same callback; type 4 answers with VirusSituationUtils.errorResult.
 */
package app.category.callbacks

import app.virusscan.ReportAppsCoroutine
import app.virusscan.VirusSituationUtils
import com.obtezo.appstore.lite.virusscan.VirusSituationBean
import app.util2.AppLog
import com.obtezo.appstore.lite.network.response.CategoryLabelsResp
import com.obtezo.appstore.lite.network.response.ConfigurationInfoResp
import com.obtezo.appstore.lite.network.response.DeeplinkCheckAppResp
import com.obtezo.appstore.lite.network.response.GetApkDetailResp
import com.obtezo.appstore.lite.network.response.LoginResp
import com.obtezo.appstore.lite.network.response.ObsClientInfoResp
import com.obtezo.appstore.lite.network.response.PermissionListBean
import com.obtezo.appstore.lite.network.response.SearchResultResp
import com.obtezo.appstore.lite.network.response.UserAgreementUpdateResp

// Forwards a typed result to the wrapped callback; type 3 and 4 handle virus situation reporting
class CallbackDispatcher2(private val type: Int, private val callback: Function1<Any?, Any?>) :
    Function1<Any?, Any?> {
    override fun invoke(result: Any?): Any? {
        when (type) {
            0 -> callback.invoke(result as CategoryLabelsResp?)
            1 -> callback.invoke(result as ConfigurationInfoResp?)
            2 -> callback.invoke(result as UserAgreementUpdateResp?)
            3 -> {
                val list = result as List<VirusSituationBean>?
                if (list.isNullOrEmpty()) {
                    AppLog.logInfoWithTag("VirusSituationUtils", "need report  is null")
                    return callback.invoke(null)
                }
                AppLog.logInfoWithTag("VirusSituationUtils", "need report Size ${list.size}")
                // For a non-empty list the callback is not called here. It is reached only through
                // the two dispatchers handed to reportSituations, and this call returns Unit.
                VirusSituationUtils.reportSituations(
                    ReportAppsCoroutine(list), CallbackDispatcher(callback, list),
                    CallbackDispatcher2(4, callback)
                )
            }

            4 -> {
                AppLog.logInfoWithTag(
                    "VirusSituationUtils",
                    "===============isNeedReport===============errorCallBack============"
                )
                return callback.invoke(VirusSituationUtils.errorResult)
            }

            5 -> callback.invoke(result as LoginResp?)
            // Types 6 to 10 forward the result without any cast.
            6 -> callback.invoke(result)
            7 -> callback.invoke(result)
            8 -> callback.invoke(result)
            9 -> callback.invoke(result)
            10 -> callback.invoke(result)
            11 -> callback.invoke(result as GetApkDetailResp?)
            12 -> callback.invoke(result as PermissionListBean?)
            13 -> callback.invoke(result as DeeplinkCheckAppResp?)
            14 -> callback.invoke(result as ObsClientInfoResp?)
            // Type 15 only checks for a List. Any type not listed, including negative ones, is
            // cast to SearchResultResp.
            15 -> callback.invoke(result as List<*>?)
            else -> callback.invoke(result as SearchResultResp?)
        }
        // Apart from the early returns in types 3 and 4, the callback's own return value is
        // discarded.
        return Unit
    }
}
