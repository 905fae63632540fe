/*
 * Turns a click on the search results panel into one of three actions, chosen by the click type
 * fixed at construction. Type 0 opens the wish-list screen with the panel's last search word. Type
 * 1 repeats the search with that word and the panel's track id. Any other value hands the search
 * to an external browser package. When that package is missing, a prompt dialog offering to
 * install it is shown instead, and both browser outcomes are reported through ReportUtils.
 */
package app.binding

import android.content.ActivityNotFoundException
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.view.View
import androidx.fragment.app.FragmentActivity
import app.config.json.Page1Bean
import app.config.json.Page2Bean
import app.dialog.action.PromptDialogArgs
import app.report.ReportUtils
import app.util2.AppLog
import app.util2.PackageUtil
import com.google.gson.Gson
import com.obtezo.appstore.lite.R
import com.obtezo.appstore.lite.wishlist.AddWishListActivity

/**
 * clickType selects the branch in invoke; only 0 and 1 have their own branch, and every other
 * value takes the browser path.
 */
class SearchClickHandler(
    private val searchResultPanel: SearchResultPanel,
    private val clickType: Int
) : (View) -> Unit {
    
    override fun invoke(v: View) {
        when (clickType) {
            0 -> {
                AppLog.logInfoWithTag("Z_APPSTORE_LITE", "tvResultCallback click")
                // A null panel activity leaves context null, so the click does nothing.
                val context: Context? = searchResultPanel.activity as FragmentActivity?
                context?.let { activity ->
                    try {
                        val intent = Intent(activity, AddWishListActivity::class.java)
                            .apply {
                                putExtra("keyWord", SearchResultPanel.lastSearchWord)
                            }
                        activity.startActivity(intent)
                    } catch (th: Throwable) {
                        // Any failure to start the screen is logged with the target class name and
                        // swallowed, so the click never crashes.
                        com.obs.services.internal.CommonHelper.logUntagged("Start activity failed: ", AddWishListActivity::class.java.canonicalName)
                    }
                }
            }
            1 -> {
                // A null last search word is sent as an empty string.
                searchResultPanel.startSearch(SearchResultPanel.lastSearchWord ?: "", searchResultPanel.trackId)
            }
            else -> {
                val isInstalledBrowser = PackageUtil.isPackageInstalled(searchResultPanel.activity as FragmentActivity, "com.obtezo.browser")
                if (!isInstalledBrowser) {
                    // Two page beans that describe where the prompt came from; they are serialized
                    // to JSON as the dialog's sceneInfo below.
                    val list = ArrayList<Any>()
                    list.add(Page1Bean(null, "searchPage", "searchPage"))
                    list.add(Page2Bean(null, "searchResult", "searchResult"))
                    
                    val promptDialogArgs = PromptDialogArgs(21).apply {
                        titleRes = R.string.zy_install_search_app
                        contentString =
                            (searchResultPanel.activity as FragmentActivity).getString(
                                R.string.zy_install_search_app_tip,
                                SearchResultPanel.lastSearchWord
                            )
                        rightBtnRes = R.string.zy_install_search_app_confirm
                        leftBtnRes = R.string.zy_install_search_app_cancel
                        // The browser package name travels with the dialog as its extra data.
                        extraData = "com.obtezo.browser"
                        searchWord = SearchResultPanel.lastSearchWord
                        logicalSource = searchResultPanel.trackId
                        searchFrom = searchResultPanel.source
                        sceneInfo = Gson().toJson(list)
                    }
                    
                    promptDialogArgs.createDialog().showByTag(
                        searchResultPanel.activity as FragmentActivity,
                        "SearchAppDetailInstallDialog"
                    )
                    
                    // Reports -1 as the second argument; the direct launch reports 0 after
                    // starting the activity.
                    ReportUtils.reportCallExternalInterface(
                        1,
                        -1,
                        "browser not install"
                    )
                } else {
                    try {
                        // runCatching captures any exception thrown in this block, so a failed
                        // launch skips the success report below.
                        runCatching {
                            val intent = Intent("android.intent.action.VIEW").apply {
                                component = ComponentName(
                                    "com.obtezo.browser",
                                    "com.obtezo.browser.App"
                                )
                                // A null panel detail makes !! throw before startActivity; the
                                // deeplink goes in the uri extra.
                                putExtra("uri", searchResultPanel.detail!!.deeplink)
                                // NEW_TASK starts the target in its own task, and CLEAR_TOP clears
                                // any activities above an existing instance of it.
                                flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
                            }
                            
                            (searchResultPanel.activity as FragmentActivity).startActivity(intent)
                            
                            ReportUtils.reportCallExternalInterface(
                                1,
                                0,
                                "Success"
                            )
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                        // Only the two common launch exceptions are reported by class name; any
                        // other reports its message, which may be null.
                        val message = when (e) {
                            is ActivityNotFoundException -> "ActivityNotFoundException"
                            is SecurityException -> "SecurityException"
                            else -> e.message
                        }
                        
                        ReportUtils.reportCallExternalInterface(
                            1,
                            -1,
                            message
                        )
                    }
                }
            }
        }
    }
}
