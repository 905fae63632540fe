/*
 * createView builds the RecyclerView and its adapter and hands scrolling to OutsideScrollListener.
 * refresh starts at page 1, and loadPage in the companion runs every request. The paging state
 * (pageNum, loading, hasMore) lives on the instance. Each answer is appended to the shared
 * appList, which the adapter then shows.
 */
package com.obtezo.appstore.lite.category

import android.content.Context
import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.util2.AppLog
import callback.AppDownloadListener
import com.obtezo.appstore.lite.category.adapter.ClassDetailAdapter
import com.obtezo.appstore.lite.network.data.AppInfoBto
import com.obtezo.appstore.lite.network.request.GetLabelAppListReq
import com.obtezo.appstore.lite.network.source.Injection
import java.lang.ref.WeakReference
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The apps of one category, loaded page after page (101052) as the list scrolls. A request made
 * while one is running, or after a page came back empty, is ignored; the footer shows while more
 * may come.
 */
class CategoryDetailView(
    private val activity: FragmentActivity,
    private val listener: AppDownloadListener,
    private val appList: ArrayList<AppInfoBto>,
    private val cateId: Long
) {
    private var adapter: ClassDetailAdapter? = null
    /**
     * Last page loaded; 0 until the first answer arrives.
     */
    private var pageNum = 0
    /**
     * True while a request runs; any further loadPage call returns at once.
     */
    private var loading = false
    /**
     * Turns false after an empty page, which blocks every page after the first.
     */
    private var hasMore = true

    fun currentContext(): Context = activity

    fun createView(): View {
        // The adapter holds the download listener only weakly.
        val classDetailAdapter = ClassDetailAdapter(activity, WeakReference(listener))
        adapter = classDetailAdapter
        return RecyclerView(activity).apply {
            layoutManager = LinearLayoutManager(activity, RecyclerView.VERTICAL, false)
            adapter = classDetailAdapter
            addOnScrollListener(OutsideScrollListener(this@CategoryDetailView))
        }
    }

    /** Loads the first page when nothing is listed yet, else redraws the rows. */
    fun refresh() {
        if (appList.isEmpty()) {
            // A list that already holds apps is redrawn as it is, not fetched again.
            loadPage(this, 1)
        } else {
            adapter?.notifyDataSetChanged()
        }
    }

    fun onOrientationChanged() {
        adapter?.notifyDataSetChanged()
    }

    /** Redraws the rows, so a download or restore state change shows. */
    fun updateTaskState(packageName: String?) {
        adapter?.notifyDataSetChanged()
    }

    companion object {
        /**
         * The page after the last one loaded: 1 before any answer, 4 after page 3.
         */
        fun nextPage(view: CategoryDetailView): Int = view.pageNum + 1

        fun loadPage(view: CategoryDetailView, page: Int) {
            // Page 1 is always allowed unless a request is running. After page 3 came back empty,
            // loadPage(view, 4) returns at once.
            if (view.loading || (page > 1 && !view.hasMore)) {
                return
            }
            view.loading = true
            val req = GetLabelAppListReq().apply {
                setLabelId(view.cateId)
                setPageNum(page)
            }
            view.activity.lifecycleScope.launch {
                val list = try {
                    // The network call runs on the IO dispatcher. The rest runs on the activity's
                    // main-thread scope, which drops it if the activity is destroyed.
                    val resp = withContext(Dispatchers.IO) { Injection.provideRepository().getClassificationMore(req) }
                    if (resp.isSuccess()) resp.data?.appList else null
                } catch (e: Exception) {
                    AppLog.logErrorWithTag("CategoryDetailView", "loadPage exception>>>>>" + e.message)
                    // An exception and an answer that is not a success both end as null.
                    null
                }
                // Cleared before the null check, so a failed page can be asked for again; pageNum
                // and hasMore stay as they were.
                view.loading = false
                if (list == null) {
                    return@launch
                }
                view.pageNum = page
                // An empty page also hides the footer below.
                view.hasMore = list.isNotEmpty()
                view.appList.addAll(list)
                view.adapter?.let {
                    it.items = view.appList
                    it.footerHidden = !view.hasMore
                    it.notifyDataSetChanged()
                }
            }
        }
    }
}
