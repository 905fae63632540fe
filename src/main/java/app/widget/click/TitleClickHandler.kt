/*
 * Handles taps on the main title bar's search elements. Type 0 reports an entrance click for the
 * current tab and opens the search screen with the hint word being shown. The other types log and
 * forward the tap through performClick to the bottom search bar or the bottom search icon, so
 * their effect is whatever listener those views hold.
 */
package app.widget.click

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import app.config.json.Page1Bean
import com.google.gson.Gson
import com.obtezo.appstore.lite.corelib.widgets.CommonMainTitleView
import com.obtezo.appstore.lite.search.SearchActivity
import app.util2.AppLog
import app.report.ReportUtils

class TitleClickHandler(
    val titleView: CommonMainTitleView,
    val type: Int,
) : (View) -> Unit {
    override fun invoke(it: View) {
        // 0: bottom search bar, 1: right search bar, else: right search icon
        when (type) {
            0 -> {
                try {
                    AppLog.logInfoWithTag("CommonMainTitleView", "clSearchBarBottom debounceClick")
                    val extraInfoList = ArrayList<Page1Bean?>()
                    val context = titleView.hostContext
                    val index = titleView.currentIndex
                    // Only tabs 0 and 1 are reported, each with a one-element JSON list naming its
                    // page; other tabs open search without a report.
                    if (index == 0) {
                        extraInfoList.add(Page1Bean(null, "mainDiscover", "mainDiscover"))
                        ReportUtils.reportEntranceClick("mainDiscoverSearch", Gson().toJson(extraInfoList))
                    } else if (index == 1) {
                        extraInfoList.add(Page1Bean(null, "mainApps", "mainApps"))
                        ReportUtils.reportEntranceClick("mainAppSearch", Gson().toJson(extraInfoList))
                    }

                    val intent = Intent(context, SearchActivity::class.java)
                    // Starting an activity from a non-Activity context needs the new-task flag.
                    if (context !is Activity) {
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    }
                    val words = titleView.searchWords
                    // With 3 words, pendingIndex 2 passes words[2] as the hint, while 3 or -1
                    // passes none.
                    if (words != null && titleView.pendingIndex >= 0 && titleView.pendingIndex < words.size) {
                        val bundle = Bundle()
                        bundle.putString("main_search_hint", titleView.searchWords!![titleView.pendingIndex])
                        intent.putExtras(bundle)
                    }
                    context?.startActivity(intent)
                }catch (ex: Throwable) {
                    ex.printStackTrace()
                }
            }

            1 -> {
                AppLog.logInfoWithTag("CommonMainTitleView", "clSearchBarRight debounceClick")
                titleView.searchBarBottom?.performClick()
            }

            else -> {
                AppLog.logInfoWithTag("CommonMainTitleView", "ivSearchRight debounceClick")
                titleView.searchIconBottom?.performClick()
            }
        }
    }
}
