/*
 * Serves as the completion callback for two flows, chosen by the constructor that built it:
 * agreeing to the privacy policy in PrivacyPolicyActivity, or receiving a page of search results
 * for a SearchResultManager. The target is held as Any and cast back by mode, so a mode and a
 * target must stay in the pairs the two public constructors set. In the search flow the callback
 * reads and writes the manager's paging state (page, hasMore, requesting) and passes the built
 * result list to its SearchResultPanel listener.
 */
package app.quadatix

import app.binding.SearchResultManager
import app.binding.SearchResultPanel
import app.download.util.DownloadHelper
import app.report.ReportUtils
import app.startup.AppInitializer
import com.obtezo.appstore.lite.corelib.utils.PrefsHelper
import com.obtezo.appstore.lite.network.response.SearchResultResp
import com.obtezo.appstore.lite.pms.PrivacyPolicyActivity
import config.AuthorizationChecker
import coroutine.CoroutineScopeUtil

class PrivacyAgreeOrSearchCallback private constructor(private val mode: Int, private val autoInstall: Boolean, private val protocolTag: String?, private val target: Any) : (Any?) -> Unit {

    constructor(searchResultManager: SearchResultManager, autoInstall: Boolean, protocolTag: String?) :
            this(MODE_MAIN_SEARCH, autoInstall, protocolTag, searchResultManager)

    constructor(autoInstall: Boolean, activity: PrivacyPolicyActivity, protocolTag: String?) :
            this(MODE_PRIVACY_AGREE, autoInstall, protocolTag, activity)

    /**
     * Only the search mode reads the argument, which is the server response; the privacy mode
     * ignores it.
     */
    override operator fun invoke(resp: Any?) {
        when (mode) {
            MODE_PRIVACY_AGREE -> {
                val activity = target as PrivacyPolicyActivity
                // With autoInstall set, the dialog's checkbox picks the update mode: checked gives
                // 1 and unchecked gives 2.
                if (autoInstall) {
                    val isChecked = activity.cbDialogAutoInstall.isChecked
                    val type = if (isChecked) 1 else {
                        2
                    }
                    CoroutineScopeUtil.setUpdateMode(activity, type)
                }
                // The remaining steps run in this order: store authorization state 1, record the
                // agreement time, initialize the app with the application context, report the
                // privacy operation, install from the path held in protocolTag, then finish the
                // activity.
                AuthorizationChecker.setAuthorizeState(1)
                PrefsHelper.getInstance("sp_name_app_config").putLong("last_agree_time", System.currentTimeMillis(), false)
                AppInitializer.initialize(activity.applicationContext)
                ReportUtils.reportPrivacyOperation(1, null)
                DownloadHelper.installFromPath(protocolTag)
                activity.finish()
            }

            else -> {
                // A null response is accepted: it sets the data source to an empty string and
                // takes the empty-result branch below.
                val response = resp as SearchResultResp?
                com.obs.services.internal.CommonHelper.logUntagged("search result:data source = ", response?.searchSource)
                val dataSource = response?.searchSource ?: ""
                val searchResultManager = target as SearchResultManager
                searchResultManager.dataSource = dataSource
                val appList = response?.appList
                val searchKeyWord = searchResultManager.keyword
                // An empty or missing list ends paging: the panel gets true for the third flag
                // (isDone), and a page with apps gets false, so that the next page can load.
                if (appList.isNullOrEmpty() || appList.size <= 0) {
                    // Results are shown only while the manager is active. An inactive manager
                    // drops them, but its requesting flag is still cleared.
                    if (searchResultManager.active) {
                        searchResultManager.hasMore = false
                        val resultListener = searchResultManager.listener
                        if (resultListener != null) {
                            // A missing keyword is passed as an empty string.
                            val resultList = SearchResultManager.buildResultList(searchResultManager, searchKeyWord ?: "", autoInstall, response)
                            var showFeedback = response?.feedbackEntrySwitch
                            (resultListener as SearchResultPanel).updateResult(
                                autoInstall,
                                true,
                                true,
                                resultList,
                                false,
                                protocolTag,
                                showFeedback,
                                searchResultManager.searchAppSite,
                                response?.webSearchDetail,
                                searchResultManager.requestTime,
                                response?.searchSource
                            )
                        }
                    }
                    // This flag is cleared in both branches, whatever the active flag says, so the
                    // manager can send its next request.
                    searchResultManager.requesting = false
                } else {
                    if (searchResultManager.active) {
                        searchResultManager.hasMore = true
                        // The offset moves by 16 for each non-empty page, so 0 becomes 16 and then
                        // 32.
                        searchResultManager.page = searchResultManager.page + 16
                        val resultListener = searchResultManager.listener
                        if (resultListener != null) {
                            val resultList = SearchResultManager.buildResultList(searchResultManager, searchKeyWord ?: "", autoInstall, response)
                            var showFeedback = response?.feedbackEntrySwitch
                            (resultListener as SearchResultPanel).updateResult(
                                autoInstall,
                                true,
                                false,
                                resultList,
                                false,
                                protocolTag,
                                showFeedback,
                                searchResultManager.searchAppSite,
                                response?.webSearchDetail,
                                searchResultManager.requestTime,
                                response?.searchSource
                            )
                        }
                    }
                    searchResultManager.requesting = false
                }
            }
        }
    }

    companion object {
        private const val MODE_MAIN_SEARCH = 1
        private const val MODE_PRIVACY_AGREE = 0
    }
}
