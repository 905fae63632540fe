package com.obtezo.appstore.lite.search

import app.ui.nav.TitleStyle
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.os.Looper
import android.os.RemoteException
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.activitystack.ActivityStackTracker
import app.appinfo.AppInfo
import app.binding.SearchClickHandler
import app.binding.SearchResultPanel
import app.callbacks.ViewClickDispatcher
import app.context.AppContextHolder
import app.dialog.event.AppDialogEvent
import app.dialog.event.DialogEvent
import app.dispatch.AppActionHub
import app.download3.DownloadTask
import app.download3.RestoreEventInfo
import app.horizontal.HorizontalListInitializer
import app.horizontal.HorizontalListLoadBlock
import app.horizontal.HorizontalListUpdater
import app.log.UiUtils.collectInLifecycle
import app.report.ReportUtils
import app.startup.AppInitializer
import app.util.AppUtils
import app.main.observer.ActionLambda
import app.search.SearchClickLambda
import app.search.SearchEnterKeyListener
import app.search.SearchMessageHandler
import app.search.SearchTextWatcher
import app.search.searchPre
import app.util2.AppLog
import callback.AppDownloadListener
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.obtezo.appstore.lite.R
import com.obtezo.appstore.lite.appdetail.AppDetailActivity
import com.obtezo.appstore.lite.appdetail.bean.CommonDetailBean
import com.obtezo.appstore.lite.corelib.base.activity.BaseDownloadVBActivity
import com.obtezo.appstore.lite.corelib.utils.CommonUtils
import com.obtezo.appstore.lite.corelib.utils.PrefsHelper
import com.obtezo.appstore.lite.databinding.ZyLayoutActivitySearchMainBinding
import com.obtezo.appstore.lite.databinding.ZySearchResultViewBinding
import com.obtezo.appstore.lite.download.service.DownloadInfoBean
import com.obtezo.appstore.lite.horizontalList.HorizontalListAdapter
import com.obtezo.appstore.lite.horizontalList.HorizontalListViewModel
import com.obtezo.appstore.lite.main.MainActivity
import com.obtezo.appstore.lite.network.data.AppInfoBto
import com.obtezo.appstore.lite.network.request.SearchPreReq
import com.obtezo.appstore.lite.search.adapter.SearchHistoryAdapter
import com.obtezo.appstore.lite.search.associate.SearchAssociateListAdapter
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import search.AssociateItem
import search.jumplink.BrowserJumpEvent
import search.jumplink.InstallDialogEvent
import java.lang.ref.WeakReference

/**
 * Store search: the home view (search history and the hot apps, 101171), the suggestions while
 * typing (101007) and the results (101149). searchViewType tells which one shows: 0 home, 2 suggestions, 3 results.
 */
class SearchActivity : BaseDownloadVBActivity<ZyLayoutActivitySearchMainBinding>(), AppDownloadListener {

    /** Opened from outside the app (a hot word or a search link), so back may need the main screen. */
    var mIsFinishDirect = false
    var mIsFromOutside = false
    var launcher_from: String? = null

    /** True until the user runs a search; while it holds, typing asks for suggestions. */
    var isFirstRequest = true
    var searchViewType = 0

    /** The code of the delayed suggestion message, which is also its delay in milliseconds. */
    val searchDelayMillis = 300
    var searchPreData: MutableList<AssociateItem>? = ArrayList()
    var searchAssociateAdapter: SearchAssociateListAdapter? = null
    var mInputOldKeyword: String? = null

    /** The keyword the shown suggestions belong to; passed on when a suggestion opens a detail page. */
    var pageContext: String? = null
    val mContext: FragmentActivity
        get() = this

    lateinit var mSearchAttachHandler: SearchMessageHandler
    lateinit var mSearchResultView: SearchResultPanel
    private var viewModel: SearchViewModel? = null
    private var hintWord: String? = null
    private var hotListAdapter: HorizontalListAdapter? = null
    private var externalKeyword: String? = null

    override fun getTopBarStyle(): TitleStyle = TitleStyle.TITLE_STYLE_NONE

    override fun initDownload() {
    }

    override fun initIntent(savedInstanceState: android.os.Bundle?): Boolean {
        intent?.let {
            hintWord = it.getStringExtra("main_search_hint")
            externalKeyword = it.getStringExtra("external_keyword")
            launcher_from = it.getStringExtra("launcher_from")
        }
        mIsFromOutside = !TextUtils.isEmpty(externalKeyword)
        mIsFinishDirect = mIsFromOutside || launcher_from == "search_short_cut"
        return super.initIntent(savedInstanceState)
    }

