/*
 * Shows the second-level category list for one label and loads it lazily, only once the view
 * exists and the page is visible to the user. lazyLoad first checks the activity-scoped
 * ClassificationViewModel cache and falls back to requestRightData when the cache is empty. Both
 * paths end in setPageState, which shows just one of the loading view, the list, the no-network
 * layout or the no-data layout. onCreate reads the arguments and builds the bean list handed to
 * the adapter, and onCreateView needs clickListener to be set beforehand. Visibility and package
 * changes reach into each attached row's nested horizontal list to switch reporting on or off and
 * to refresh rows.
 */
package com.obtezo.appstore.lite.category

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.category.callbacks.PassThroughScrollListener
import com.obtezo.appstore.lite.R
import com.obtezo.appstore.lite.category.adapter.SecondaryCategoryItemHListAdapter
import com.obtezo.appstore.lite.category.adapter.SecondaryCategoryListAdapter
import com.obtezo.appstore.lite.corelib.base.fragment.BaseVBFragment
import com.obtezo.appstore.lite.corelib.utils.CommonUtils
import com.obtezo.appstore.lite.corelib.widgets.PageLoadingLayout
import com.obtezo.appstore.lite.databinding.FragmentRightClassificationBinding
import com.obtezo.appstore.lite.network.request.SortRightReq
import callback.AppDownloadListener
import app.util2.AppLog
import app.config.json.Category1Bean
import app.config.json.Page1Bean
import java.util.Locale

class ClassificationRightFragment : BaseVBFragment<FragmentRightClassificationBinding>() {

    /**
     * Read from the arguments in onCreate; used as the cache key in lazyLoad and as the label in
     * requests.
     */
    var labelId = 0
    /**
     * A value of 1 selects the "mainApps" page id in onCreate and any other value selects
     * "mainGames"; it is also passed to executeRequest.
     */
    private var reqType = 0
    /**
     * Holds a Page1Bean followed by a Category1Bean for this label, and is passed to the adapter
     * when the adapter is created.
     */
    private var tabList: ArrayList<Any>? = null
    /**
     * Set only by setUserVisibleHint; lazyLoad does nothing unless this and isPrepared are both
     * true.
     */
    private var isFragmentVisible = false
    /**
     * True from the end of onCreateView until onDestroyView, so lazyLoad never touches views that
     * have not been inflated.
     */
    private var isPrepared = false
    @JvmField
    var loadingLayout: PageLoadingLayout? = null
    private var refreshView: AppCompatTextView? = null
    private var rootView2: View? = null
    private var recyclerView: RecyclerView? = null
    @JvmField
    var rightAdapter: SecondaryCategoryListAdapter? = null //二级分类列表
    private var noDataLayout: ViewGroup? = null
    var noNetLayout: ViewGroup? = null
    private var viewModel: ClassificationViewModel? = null

    /**
     * Must be assigned before onCreateView, which dereferences it with !! and throws if it is
     * null; onDestroy clears it again.
     */
    var clickListener: AppDownloadListener? = null

    private fun lazyLoad() {

        AppLog.logErrorWithTag(
            TAG, String.format(
                Locale.ENGLISH, "lazyLoad " +
                        "isPrepared = %s " +
                        "isFragmentVisible = %s " +
                        "rightAdapter null = %s", isPrepared, isFragmentVisible, (rightAdapter == null)
            )
        )

        // Either event can come first. If setUserVisibleHint(true) arrives before the view exists,
        // only the flag is set, and the lazyLoad at the end of onCreateView does the loading.
        if (isPrepared && isFragmentVisible) {
            if (this.rightAdapter == null) {
                return
            }

            // The ViewModel is scoped to the hosting activity, so every fragment in that activity
            // shares one instance and its cache. A fragment that is not yet attached gets no
            // activity and gives up here.
            if (this.viewModel == null) {
                val activity: AppCompatActivity? = this.activity as AppCompatActivity?
                this.viewModel = activity?.run {
                    ViewModelProvider(this).get(ClassificationViewModel::class.java)
                }
                if (this.viewModel == null) {
                    AppLog.logErrorWithTag(TAG, "lazyLoad fail>>>>>  viewmodel not prepared")
                    return
                }
            }

            // A cached entry with a non-empty list is shown straight away; a missing entry or an
            // empty list falls through to a network request.
            val data = this.viewModel?.getCategoryAppsFromCache(labelId.toLong())
            if (data == null || CommonUtils.isListEmpty(data.list)) {
                requestRightData(labelId)
            } else {
                setPageState(CONTENT)
                val list = data.list
                if (!list.isNullOrEmpty()) {
                    this.rightAdapter?.setItems(list)
                }
            }
        }
    }

    /**
     * Walks attached children by index up to the adapter's item count. getChildAt returns null
     * past the attached children, so only rows currently laid out get reporting switched on.
     */
    override fun onVisible() {
        val recyclerList = this.recyclerView
        val rca = this.rightAdapter
        if (rca == null || recyclerList == null) return
        for (i in 0 until rca.items.size) {
            recyclerList.getChildAt(i)?.run {
                this.findViewById<RecyclerView>(R.id.rcv_list)?.run {
                    (this.adapter as? SecondaryCategoryItemHListAdapter)?.run {
                        this.setReportEnabled(true)
                    }
                }
            }
        }
    }

