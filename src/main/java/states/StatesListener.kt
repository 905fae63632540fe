/*
 * Contract between a page and the code that shows its loading, empty and retry states: each state
 * has two getters, one for a view and one for a layout id, and two callbacks hand back the loading
 * and retry views once they are built.
 */
package states

import android.view.View

/**
 * What a page gives its loading, empty and retry states: a layout id or a view of its own for each
 * (0 and null mean the default), and a call when the loading or retry view is made.
 */
interface StatesListener {
    fun customLoadingView(): View?

    fun customLoadingLayoutId(): Int

    fun customEmptyView(): View?

    fun customEmptyLayoutId(): Int

    fun customRetryView(): View?

    fun customRetryLayoutId(): Int

    fun onLoadingViewCreated(loadingView: View)

    fun onRetryViewCreated(retryView: View)
}