    override fun initView() {
        super.initView()
        viewModel = ViewModelProvider(this)[SearchViewModel::class.java]
        mSearchAttachHandler = SearchMessageHandler(this, Looper.getMainLooper(), 1)

        binding.backContainer.collectInLifecycle(800L, SearchClickLambda(this, 0))
        binding.clearIcon.collectInLifecycle(800L, SearchClickLambda(this, 1))
        binding.searchButton.collectInLifecycle(800L, SearchClickLambda(this, 2))
        binding.searchHome.tvClearSearchHistory.collectInLifecycle(800L, SearchClickLambda(this, 3))

        // The result page exists before the box's watcher, which may clear it.
        initResultView()
        if (!TextUtils.isEmpty(hintWord)) {
            binding.searchInput.hint = hintWord
        }
        binding.searchInput.addTextChangedListener(SearchTextWatcher(this))
        binding.searchInput.setOnKeyListener(SearchEnterKeyListener(this))

        val associateAdapter = SearchAssociateListAdapter(this, WeakReference<FragmentActivity>(this), ActivityStackTracker(this, 1))
        searchAssociateAdapter = associateAdapter
        binding.searchPreList.layoutManager = LinearLayoutManager(this)
        binding.searchPreList.adapter = associateAdapter

        showWhichView(0)
        initHotList()

        val keyword = externalKeyword
        if (!TextUtils.isEmpty(keyword)) {
            isFirstRequest = false
            binding.searchInput.setText(keyword)
            binding.searchInput.setSelection(keyword!!.length)
            searchKeyWords(keyword, "hotword")
        } else {
            // The keyboard comes up once the window is laid out.
            SearchMessageHandler(this, Looper.getMainLooper(), 0).sendEmptyMessageDelayed(0, 300L)
        }
    }

    /** Puts the result page into its frame and hands it its views. */
    private fun initResultView() {
        val resultBinding = ZySearchResultViewBinding.inflate(LayoutInflater.from(this), binding.searchResultLayout, true)
        val root = resultBinding.root
        val panel = SearchResultPanel(this, this, viewModel)
        panel.searchHost = AppActionHub(this, 0)
        val list = root.findViewById<RecyclerView>(R.id.zy_search_app_result_list)
        val layoutManager = LinearLayoutManager(this)
        list?.layoutManager = layoutManager
        list?.adapter = panel.adapter
        panel.resultList = list
        val loadMore = panel.adapter.loadMoreModule
        // The next page is asked for when the list reaches its end.
        loadMore.setOnLoadMoreListener { panel.searchRequest?.search(panel.source ?: "") }
        panel.loadMoreListener = loadMore
        panel.layoutManager = layoutManager
        panel.loadingView = root.findViewById(R.id.loading_view)
        panel.networkErrorView = root.findViewById(R.id.layout_no_net_full)
        panel.noResultView = root.findViewById(R.id.layout_search_result_no_data)
        val recommend = root.findViewById<ViewGroup>(R.id.layout_search_result_browse)
        panel.recommendView = recommend
        panel.iconView = recommend?.findViewById(R.id.iv_icon)
        panel.titleView = recommend?.findViewById(R.id.tv_desc)
        panel.buttonView = recommend?.findViewById(R.id.tv_go_search)
        panel.callbackView = root.findViewById<TextView>(R.id.tv_result_callback)
        panel.callbackLinkView = root.findViewById<TextView>(R.id.tv_callback)
        // The wish-list entry above the results, the retry of a failed search and the web search
        // of an empty result.
        panel.callbackView?.collectInLifecycle(800L, SearchClickHandler(panel, 0))
        root.findViewById<View>(R.id.tv_refresh)?.collectInLifecycle(800L, SearchClickHandler(panel, 1))
        root.findViewById<View>(R.id.tv_jump_to_browser)?.collectInLifecycle(800L, SearchClickHandler(panel, 2))
        mSearchResultView = panel
    }

    /** The hot apps on the home view, under the history (101171). */
    private fun initHotList() {
        val hotViewModel = ActionLambda(this, 13).invoke() as HorizontalListViewModel
        val adapter = HorizontalListAdapter(this, WeakReference(this))
        hotListAdapter = adapter
        val show = HorizontalListInitializer(this, null, HorizontalListUpdater(), binding.searchHome.flAd, adapter)
        hotViewModel.viewModelScope.launch {
            @Suppress("UNCHECKED_CAST")
            HorizontalListLoadBlock(hotViewModel, { list -> show(list as List<AppInfoBto?>?) }, { _, _ -> Unit }).load()
        }
    }

    /** Shows the saved search words on the home view; a click searches the word again. */
    private fun showHistory() {
        val words = readHistory()
        if (words.isEmpty()) {
            binding.searchHome.clSearchHistory.visibility = View.GONE
            return
        }
        binding.searchHome.clSearchHistory.visibility = View.VISIBLE
        binding.searchHome.rvSearchHistory.layoutManager = LinearLayoutManager(this)
        binding.searchHome.rvSearchHistory.adapter = object : SearchHistoryAdapter(this, words) {
            override fun bindWordView(word: String, holder: SearchHistoryWordsHolder) {
                holder.itemView.setOnClickListener(ViewClickDispatcher(7, this@SearchActivity, word))
            }
        }
    }