    /**
     * Mirror of onVisible: switches reporting off on the nested list of every attached row.
     */
    override fun onInvisible() {
        val recyclerList = this.recyclerView
        val rca = this.rightAdapter
        if (rca == null || recyclerList == null) return

        for (i in 0 until rca.items.size) {
            recyclerList.getChildAt(i)?.run {
                this.findViewById<RecyclerView>(R.id.rcv_list)?.run {
                    (this.adapter as? SecondaryCategoryItemHListAdapter)?.run {
                        this.setReportEnabled(false)
                    }
                }
            }
        }
    }

    /**
     * A null packName rebinds every nested list in the attached rows. A non-null name rebinds only
     * matching rows; for example, a match at index 3 in a nested list calls
     * notifyItemRangeChanged(3, 1). Any exception is logged and swallowed.
     */
    fun notifyPackageChanged(packName: String?) {
        AppLog.logInfoWithTag(TAG, "notifyDataSetChanged...")
        val rca = this.rightAdapter
        try {
            // Nothing to refresh when there is no adapter or it has no items.
            if (rca == null || CommonUtils.isListEmpty(rca.items)) {
                AppLog.logInfoWithTag(TAG, "notifyDataSetChanged rightAdapter = null")
                return
            }

            val recyclerList = this.recyclerView
            if (packName == null) {
                for (i in 0 until rca.items.size) {
                    recyclerList?.getChildAt(i)?.run {
                        this.findViewById<RecyclerView>(R.id.rcv_list)?.run {
                            this.adapter?.notifyDataSetChanged()
                        }
                    }
                }
                AppLog.logWarnWithTag(TAG, "notifyDataSetChanged return>>>>>packName is null")
                return
            } else {
                AppLog.logInfoWithTag(TAG, "notifyDataSetChanged start...")
                for (i in 0 until rca.items.size) {
                    recyclerList?.getChildAt(i)?.run {
                        this.findViewById<RecyclerView>(R.id.rcv_list)?.run {
                            (this.adapter as? SecondaryCategoryItemHListAdapter)?.run {
                                this.appList?.forEachIndexed { index, appInfoBto ->
                                    if (appInfoBto.packageName == packName) {
                                        this.notifyItemRangeChanged(index, 1)
                                    }
                                }
                            }
                        }
                    }
                }
            }

        } catch (e: Exception) {
            AppLog.logErrorWithTag(TAG, "notifyDataSetChanged exception>>>>>${e.message}")
            e.printStackTrace()
        }
    }

    /**
     * Without a network connection this shows the no-network page and a toast, and sends no
     * request.
     */
    fun requestRightData(labelId: Int) {
        if (!CommonUtils.isNetworkConnected()) {
            AppLog.logWarnWithTag(TAG, "requestRightData return>>>>>no net")
            setPageState(NO_NET)
            CommonUtils.showShortCenterToastById(R.string.zy_no_network_error)
            return
        }
        setPageState(LOADING)
        val req = SortRightReq().apply {
            reqType = this@ClassificationRightFragment.reqType
            this.labelId = labelId
        }
        AppLog.logInfoWithTag(TAG, "Get Classification Right Start>>>>>")

        if (this.viewModel == null) {
            val activity: AppCompatActivity? = this.activity as AppCompatActivity?
            this.viewModel = activity?.run {
                ViewModelProvider(this).get(ClassificationViewModel::class.java)
            }
            if (this.viewModel == null) {
                AppLog.logErrorWithTag(TAG, "Get Classification Right Fail>>>>> viewmodel not prepared")
                return
            }
        }

        // Both a null response or empty list on success and the error callback end in NO_DATA, so
        // the no-network page appears only through the connectivity check above.
        this.viewModel?.executeRequest(this.labelId.toLong(), reqType, { response ->
            val list = response?.list
            if (list.isNullOrEmpty()) {
                setPageState(NO_DATA)
            } else {
                setPageState(CONTENT)
                rightAdapter?.setItems(list)
            }
        }, {
            setPageState(NO_DATA)
        })
    }

    /**
     * Showing the no-data layout also hides the no-network layout; hiding it leaves the no-network
     * layout as it was.
     */
    fun setNoDataVisibility(i: Int) {
        if (i == View.VISIBLE) {
            noNetLayout?.visibility = View.GONE
        }
        noDataLayout?.visibility = i
    }

    /**
     * Showing the no-network layout also hides the no-data layout, so the two never show together
     * through these setters.
     */
    fun setNoNetVisibility(i: Int) {
        noNetLayout?.visibility = i
        if (i == View.VISIBLE) {
            noDataLayout?.visibility = View.GONE
        }
    }

