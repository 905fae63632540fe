/*
 * Builds the main-screen title bar with a search entry whose placement depends on the device type.
 * Phones get only the bottom search bar. Pads also get a right-hand bar and show one of the two
 * according to orientation. The constructor inflates the layout, looks up the views, attaches the
 * click handlers and picks the first layout through selectSearchLayout, which records its choice
 * in isRightSearchShown. updateSearchWords reads that flag to place a placeholder when no words
 * arrive; otherwise it stores the list and signals searchHandler.
 */
package com.obtezo.appstore.lite.corelib.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import com.obtezo.appstore.lite.R
import com.obtezo.appstore.lite.apprestore.util.AppEventHandler
import com.obtezo.appstore.lite.corelib.utils.CommonUtils
import ipc.migrate.StringUtils2
import coroutine.CoroutineScopeUtil
import app.log.UiUtils.setGone
import app.category.callbacks.CallbackDispatcher
import app.log.UiUtils.collectInLifecycle
import app.widget.click.TitleClickHandler
import app.log.UiUtils.setTextColorRes
import app.log.UiUtils.setVisible

class CommonMainTitleView @kotlin.jvm.JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : LinearLayout(context, attrs, defStyleAttr) {
    val titleText: AppCompatTextView?
    var searchBarBottom: ViewGroup? = null
    var searchBarRight: ViewGroup? = null
    var searchIconBottom: AppCompatImageView? = null
    var searchIconRight: AppCompatImageView? = null
    var bottomWordView: AnimTextView? = null
    var rightWordView: AnimTextView? = null

    /**
     * Created as a property initializer, which runs before the init block, so it already exists
     * whenever updateSearchWords sends to it.
     */
    val searchHandler = AppEventHandler(this)

    var searchWords: List<String?>? = null
    var currentIndex = -1
    var pendingIndex = -1

    /** The main-screen tab the title is shown on: 0 discover, 1 categories, 2 me. */
    var position = 0

    // 设备类型为 2 时按平板布局处理
    val isPad = CoroutineScopeUtil.deviceType == 2
    var isRightSearchShown = true

    /**
     * Keeps the constructor context as a property so updateSearchWords can load strings after
     * construction.
     */
    val hostContext = context

    init {
        orientation = VERTICAL
        // With attachToRoot true, inflate returns this view itself, so the lookups below search
        // the freshly added children.
        val titleView = LayoutInflater.from(context).inflate(R.layout.zy_common_main_title_view, this, true)

        titleText = titleView.findViewById(R.id.tv_title)
        titleText?.setTextColorRes(context, R.color.color_title_1)
        // Only pads look up the right-hand bar, icon and word view. On phones those three fields
        // stay null, and every later use of them sits inside an isPad branch.
        if (isPad) {
            searchBarBottom = titleView.findViewById(R.id.cl_search_bar_bottom)
            searchBarRight = titleView.findViewById(R.id.cl_search_bar_right)
            searchIconBottom = titleView.findViewById(R.id.iv_search_bottom)
            searchIconRight = titleView.findViewById(R.id.iv_search_right)
            bottomWordView = titleView.findViewById(R.id.tv_word_bottom)
            rightWordView = titleView.findViewById(R.id.tv_word_right)
        } else {
            searchBarBottom = titleView.findViewById(R.id.cl_search_bar_bottom)
            searchIconBottom = titleView.findViewById(R.id.iv_search_bottom)
            bottomWordView = titleView.findViewById(R.id.tv_word_bottom)
        }

        // The bars open the search page; the bottom icon searches the hot word shown; the right
        // bar and icon click their bottom twins, so each action has one launch and report path.
        searchBarBottom?.collectInLifecycle(800L, TitleClickHandler(this, 0))

        if (isPad) {
            searchBarRight?.collectInLifecycle(800L, TitleClickHandler(this, 1))
        }

        // Unlike the other three click targets, the bottom icon gets a CallbackDispatcher built
        // from 5, this view and the context instead of a TitleClickHandler.
        searchIconBottom?.collectInLifecycle(800L, CallbackDispatcher(5, this, context))

        if (isPad) {
            searchIconRight?.collectInLifecycle(800L, TitleClickHandler(this, 2))
        }
        StringUtils2.logBoolean("isPad = ", "CommonMainTitleView", isPad)
        // Pads start in the layout matching the current orientation; phones always pass true,
        // which shows the bottom bar.
        if (isPad) {
            selectSearchLayout(CommonUtils.isPortrait())
        } else {
            selectSearchLayout(true)
        }
    }

    /**
     * On a pad it shows exactly one search bar. For example, false hides the bottom bar, shows the
     * right bar and sets isRightSearchShown to false.
     */
    fun selectSearchLayout(isPortraitLayout: Boolean) {
        // Stored before the isPad check, so phones record the argument too even though their
        // layout ignores it; updateSearchWords depends on this flag.
        isRightSearchShown = isPortraitLayout
        if (isPad) {
            val left = searchBarBottom
            val right = searchBarRight
            if (isPortraitLayout) {
                left.setVisible()
                right.setGone()
            } else {
                left.setGone()
                right.setVisible()
            }
        } else {
            searchBarBottom.setVisible()
        }
    }

    /**
     * Null or empty input only writes the search_no_input placeholder into the word view of the
     * visible bar and returns, leaving searchWords unchanged and sending nothing. For example, a
     * pad in landscape has isRightSearchShown false, so the placeholder goes to rightWordView.
     */
    fun updateSearchWords(words: List<String?>?) {
        if (words == null || words.size == 0) {
            val context = hostContext
            if (isPad) {
                // True here means the portrait layout, where the bottom bar is the visible one.
                if (isRightSearchShown) {
                    bottomWordView?.setText(context.getString(R.string.search_no_input))
                } else {
                    rightWordView?.setText(context.getString(R.string.search_no_input))
                }
            } else {
                bottomWordView?.setText(context.getString(R.string.search_no_input))
            }

            return
        }
        // Stored before the message is sent, so searchHandler finds the new list when it handles
        // it.
        searchWords = words
        // Sends message 1000 to searchHandler with a delay of 0.
        searchHandler.sendEmptyMessageDelayed(1000, 0)
    }
}
