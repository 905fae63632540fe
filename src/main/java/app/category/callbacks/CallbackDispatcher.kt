/*
 * Implements several unrelated callbacks in one Function1 class: mkey picks the branch, and each
 * branch casts the captured vm and cb objects to the types it expects. The branches page category
 * results, release a mutex, build the virus report list, launch search from a hot word or a
 * suggestion, open the jump-link app list, and finish jump-link loading with either data or an
 * ApiException. A branch's casts only succeed when its key is paired with matching vm and cb
 * objects, and the two secondary constructors fix that pairing for keys 3 and 4.
 */
package app.category.callbacks

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.text.TextUtils
import app.searchresult.AppListBlock
import app.util2.AppLog
import app.virusscan.VirusSituationUtils
import com.google.gson.Gson
import com.obtezo.appstore.lite.category.ClassDetailViewModel
import com.obtezo.appstore.lite.corelib.widgets.CommonMainTitleView
import com.obtezo.appstore.lite.network.data.AppInfoBto
import com.obtezo.appstore.lite.network.listener.ApiException
import com.obtezo.appstore.lite.network.request.ReportAppBean
import com.obtezo.appstore.lite.network.response.CategoryAppsResp
import com.obtezo.appstore.lite.network.response.ReportAppListResp
import com.obtezo.appstore.lite.search.SearchActivity
import com.obtezo.appstore.lite.search.associate.SearchAssociateListAdapter
import com.obtezo.appstore.lite.search.result.SearchResultListAdapter
import com.obtezo.appstore.lite.search.result.jumplink.JumpLinkAppListActivity
import com.obtezo.appstore.lite.search.result.jumplink.JumpLinkAppListAdapter
import com.obtezo.appstore.lite.search.result.jumplink.JumpLinkAppListViewModel
import com.obtezo.appstore.lite.virusscan.VirusSituationBean
import kotlinx.coroutines.sync.Mutex

