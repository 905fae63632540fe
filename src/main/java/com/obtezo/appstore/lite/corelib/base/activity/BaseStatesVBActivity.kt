/*
 * Base activity that wraps its root view in a LoadingAndRetryLayout during initView and switches
 * it among content, loading, empty and retry states. The DispatchCallback stores the layout as
 * primary and this activity as secondary. initView reads the custom* overrides through the
 * secondary to pick each state's view: a nonzero layout id first, then a custom View, then a
 * bundled default layout. Returning false from supportLoadAndRetry leaves loadRetryHelper null,
 * and the show methods then do nothing.
 */
package com.obtezo.appstore.lite.corelib.base.activity

import android.view.View
import androidx.viewbinding.ViewBinding
import app.callbacks.DispatchCallback
import com.obtezo.appstore.lite.R
import com.obtezo.appstore.lite.corelib.base.loadretry.LoadingAndRetryLayout
import states.StatesListener

/**
 * desc   : 支持内容、加载中、空数据、重试状态切换的页面基类
 */
abstract class BaseStatesVBActivity<VB : ViewBinding> : BaseVBActivity<VB>(), StatesListener {
    /**
     * Stays null until initView runs, and for good when supportLoadAndRetry returns false.
     */
    var loadRetryHelper: DispatchCallback? = null

    /**
     * Does nothing if the helper or its primary is null, so calling it before initView has no
     * effect.
     */
    fun showContentView() {
        loadRetryHelper?.run {
            (primary as LoadingAndRetryLayout?)?.showContentView()
        }
    }

    fun showLoadingView() {
        loadRetryHelper?.run {
            (primary as LoadingAndRetryLayout?)?.showLoadingView()
        }
    }

    fun showEmptyView() {
        loadRetryHelper?.run {
            (primary as LoadingAndRetryLayout?)?.showEmptyView()
        }
    }

    fun showRetryView() {
        loadRetryHelper?.run {
            (primary as LoadingAndRetryLayout?)?.showRetryView()
        }
    }

    /**
     * Returning null and 0 from these defaults makes initView fall back to the bundled layouts for
     * each state.
     */
    override fun customLoadingView(): View? = null

    override fun customLoadingLayoutId(): Int  = 0

    override fun customEmptyView(): View? = null

    override fun customEmptyLayoutId(): Int  = 0

    open fun supportLoadAndRetry(): Boolean = true

    override fun onLoadingViewCreated(loadingView: View) {}

    open fun onEmptyViewCreated(emptyView: View) {}

    override fun onRetryViewCreated(retryView: View) {}

    override fun customRetryView(): View? = null

    override fun customRetryLayoutId(): Int = 0

    override fun initView() {
        super.initView()
        if (supportLoadAndRetry()){
            loadRetryHelper = DispatchCallback(1, false)
            loadRetryHelper?.run {
                secondary = this@BaseStatesVBActivity
                // wrap puts the state layout around the root view, which onCreate set as the
                // content before initView.
                primary = LoadingAndRetryLayout(rootView!!.context)
                (primary as LoadingAndRetryLayout).wrap(rootView!!)
                // Reading the choices through the secondary listener means subclass overrides of
                // the custom* methods take effect.
                val mStatesListener = secondary as StatesListener
                // 错误面
                var view: View? = null
                // A nonzero layout id takes precedence, so a subclass giving both an id and a View
                // gets the id.
                if (mStatesListener.customRetryLayoutId() != 0 || mStatesListener.customRetryView() != null) {
                    val retryLayoutId = mStatesListener.customRetryLayoutId()
                    if (retryLayoutId != 0) {
                        view = (primary as LoadingAndRetryLayout).setRetryView(retryLayoutId)
                    } else {
                        view = (primary as LoadingAndRetryLayout).setRetryView(mStatesListener.customRetryView()!!)
                    }
                } else {
                    if (mStatesListener.customRetryLayoutId() == 0) {
                        // With neither a custom id nor a custom View, the retry state uses
                        // layout_no_net_full.
                        view = (primary as LoadingAndRetryLayout).setRetryView(R.layout.layout_no_net_full)
                    }
                }
                view?.also {
                    (secondary as? StatesListener)?.onRetryViewCreated(it)
                }

                // 空面
                if ((secondary as StatesListener).customEmptyLayoutId() != 0 || (secondary as StatesListener).customEmptyView() != null) {
                    // The same precedence applies, with layout_no_data_full as the default; the
                    // view that setEmptyView returns is not passed to onEmptyViewCreated.
                    val emptyLayoutId = (secondary as StatesListener).customEmptyLayoutId()
                    if (emptyLayoutId != 0) {
                        (primary as LoadingAndRetryLayout).setEmptyView(emptyLayoutId)
                    } else {
                        (primary as LoadingAndRetryLayout).setEmptyView((secondary as StatesListener).customEmptyView()!!)
                    }
                } else {
                    if ((secondary as StatesListener).customEmptyLayoutId() == 0) {
                        (primary as LoadingAndRetryLayout).setEmptyView(R.layout.layout_no_data_full)
                    }
                }

                // loading面
                view = null
                // view was reset to null just above, so the retry view is never handed to
                // onLoadingViewCreated; the default here is layout_loading_full.
                if ((secondary as StatesListener).customLoadingLayoutId() != 0 || (secondary as StatesListener).customLoadingView() != null) {
                    val loadingLayoutId = (secondary as StatesListener).customLoadingLayoutId()
                    if (loadingLayoutId != 0) {
                        view = (primary as LoadingAndRetryLayout).setLoadingView(loadingLayoutId)
                    } else {
                        view = (primary as LoadingAndRetryLayout).setLoadingView((secondary as StatesListener).customLoadingView()!!)
                    }
                } else {
                    if ((secondary as StatesListener).customLoadingLayoutId() == 0) {
                        view = (primary as LoadingAndRetryLayout).setLoadingView(R.layout.layout_loading_full)
                    }
                }
                // Receives the view that setLoadingView returned, so a subclass can set up
                // whatever was inflated or attached.
                view?.also {
                    (secondary as? StatesListener)?.onLoadingViewCreated(it)
                }
            }
        }
    }
}