    /**
     * Each of the four states shows exactly one of the loading view, list, no-network layout and
     * no-data layout, and hides the other three. Any other value changes nothing.
     */
    fun setPageState(state: Int) {
        when (state) {
            CONTENT -> {
                loadingLayout?.visibility = View.GONE
                recyclerView?.visibility = View.VISIBLE
                setNoNetVisibility(View.GONE)
                setNoDataVisibility(View.GONE)
            }
            LOADING -> {
                loadingLayout?.visibility = View.VISIBLE
                recyclerView?.visibility = View.GONE
                setNoNetVisibility(View.GONE)
                setNoDataVisibility(View.GONE)
            }
            NO_DATA -> {
                loadingLayout?.visibility = View.GONE
                recyclerView?.visibility = View.GONE
                setNoNetVisibility(View.GONE)
                setNoDataVisibility(View.VISIBLE)
            }
            NO_NET -> {
                loadingLayout?.visibility = View.GONE
                recyclerView?.visibility = View.GONE
                setNoNetVisibility(View.VISIBLE)
                setNoDataVisibility(View.GONE)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Throws if the fragment was created without an arguments bundle. A missing key reads as 0
        // for the ints, and cateName defaults to an empty string.
        val args = arguments!!
        val scene = args.getString(KEY_SCENE)
        reqType = args.getInt(KEY_REQTYPE)
        labelId = args.getInt(KEY_LABELID)
        val cateName = args.getString(KEY_CATENAME, "")

        tabList = ArrayList()
        // For example, reqType 1 gives page id "mainApps" and reqType 2 gives "mainGames"; the
        // same id fills both string fields of the Page1Bean.
        val pagePid = if (reqType == 1) "mainApps" else "mainGames"

        tabList?.add(Page1Bean(null, pagePid, pagePid))
        tabList?.add(Category1Bean(labelId.toLong(), cateName))
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {


        rootView2 = inflater.inflate(R.layout.fragment_right_classification, container, false)
        loadingLayout = rootView2?.findViewById(R.id.loading_view_right)
        refreshView = rootView2?.findViewById(R.id.tv_refresh)
        noNetLayout = rootView2?.findViewById(R.id.layout_no_net_full)
        noDataLayout = rootView2?.findViewById(R.id.layout_no_data_full)
        recyclerView = rootView2?.findViewById(R.id.right_recyclerView)
        recyclerView?.layoutManager = LinearLayoutManager(context)

        // An existing adapter is kept. onDestroyView nulls it, so a recreated view builds a fresh
        // adapter from the same tabList.
        if (rightAdapter == null) {
            rightAdapter = SecondaryCategoryListAdapter(requireActivity(), clickListener!!, tabList ?: ArrayList())
        }

        val onScrollListener = PassThroughScrollListener()
        recyclerView?.addOnScrollListener(onScrollListener)
        recyclerView?.adapter = rightAdapter

        // Retry shows the loading view and reruns lazyLoad, which still prefers cached data and
        // requests only when the cache is empty.
        refreshView?.setOnClickListener {
            setPageState(LOADING)
            lazyLoad()
        }
        // Set before the call below so that lazyLoad passes its check when the page is already
        // visible.
        isPrepared = true
        setPageState(LOADING)
        lazyLoad()
        return rootView2
    }

    override fun onDestroy() {
        super.onDestroy()
        clickListener = null
    }

    /**
     * Empties and detaches the root view and drops all view references and the adapter. Resetting
     * isPrepared stops lazyLoad from acting until the next onCreateView.
     */
    override fun onDestroyView() {
        super.onDestroyView()

        val rootView = this.rootView2
        if (rootView is ConstraintLayout) {
            rootView.removeAllViews()
        }
        this.rootView2?.parent?.let { if (it is ViewGroup) it.removeView(rootView2) }
        this.rootView2 = null

        this.noDataLayout = null
        this.noNetLayout = null
        this.loadingLayout = null
        this.refreshView = null

        this.rightAdapter = null
        this.recyclerView = null

        this.isPrepared = false
    }

    @Deprecated("Deprecated in Java")
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (this.userVisibleHint) {
            isFragmentVisible = true
            lazyLoad()
            if (noNetLayout != null && noDataLayout != null) {
                if (noNetLayout!!.visibility == View.VISIBLE && noDataLayout!!.visibility != View.VISIBLE) {
                    setNoNetVisibility(View.VISIBLE)
                } else if (noNetLayout!!.visibility != View.VISIBLE && noDataLayout!!.visibility == View.VISIBLE) {
                    setNoDataVisibility(View.VISIBLE)
                }
                recyclerView?.scrollToPosition(0)
            }
            notifyPackageChanged(null)
        } else {
            isFragmentVisible = false
        }
    }

    companion object {
        private const val TAG = "ClassificationRightFragment"

        /**
         * Argument keys read in onCreate.
         */
        private const val KEY_SCENE = "key_scene"
        private const val KEY_REQTYPE = "reqType"
        private const val KEY_LABELID = "labelId"
        private const val KEY_CATENAME = "cateName"

        // Page states handled by setPageState
        private const val LOADING = 0
        private const val CONTENT = 1
        private const val NO_DATA = 2
        private const val NO_NET = 3
    }

}