// Callback shared by several call sites: mkey selects the behaviour, vm and cb hold the captured values.
internal class CallbackDispatcher(
    private val mkey: Int,
    private val vm: Any?,
    private val cb: Any?,
) : Function1<Any?, Unit> {

	// Unlocks the mutex without an owner.
	constructor(
		mutex: Mutex,
	) : this(3, mutex, null)

	// Matches reported risk apps against the scanned list and hands the result to onSuccess.
	constructor(
		onSuccess: Function1<*, *>,
		list: List<*>,
	) : this(4, list, onSuccess)

	override fun invoke(p1: Any?) {
		when (mkey) {
			// Advances to the next page before storing the response's page context and data
			// source, then forwards the raw response; a null response still advances the page and
			// clears both fields.
			0 -> {
				val result = p1 as CategoryAppsResp?
				val vm = vm as ClassDetailViewModel
				val onResult = cb as (Any?) -> Any?
				vm.mCurPageNum++
                vm.pageContext = result?.pageContext
                vm.pageSource = result?.dataSource
                onResult.invoke(result)
			}
			// cb is the owner passed to unlock, and the single-Mutex constructor leaves it null.
			3 -> { (vm as Mutex).unlock(cb) }
			4 -> {
				val resp = p1 as ReportAppListResp?
				com.obs.services.internal.CommonHelper.logUntagged("need report \t ", Gson().toJson(resp))
				// Clearing first makes the shared reportList hold only matches from this response,
				// so with a null response or no risk list the callback receives it empty.
				VirusSituationUtils.reportList.clear()
				if (resp != null) {
					val riskAppList: List<ReportAppBean>? = resp.riskAppList
					if (riskAppList != null) {
						for (bean in riskAppList) {
							for (situation in vm as List<VirusSituationBean>) {
								if (situation.pkg.equals(bean.packageName, ignoreCase = false)) {
									val reportList = VirusSituationUtils.reportList
									// The indexOf check keeps each situation once: two risk
									// entries for package a, matched against one scanned situation
									// for a, add it a single time.
									if (reportList.indexOf(situation) == -1) {
										reportList.add(situation)
									}
								}
							}
						}
					}
				}
                val onSuccess = cb as (Any?) -> Any?
                onSuccess.invoke(VirusSituationUtils.reportList) as Unit
			}
			// Opens the search screen with the hot word at pendingIndex in the title view's
			// searchWords, and stops without opening anything when the list is empty, the index is
			// out of range, the word is blank or no context was captured.
			5 -> {
				(vm as CommonMainTitleView)
                if (vm.searchWords.isNullOrEmpty()) {
                    AppLog.logInfoWithTag(
                        "CommonMainTitleView",
                        "ivSearchBottom debounceClick mHotSearchInfoList.isNullOrEmpty"
                    )
                    return
                }

                val hotWordsCount = vm.searchWords!!.size
                // For example, with three words a pendingIndex of 3 fails this check, is logged,
                // and nothing opens.
                if (vm.pendingIndex < 0 || vm.pendingIndex >= hotWordsCount) {
                    AppLog.logInfoWithTag(
                        "CommonMainTitleView",
                        "ivSearchBottom debounceClick mHotWordCursor < 0 || mHotWordCursor >= size"
                    )
                    return
                }
                val hotWord = vm.searchWords!![vm.pendingIndex]
                if (AppLog.isBlank(hotWord)) {
                    return
                }

                val ctx = cb as Context?
                if (ctx == null) {
                    return
                }

                try {
                    val intent = Intent(ctx, SearchActivity::class.java)
                    intent.putExtra("external_keyword", hotWord)
                    // On Android, starting an activity from a context that is not an Activity
                    // requires FLAG_ACTIVITY_NEW_TASK.
                    if (ctx !is Activity) {
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    }
                    ctx.startActivity(intent)
                } catch (e: Throwable) {
                    com.obs.services.internal.CommonHelper.logUntagged(
                        "Start activity failed: ", SearchActivity::class.java.canonicalName
                    )
                }
			}
			// Applies a chosen suggestion: writes its name into the search box, moves the cursor
			// to the end, marks the search as not the first request and runs it; an empty name or
			// a missing scope does nothing.
			6 -> {
				val adapter = vm as SearchAssociateListAdapter
                val scope = adapter.scope ?: return
                val keyword = (cb as AppInfoBto).name.orEmpty()
                if (keyword.isEmpty()) return

                val parentActivity = scope.target as SearchActivity
                parentActivity.isFirstRequest = false
                parentActivity.binding.searchInput.setText(keyword)
                parentActivity.binding.searchInput.clearFocus()
                parentActivity.binding.searchInput.setSelection(keyword.length)
                parentActivity.searchKeyWords(keyword)
			}
			// Opens the jump-link app list for the block's keyword and passes its URL list; a
			// failure to start is caught and logged.
			7 -> {
				val block = vm as AppListBlock
                if (TextUtils.isEmpty(block.keyWord)) return
                val activity = (cb as SearchResultListAdapter).activity
                val searchKeyWord = block.keyWord!!
                val urlList = block.urlList
                try {
                    val intent = Intent(activity, JumpLinkAppListActivity::class.java)
                    intent.putExtra("search_key_words", searchKeyWord)
                    intent.putStringArrayListExtra("load_web_browser", urlList)
                    activity.startActivity(intent)
                } catch (e: Throwable) {
                    com.obs.services.internal.CommonHelper.logUntagged(
                        "Start activity failed: ", JumpLinkAppListActivity::class.java.canonicalName
                    )
                }
			}
			8 -> {
				val adapter = vm as JumpLinkAppListAdapter
                adapter.callback.onClicked(cb as AppInfoBto)
			}
			// Loading is marked finished before the list is forwarded, and the else branch does
			// the same for failures.
			9 -> {
				val success = p1 as List<*>?
                val vm = vm as JumpLinkAppListViewModel
                vm.isLoading = false
                (cb as (Any?) -> Any?).invoke(success)
			}
			else -> {
				// Any key not handled above lands here, expects an ApiException and a two-argument
				// error callback, and passes on errCode and message.
				val error = p1 as ApiException
                val vm = vm as JumpLinkAppListViewModel
                vm.isLoading = false
                val onApiError = cb as (Int?, String?) -> Any?
                onApiError.invoke(error.errCode, error.message)
			}
		}
	}
}
