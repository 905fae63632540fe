/*
 * A FrameLayout that holds one content view and optional empty, loading and retry views as
 * children, and switches between them by making one visible and hiding the other three. wrap must
 * run first, so the layout takes the content view's place in its parent. The set calls add each
 * state view as a child, either inflated from a layout id or passed in directly. The show calls
 * then pick one of the four held views through showView.
 */
package com.obtezo.appstore.lite.corelib.base.loadretry

import android.content.Context
import android.util.AttributeSet
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

/**
 * Frame that stacks content, empty, loading and retry views as children and shows one at a time;
 * wrap puts it in the content view's place and makes that view its content.
 */
class LoadingAndRetryLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = -1
) : FrameLayout(context, attrs, defStyleAttr) {
    /**
     * Built from the layout's own context and used only by the layout-id overloads of the set
     * calls.
     */
    private val inflater: LayoutInflater = LayoutInflater.from(context)
    /**
     * The four held views are null until wrap or the matching set call runs, and showView skips
     * null ones.
     */
    private var contentView: View? = null
    private var emptyView: View? = null
    private var loadingView: View? = null
    private var retryView: View? = null

    /**
     * Takes [view]'s place in its parent, with the same index and layout params, and holds it as
     * the content view.
     */
    fun wrap(view: View) {
        // If the view has no parent yet, this layout is not inserted anywhere, and the caller must
        // attach it.
        val parent = view.parent as? ViewGroup
        if (parent != null) {
            val index = parent.indexOfChild(view)
            val params = view.layoutParams
            // The view is removed before this layout is added, because a view cannot be added to a
            // second parent while it still has one. The layout reuses the view's index, so the
            // sibling order stays the same: a view at index 2 is replaced by this layout at index
            // 2.
            parent.removeView(view)
            parent.addView(this, index, params)
        }
        // The old layout params now belong to this layout, so the content view is given fresh ones
        // and fills the frame.
        addView(view, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        contentView = view
    }

    /**
     * Inflating with this as root but not attaching builds the XML root's params for a
     * FrameLayout. The View overload then does the adding, and the inflated view is returned to
     * the caller.
     */
    fun setEmptyView(layoutId: Int): View = inflater.inflate(layoutId, this, false).also { setEmptyView(it) }

    fun setLoadingView(layoutId: Int): View = inflater.inflate(layoutId, this, false).also { setLoadingView(it) }

    fun setRetryView(layoutId: Int): View = inflater.inflate(layoutId, this, false).also { setRetryView(it) }

    /**
     * Does nothing if wrap was never called.
     */
    fun showContentView() = showView(contentView)

    fun showLoadingView() = showView(loadingView)

    fun showEmptyView() = showView(emptyView)

    fun showRetryView() = showView(retryView)

    /**
     * The old empty view is removed and the new one is appended last, so it draws above the
     * earlier children. It stays visible until the next show call runs.
     */
    fun setEmptyView(emptyView: View?): View {
        if (this.emptyView != null) {
            Log.w("LoadingAndRetryLayout","you have already set a empty view and would be instead of this new one.")
        }
        removeView(this.emptyView)
        addView(emptyView)
        this.emptyView = emptyView
        // A clickable overlay consumes touches, so taps do not reach the views beneath it.
        this.emptyView!!.isClickable = true
        return this.emptyView!!
    }

    fun setLoadingView(loadingView: View?): View {
        if (this.loadingView != null) {
            Log.w("LoadingAndRetryLayout","you have already set a loading view and would be instead of this new one.")
        }
        removeView(this.loadingView)
        addView(loadingView)
        this.loadingView = loadingView
        this.loadingView!!.isClickable = true
        return this.loadingView!!
    }

    fun setRetryView(retryView: View?): View {
        if (this.retryView != null) {
            Log.w("LoadingAndRetryLayout","you have already set a retry view and would be instead of this new one.")
        }
        removeView(this.retryView)
        addView(retryView)
        this.retryView = retryView
        this.retryView!!.isClickable = true
        return this.retryView!!
    }

    /**
     * The argument is matched against the held views in a fixed order: loading, retry, content,
     * then empty. If one view fills two roles, the first match wins. A view that matches none of
     * them changes nothing.
     */
    fun showView(view: View?) {
        if (view == null) {
            return
        }
        if (view == loadingView) {
            loadingView?.visibility = VISIBLE
            retryView?.visibility = GONE
            emptyView?.visibility = GONE
            contentView?.visibility = GONE
        } else if (view == retryView) {
            retryView?.visibility = VISIBLE
            loadingView?.visibility = GONE
            emptyView?.visibility = GONE
            contentView?.visibility = GONE
        } else if (view == contentView) {
            contentView?.visibility = VISIBLE
            loadingView?.visibility = GONE
            emptyView?.visibility = GONE
            retryView?.visibility = GONE
        } else if (view == emptyView) {
            emptyView?.visibility = VISIBLE
            loadingView?.visibility = GONE
            contentView?.visibility = GONE
            retryView?.visibility = GONE
        }
    }

    companion object {
        const val STATE_NONE: Int = 0X00
    }

}
