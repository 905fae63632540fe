/*
 * Runs one search results screen. startSearch resets the list and creates a new
 * SearchResultManager with this panel as its listener. The manager calls back through
 * updateResult, which appends result pages to the adapter, sets up the callback and need-more
 * texts, reports the search, and picks one of four screen states through showState. The view
 * fields are nullable and assigned from outside, so most steps check them before use.
 * setExposureEnabled either clears per-app exposure tracking or reports exposures, and then stores
 * the flag on the adapter.
 */
package app.binding

import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.text.style.ForegroundColorSpan
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.obtezo.appstore.lite.R
import com.obtezo.appstore.lite.corelib.utils.CommonUtils
import com.obtezo.appstore.lite.corelib.utils.GlideUtils
import com.obtezo.appstore.lite.network.response.WebSearchDetail
import com.obtezo.appstore.lite.search.SearchActivity
import com.obtezo.appstore.lite.search.SearchViewModel
import com.obtezo.appstore.lite.search.result.SearchResultListAdapter
import page.BaseSearchPage
import com.chad.library.adapter.base.module.BaseLoadMoreModule
import app.log.UiUtils
import app.dispatch.AppActionHub
import app.report.ReportUtils
import app.config.json.Page1Bean
import app.config.json.Page2Bean
import callback.AppDownloadListener
import app.search.item.SearchResultItem