    private fun readHistory(): MutableList<String> {
        val json = PrefsHelper.getInstance("sp_name_search_data").getString("historyData")
        if (TextUtils.isEmpty(json)) {
            return ArrayList()
        }
        return try {
            Gson().fromJson<MutableList<String>>(json, object : TypeToken<MutableList<String>>() {}.type) ?: ArrayList()
        } catch (e: Exception) {
            AppLog.logWarnWithTag(TAG, "readHistory exception>>>>>" + e.message)
            ArrayList()
        }
    }

    /** The newest word goes first; a word searched again moves up; ten words are kept. */
    private fun saveHistory(keyword: String) {
        val words = readHistory()
        words.remove(keyword)
        words.add(0, keyword)
        while (words.size > 10) {
            words.removeAt(words.size - 1)
        }
        PrefsHelper.getInstance("sp_name_search_data").putString2("historyData", Gson().toJson(words), true)
    }

    /** 0 the home view, 2 the suggestions, 3 the results. */
    fun showWhichView(type: Int) {
        searchViewType = type
        binding.loadingView.visibility = View.GONE
        binding.searchHome.root.visibility = if (type == 0) View.VISIBLE else View.GONE
        binding.searchPreList.visibility = if (type == 2) View.VISIBLE else View.GONE
        binding.searchResultLayout.visibility = if (type == 3) View.VISIBLE else View.GONE
        if (type == 0) {
            showHistory()
        }
    }

    /** Runs the search for the typed word, or for the hint when nothing is typed. */
    fun disposeSearchBtnEvent(view: View?, from: String) {
        var keyword = binding.searchInput.text.toString().trim()
        if (keyword.isEmpty()) {
            keyword = hintWord?.trim() ?: ""
            if (keyword.isEmpty()) {
                AppLog.logWarnWithTag(TAG, "disposeSearchBtnEvent return>>>>>keyword is empty")
                return
            }
            binding.searchInput.setText(keyword)
            binding.searchInput.setSelection(keyword.length)
        }
        searchKeyWords(keyword, from)
    }

    /** A suggestion word was chosen. */
    fun searchKeyWords(keyword: String) {
        searchKeyWords(keyword, "associate")
    }

    private fun searchKeyWords(keyword: String, from: String) {
        AppLog.logInfoWithTag(TAG, "searchKeyWords>>>>>from=$from")
        if (mSearchAttachHandler.hasMessages(searchDelayMillis)) {
            mSearchAttachHandler.removeMessages(searchDelayMillis)
        }
        CommonUtils.hideKeyboard(this)
        saveHistory(keyword)
        showWhichView(3)
        mSearchResultView.startSearch(keyword, from)
    }

    /** Asks for the suggestions of [keyword] (101007) and shows them while the user still types. */
    fun getSearchAssociateResult(keyword: String) {
        val vm = viewModel ?: return
        pageContext = keyword
        val req = SearchPreReq(keyword)
        vm.launchRequest({ searchPre(req, keyword, vm) }, { data ->
            @Suppress("UNCHECKED_CAST")
            val items = (data as List<AssociateItem>?) ?: emptyList()
            // A search started meanwhile wins over late suggestions.
            if (isFirstRequest && searchViewType == 2) {
                searchPreData = ArrayList(items)
                searchAssociateAdapter?.setNewInstance(searchPreData)
            }
        }, { e ->
            AppLog.logWarnWithTag(TAG, "getSearchPre fail>>>>>errorCode=" + e.errCode)
        })
    }

    /** Back from a search opened outside the app: to the main screen when nothing is below. */
    fun backToMainOrFinish() {
        if (isTaskRoot) {
            val intent = Intent(this, MainActivity::class.java)
            intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
            startActivity(intent)
        }
        CommonUtils.hideKeyboard(this)
        finish()
    }