class SearchResultPanel(
    context: FragmentActivity,
    downloadCallBackInterface: AppDownloadListener,
    viewModel: SearchViewModel?
) : BaseSearchPage(), SearchListener {
    /**
     * The adapter is built on first read, using activity, downloadCallback and pageId. init sets
     * activity before anything can read adapter.
     */
    private val adapterLazy = lazy { SearchResultListAdapter(activity as FragmentActivity, downloadCallback, pageId) }
    val adapter: SearchResultListAdapter
        get() = adapterLazy.value

    /**
     * Handed to each new SearchResultManager in startSearch. It may be null.
     */
    var viewModel: SearchViewModel? = null

    /**
     * Replaced on every startSearch. The previous manager is reset first.
     */
    var searchRequest: SearchResultManager? = null

    var source: String? = null
    val downloadCallback: AppDownloadListener
    val pageId = "searchresult"
    var resultList: RecyclerView? = null
    var loadMoreListener: BaseLoadMoreModule? = null
    var layoutManager: LinearLayoutManager? = null
    var loadingView: ViewGroup? = null
    var loadMoreLayout: LinearLayout? = null
    var recommendView: ViewGroup? = null
    var noResultView: ViewGroup? = null
    var footerLayout: LinearLayout? = null
    var iconView: ImageView? = null
    var titleView: TextView? = null
    var buttonView: TextView? = null
    /**
     * Holds the detail from the latest updateResult call. showState uses it to decide whether the
     * no-result screen shows the recommend card.
     */
    var detail: WebSearchDetail? = null
    /**
     * Its target is always cast to SearchActivity, so any host assigned here must wrap a
     * SearchActivity.
     */
    var searchHost: AppActionHub? = null

    var callbackView: TextView? = null
    var callbackLinkView: TextView? = null

    var needMoreView: TextView? = null

    var networkErrorView: ViewGroup? = null

    /**
     * Only search-result updates write this. showState shows loadMoreLayout only when it equals 1.
     */
    var hasMore: Int? = null
    var trackId: String? = null

    /**
     * activity must be set here because the lazy adapter casts it to FragmentActivity.
     */
    init {
        this.activity = context
        this.downloadCallback = downloadCallBackInterface
        this.viewModel = viewModel

    }

    /**
     * Resets the manager, scrolls to the top and empties the list along with its tracking fields.
     * It leaves the visible state and lastSearchWord unchanged.
     */
    fun clearResults() {
        if (searchRequest != null) {
            searchRequest!!.reset()
        }
        if (resultList != null) {
            resultList!!.scrollToPosition(0)
        }
        if (adapter != null) {
            adapter.trackSource = ""
            adapter.trackFrom = ""
            adapter.setList(ArrayList())
            adapter.notifyDataSetChanged()
        }
    }

    /**
     * The loading state is shown first. The old manager is then reset and the list is cleared and
     * retagged with the keyword and source. Only after that is a new manager built and started.
     */
    fun startSearch(keyword: String, source: String?) {
        this.source = source
        showState(STATE_LOADING)
        if (searchRequest != null) {
            searchRequest!!.reset()
        }
        if (adapter != null) {
            adapter.trackSource = keyword
            adapter.trackFrom = source
            adapter.setList(ArrayList())
            adapter.notifyDataSetChanged()
        }
        if (resultList != null) {
            resultList!!.scrollToPosition(0)
        }
        // Set before search() is called, because updateResult passes lastSearchWord to the search
        // report.
        lastSearchWord = keyword
        // Every search gets a new manager with empty package, insert and detail collections,
        // hasMore true, and all three site markers at -1. A null source is sent as an empty
        // string.
        searchRequest = SearchResultManager()
        searchRequest!!.keyword = keyword
        searchRequest!!.viewModel = viewModel
        searchRequest!!.listener = this
        searchRequest!!.active = true
        searchRequest!!.hasMore = true
        searchRequest!!.packageNames = LinkedHashSet()
        searchRequest!!.insertApps = ArrayList()
        searchRequest!!.webAppSite = -1
        searchRequest!!.searchAppSite = -1
        searchRequest!!.searchAppDetailSite = -1
        searchRequest!!.appDetails = ArrayList()
        searchRequest!!.dataSource = ""
        searchRequest!!.search(source ?: "")
    }

    /**
     * Called by the manager for both first pages and later pages. isSearchResult separates
     * first-page results from load-more pages, and isDynamicResult separates data updates from
     * failed or empty fetches.
     */
    override fun updateResult(
        isSearchResult: Boolean,
        isDynamicResult: Boolean,
        isDone: Boolean,
        appItems: ArrayList<*>?,
        isSiteEnd: Boolean,
        related: String?,
        more: Int?,
        callbackCount: Int?,
        detail: WebSearchDetail?,
        startTime: Long,
        trackId: String?
    ) {
        this.detail = detail
        this.trackId = trackId
        adapter.trackRef = trackId
        // A site end hides both callback views. A search result shows the link when more is 1 and
        // shows callbackView when callbackCount is above -1. For example, more = 1 and
        // callbackCount = 0 show both. Load-more pages leave both views as they were.
        if (isSiteEnd) {
            if (callbackView != null) {
                callbackView!!.setVisibility(View.GONE)
            }
            if (callbackLinkView != null) {
                callbackLinkView!!.setVisibility(View.GONE)
            }
        } else if (isSearchResult) {
            if (more != null && more == 1) {
                if (callbackLinkView != null) {
                    callbackLinkView!!.setVisibility(View.VISIBLE)
                }
            } else {
                if (callbackLinkView != null) {
                    callbackLinkView!!.setVisibility(View.GONE)
                }
            }
            if (callbackCount!! > -1) {
                if (callbackView != null) {
                    callbackView!!.setVisibility(View.VISIBLE)
                }
            } else {
                if (callbackView != null) {
                    callbackView!!.setVisibility(View.GONE)
                }
            }
        }
        // This reads the visibility that was just set above, so the two steps must stay in this
        // order. A visible callbackView selects the longer callback text, and otherwise the link
        // text alone is used.
        var callback = ""
        if (callbackView != null && callbackView!!.getVisibility() == View.VISIBLE) {
            callback = (activity as FragmentActivity).resources
                .getString(R.string.zy_search_callback)
        } else {
            callback = (activity as FragmentActivity).resources
                .getString(R.string.zy_search_callback_us)
        }
        var callbackContent = SpannableString(callback)
        val link = (activity as FragmentActivity).resources
            .getString(R.string.zy_search_callback_us)
        // The spans cover the first case-insensitive match of the link text. When the link text
        // itself was chosen, start is 0 and end is its length, so the whole text is covered.
        val start = callback.indexOf(link, 0, true)
        val end = start + link.length
        callbackContent.setSpan(
            WishListSpan(),
            start,
            end,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        callbackContent.setSpan(
            ForegroundColorSpan(
                (activity as FragmentActivity).resources.getColor(R.color.color_blue)
            ),
            start,
            end,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        // The highlight is transparent so that tapping the span shows no selection color.
        // LinkMovementMethod makes the TextView send touches to clickable spans inside its text.
        if (callbackLinkView != null) {
            callbackLinkView!!.setHighlightColor(
                (activity as FragmentActivity).resources.getColor(
                    R.color.transparent
                )
            )
        }
        if (callbackLinkView != null) {
            callbackLinkView!!.setText(callbackContent)
        }
        if (callbackLinkView != null) {
            callbackLinkView!!.setMovementMethod(LinkMovementMethod.getInstance())
        }

        var needmore = (activity as FragmentActivity).resources
            .getString(R.string.zy_search_need_more)
        var needmoreContent = SpannableString(needmore)
        // The same link text is found inside the need-more string. It is only colored here. The
        // tap comes from the listener on the whole view below.
        val needstart = needmore.indexOf(link, 0, true)
        val needend = needstart + link.length
        needmoreContent.setSpan(
            ForegroundColorSpan(
                (activity as FragmentActivity).resources.getColor(R.color.color_blue)
            ),
            needstart,
            needend,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        if (needMoreView != null) {
            needMoreView!!.setText(needmoreContent)
        }

        if (loadMoreLayout != null) {
            UiUtils.collectInLifecycle(loadMoreLayout!!, 800, {})
        }

        if (needMoreView != null) {
            // Tapping the need-more view asks the host SearchActivity to call showWhichView(3).
            UiUtils.collectInLifecycle(needMoreView!!, 800, {
                if (searchHost != null) {
                    val target = searchHost!!.target as SearchActivity
                    target.showWhichView(3)
                }
            })
        }
        // Each update switches the host to view 3 whenever the search input holds text.
        if (searchHost != null) {
            val target = searchHost!!.target as SearchActivity
            if (!TextUtils.isEmpty(target.binding.searchInput.text.toString())) {
                target.showWhichView(3)
            }
        }
        // Only search results update hasMore, so later pages do not overwrite the first page's
        // flag.
        if (isSearchResult) {
            hasMore = more
        }
        // A search result with a null or empty list shows the no-result state. Otherwise the page
        // is appended. The load-more module is then told the list has ended when isDone is true,
        // or that this page finished loading when it is false.
        if (isDynamicResult) {
            if (isSearchResult && (appItems == null || appItems.isEmpty())) {
                showState(STATE_SHOW_NO_RESULT)
            } else {
                // Each page is appended; clearResults and startSearch empty the list before a new
                // search. Every item of a page must be a SearchResultItem.
                adapter.addData(appItems!! as List<SearchResultItem>)
                showState(STATE_SHOW_LIST)
                if (isDone) {
                    if (loadMoreListener != null) {
                        loadMoreListener!!.loadMoreEnd()
                    }
                } else {
                    if (loadMoreListener != null) {
                        loadMoreListener!!.loadMoreComplete()
                    }
                }
            }
        } else {
            // A failed first fetch shows no-result when the site has ended, and the network error
            // state otherwise. A failed later page only marks load-more as failed. In both cases a
            // toast appears when the device is offline.
            if (isSearchResult) {
                if (isSiteEnd) {
                    showState(STATE_SHOW_NO_RESULT)
                } else {
                    showState(STATE_SHOW_NETWORK_ERROR)
                }
            } else if (loadMoreListener != null) {
                loadMoreListener!!.loadMoreFail()
            }
            if (!CommonUtils.isNetworkConnected()) {
                CommonUtils.showShortCenterToastById(R.string.zy_no_network_error)
            }
        }
        // Only search results are reported. The page path is sent as a JSON list of two beans. The
        // duration is the current time minus startTime, so a request that started 1200 ms earlier
        // reports 1200.
        if (isSearchResult) {
            val pageList = ArrayList<Any?>()
            pageList.add(Page1Bean(null, "searchPage", "searchPage"))
            pageList.add(
                Page2Bean(
                    null,
                    "searchResult",
                    "searchResult"
                )
            )
            ReportUtils.reportAppSearch(
                Gson().toJson(pageList),
                lastSearchWord,
                related,
                2,
                trackId,
                System.currentTimeMillis() - startTime
            )
        }
    }

    /**
     * This method reads adapter.reportApp before writing it at the end. Turning exposure on while
     * it was off resets tracking on every top-level app, block app and detail item in the list.
     * Turning it on while already on resets nothing.
     */
    override fun setExposureEnabled(enable: Boolean) {
        if (enable) {
            if (!adapter.reportApp) {
                for (result in adapter.data) {
                    val appInfo = result.appInfo
                    if (appInfo != null) {
                        // The last report time goes to 0, the exposed time is reset and the
                        // exposed flag is cleared. This makes each app count as not yet exposed.
                        appInfo.setLastReportTime(0L)
                        appInfo.initExposedTime()
                        appInfo.setHasExposed(false)
                    }
                    val appListBlock = result.appListBlock
                    if (appListBlock != null) {
                        val apps = appListBlock.apps
                        if (apps != null) {
                            for (app in apps) {
                                app.setLastReportTime(0L)
                                app.initExposedTime()
                                app.setHasExposed(false)
                            }
                        }
                    }
                    val appDetails = result.detailGroup
                    if (appDetails != null) {
                        val details = appDetails.items
                        if (details != null) {
                            for (detailInfo in details) {
                                detailInfo.setLastReportTime(0L)
                                detailInfo.initExposedTime()
                                detailInfo.setHasExposed(false)
                            }
                        }
                    }
                }
            }
        } else {
            // Turning exposure off sends an exposure report for each item's own app, followed by
            // every app in its block and every item in its detail group.
            val items = adapter.data
            for (item in items) {
                ReportUtils.reportExposedApp(item.appInfo)
                val appListBlock = item.appListBlock
                if (appListBlock != null) {
                    val apps = appListBlock.apps
                    if (apps != null) {
                        for (app in apps) {
                            ReportUtils.reportExposedApp(app)
                        }
                    }
                }
                val appDetails = item.detailGroup
                if (appDetails != null) {
                    val details = appDetails.items
                    if (details != null) {
                        for (detailInfo in details) {
                            ReportUtils.reportExposedApp(detailInfo)
                        }
                    }
                }
            }
        }
        // Stored last so that the check at the top of the next call sees the previous value.
        adapter.reportApp = enable
    }

    /**
     * Each state makes exactly one of loading, list, network error or no-result visible and hides
     * the rest. A state value outside the four constants changes nothing. The network error and
     * no-result states also show a toast.
     */
    fun showState(state: Int) {
        if (state == STATE_LOADING) {
            if (loadingView != null) {
                loadingView!!.setVisibility(View.VISIBLE)
            }
            if (resultList != null) {
                resultList!!.setVisibility(View.GONE)
            }
            if (loadMoreLayout != null) {
                loadMoreLayout!!.setVisibility(View.GONE)
            }
            if (networkErrorView != null) {
                networkErrorView!!.setVisibility(View.GONE)
            }
            if (noResultView != null) {
                noResultView!!.setVisibility(View.GONE)
            }
        } else if (state == STATE_SHOW_LIST) {
            if (loadingView != null) {
                loadingView!!.setVisibility(View.GONE)
            }
            if (resultList != null) {
                resultList!!.setVisibility(View.VISIBLE)
            }
            if (loadMoreLayout != null) {
                // For example, hasMore = 1 shows the load-more row, while 0 or null hides it.
                loadMoreLayout!!.setVisibility(if (hasMore != null && hasMore == 1) View.VISIBLE else View.GONE)
            }
            if (networkErrorView != null) {
                networkErrorView!!.setVisibility(View.GONE)
            }
            if (noResultView != null) {
                noResultView!!.setVisibility(View.GONE)
            }
        } else if (state == STATE_SHOW_NETWORK_ERROR) {
            if (loadingView != null) {
                loadingView!!.setVisibility(View.GONE)
            }
            if (resultList != null) {
                resultList!!.setVisibility(View.GONE)
            }
            if (loadMoreLayout != null) {
                loadMoreLayout!!.setVisibility(View.GONE)
            }
            if (networkErrorView != null) {
                networkErrorView!!.setVisibility(View.VISIBLE)
            }
            if (noResultView != null) {
                noResultView!!.setVisibility(View.GONE)
            }
            CommonUtils.showShortCenterToastById(R.string.zy_no_network_error)
        } else if (state == STATE_SHOW_NO_RESULT) {
            if (loadingView != null) {
                loadingView!!.setVisibility(View.GONE)
            }
            if (resultList != null) {
                resultList!!.setVisibility(View.GONE)
            }
            if (loadMoreLayout != null) {
                loadMoreLayout!!.setVisibility(View.GONE)
            }
            if (networkErrorView != null) {
                networkErrorView!!.setVisibility(View.GONE)
            }
            if (noResultView != null) {
                noResultView!!.setVisibility(View.VISIBLE)
            }
            CommonUtils.showShortCenterToastById(R.string.zy_search_no_result)
            // recommendView, titleView and buttonView are used without null checks. They must be
            // assigned before the no-result state is reached. The card is shown only when
            // updateResult supplied a detail.
            recommendView!!.setVisibility(if (detail == null) View.GONE else View.VISIBLE)
            if (detail != null) {
                // Glide loads the detail icon into iconView, using the dp_8 pixel size and the
                // placeholder drawable.
                GlideUtils.getInstance()
                    .loadImage(
                        activity as FragmentActivity,
                        iconView,
                        detail!!.iconUrl,
                        CommonUtils.getDimenPixelSize(
                            (activity as FragmentActivity),
                            R.dimen.dp_8
                        ),
                        R.drawable.shape_placeholder_app_icon
                    )
                titleView!!.setText(detail!!.title)
                buttonView!!.setText(detail!!.buttonText)
                // Tapping the recommend card asks the host SearchActivity to call
                // showWhichView(3).
                UiUtils.collectInLifecycle(recommendView!!, 800, {
                    if (searchHost != null) {
                        val target = searchHost!!.target as SearchActivity
                        target.showWhichView(3)
                    }
                })
            }
        }
    }

    /**
     * The state codes are private to this class. lastSearchWord lives in the companion, so every
     * panel instance shares one value. startSearch writes it and the search report reads it.
     */
    companion object {
        private const val STATE_LOADING = 0
        private const val STATE_SHOW_LIST = 1
        private const val STATE_SHOW_NETWORK_ERROR = 2
        private const val STATE_SHOW_NO_RESULT = 3
        var lastSearchWord: String? = ""
    }
}