    /**
     * The search page's prompts, answered as the not-on-store page and the web-app lists answer
     * them: the search app's install prompt (21), the web app's notice (open its page in the
     * browser, or its download page), and the no-browser prompt (10: the browser's store page).
     */
    override fun processDialogCallbackEvent(dialogEvent: DialogEvent) {
        super.processDialogCallbackEvent(dialogEvent)
        if (dialogEvent is AppDialogEvent && dialogEvent.code == 21 && dialogEvent.eventType in 0..1) {
            ReportUtils.reportSyyInstallDialogClick(dialogEvent.eventType, dialogEvent.searchWord, dialogEvent.logicalSource, dialogEvent.searchFrom, dialogEvent.trackData)
            if (dialogEvent.eventType == 1) {
                AppDetailActivity.commonStartAutoDownload(this, CommonDetailBean(null, dialogEvent.packageName), true)
            }
        } else if (dialogEvent is BrowserJumpEvent && dialogEvent.kind == 0) {
            AppInitializer.setAppLoadingHint(!dialogEvent.hintDisabled)
            AppUtils.openInBrowser(this, dialogEvent.url, dialogEvent.browserPkg)
        } else if (dialogEvent is InstallDialogEvent && dialogEvent.kind == 0) {
            AppInitializer.setAppLoadingHint(!dialogEvent.hintDisabled)
            AppUtils.startJumpLinkDownload(this, dialogEvent.appInfo)
        } else if (dialogEvent is AppDialogEvent && dialogEvent.kind == 1 && dialogEvent.code == 10) {
            AppUtils.openDetailsByScheme(this, dialogEvent.scheme)
        }
    }

    override fun addAppDownload(downloadInfoBean: DownloadInfoBean, flag: Boolean) {
        addDownloadApk(downloadInfoBean, flag)
    }

    override fun pauseAppDownload(taskId: String): Boolean {
        return try {
            pauseDownloadApk(taskId)
        } catch (e: RemoteException) {
            AppLog.logErrorWithTag(TAG, "pauseAppDownload exception>>>>>" + e.message)
            false
        }
    }

    override fun cancelAppDownload(appInfoList: List<AppInfo>) {
    }

    /** Redraws the rows of [packageName] in the hot apps, the suggestions and the results. */
    private fun refreshPackage(packageName: String?) {
        HorizontalListUpdater.notifyPackageUpdated(hotListAdapter, packageName)
        searchAssociateAdapter?.refreshPackage(packageName)
        if (this::mSearchResultView.isInitialized) {
            mSearchResultView.adapter.notifyDataSetChanged()
        }
    }

    override fun onDownloadStart(eventInfo: DownloadTask) = refreshPackage(eventInfo.packageName)
    override fun onDownloadProgress(eventInfo: DownloadTask) = refreshPackage(eventInfo.packageName)
    override fun onDownloadPause(eventInfo: DownloadTask) = refreshPackage(eventInfo.packageName)
    override fun onDownloadFailed(eventInfo: DownloadTask, errorCode: Int) = refreshPackage(eventInfo.packageName)
    override fun onDownloadError(eventInfo: DownloadTask, errorCode: Int) = refreshPackage(eventInfo.packageName)
    override fun onDownloadComplete(eventInfo: DownloadTask) = refreshPackage(eventInfo.packageName)
    override fun onInstalling(eventInfo: DownloadTask) = refreshPackage(eventInfo.packageName)
    override fun onInstallFailed(eventInfo: DownloadTask, errorCode: Int) = refreshPackage(eventInfo.packageName)
    override fun onInstallError(eventInfo: DownloadTask, errorCode: Int) = refreshPackage(eventInfo.packageName)
    override fun onInstallSuccess(eventInfo: DownloadTask) = refreshPackage(eventInfo.packageName)
    override fun onRestoreInit(info: RestoreEventInfo) = refreshPackage(info.packageName)
    override fun onRestoreWaiting(info: RestoreEventInfo) = refreshPackage(info.packageName)
    override fun onRestoring(info: RestoreEventInfo) = refreshPackage(info.packageName)
    override fun onRestoreSuccess(info: RestoreEventInfo) = refreshPackage(info.packageName)
    override fun onRestoreRetry(info: RestoreEventInfo) = refreshPackage(info.packageName)
    override fun onRestoreFailed(info: RestoreEventInfo) = refreshPackage(info.packageName)
    override fun onRestoreContinue(info: RestoreEventInfo) = refreshPackage(info.packageName)
    override fun onResetNotDownload(info: RestoreEventInfo) = refreshPackage(info.packageName)

    override fun onDestroy() {
        if (this::mSearchAttachHandler.isInitialized) {
            mSearchAttachHandler.removeCallbacksAndMessages(null)
        }
        super.onDestroy()
    }

    companion object {
        /**
         * True when [text] is what the clipboard holds, that is, the change to the search box was
         * a paste.
         */
        @JvmStatic
        fun isCopy(text: String?): Boolean {
            if (TextUtils.isEmpty(text)) {
                return false
            }
            return try {
                val clipboard = AppContextHolder.getContext()
                    .getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager?
                val clip = clipboard?.primaryClip
                if (clip == null || clip.itemCount == 0) {
                    false
                } else {
                    TextUtils.equals(clip.getItemAt(0).coerceToText(AppContextHolder.getContext()), text)
                }
            } catch (e: Exception) {
                false
            }
        }
    }
}
