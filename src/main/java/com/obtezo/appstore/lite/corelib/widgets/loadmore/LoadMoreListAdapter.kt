/*
 * Base RecyclerView adapter that appends pages of items and puts a footer row after them.
 * Subclasses supply content view types, holder creation and binding. The adapter places the footer
 * at position items.size and reports one extra item. While the adapter is attached, a scroll
 * listener asks loadAction for more when the last visible position reaches the end, unless
 * loadState is 2. appendItems, showLoading and showLoadError set loadState, and the footer reads
 * it to show a spinner, a failure message or nothing.
 */
package com.obtezo.appstore.lite.corelib.widgets.loadmore

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.obtezo.appstore.lite.R
import kotlin.math.max
import search.SearchLoadAction

abstract class LoadMoreListAdapter<T>(
    val context: Context,
    val loadAction: SearchLoadAction
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * 已加载的数据
     */
    protected val items: MutableList<T> = ArrayList()

    /**
     * 最底部加载状态：0加载中，1加载失败，2没有更多
     */
    protected var loadState = 0
        /**
         * Only this class writes the state; subclasses read it or zero it through resetLoadState.
         */
        private set

    /**
     * loadMore视图holder
     */
    private var footViewHolder: LoadMoreListAdapter<T>.FootViewHolder? = null

    /**
     * 返回当前显示项的数据类型
     * 返回Int.MAX_VALUE时，表示该项为加载更多视图
     * 其他情况下视为正常内容
     */
    override fun getItemViewType(position: Int): Int {
        // With 3 items, positions 0 to 2 go to the subclass and position 3 is the footer; content
        // types must therefore not use Int.MAX_VALUE.
        return if (position == items.size) {
            Int.MAX_VALUE
        } else {
            getContentViewType(position)
        }
    }

    /**
     * 显示加载失败
     */
    fun showLoadError() {
        loadState = 1
        // Only the cached footer is refreshed, with no adapter notification; before a footer
        // exists this just records the state.
        footViewHolder?.updateFooter()
    }

    /**
     * 重置加载状态
     */
    protected fun resetLoadState() {
        // Does not refresh the footer; the next bind shows the change.
        loadState = 0
    }

    /**
     * 添加新数据
     */
    @SuppressLint("NotifyDataSetChanged")
    fun appendItems(hasMore: Boolean, items: List<T>?) {
        // A null or empty page still updates loadState and refreshes the list.
        if (items?.isNotEmpty() == true) {
            this.items.addAll(items)
        }
        // hasMore false gives state 2, which hides the footer and stops automatic loading.
        loadState = if (hasMore) 0 else 2
        this.notifyDataSetChanged()
    }

    /**
     * 显示加载中
     */
    fun showLoading() {
        loadState = 0
        footViewHolder?.updateFooter()
    }

    private val scrollListener: RecyclerView.OnScrollListener =
        object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                if (loadState == 2) {
                    return  //如果数据没有更多了，则不再考虑自动加载
                }
                // Other layout managers leave the last position at -1. itemCount counts the footer
                // and is at least 1, so no load is triggered for them.
                val layoutManager = recyclerView.layoutManager ?: return
                val isLinearLayoutManager = layoutManager is LinearLayoutManager
                var firstVisibleItemPosition = -1
                if (isLinearLayoutManager) {
                    firstVisibleItemPosition =
                        (layoutManager as LinearLayoutManager).findFirstVisibleItemPosition()
                }
                //获取最后一个可见的itemPosition
                var lastVisibleItemPosition = -1
                if (isLinearLayoutManager) {
                    lastVisibleItemPosition =
                        (layoutManager as LinearLayoutManager).findLastVisibleItemPosition()
                } else if (layoutManager is StaggeredGridLayoutManager) {
                    val staggeredGridLayoutManager =
                        layoutManager
                    val lastPositions =
                        IntArray(staggeredGridLayoutManager.spanCount)
                    // Each span's last fully visible position is taken and the largest is used;
                    // with 2 spans at 8 and 9 the result is 9.
                    staggeredGridLayoutManager.findLastCompletelyVisibleItemPositions(lastPositions)
                    lastVisibleItemPosition = getMaxPosition(lastPositions)
                }
                val itemCount = layoutManager.itemCount
                // 判断是否滚动到底部
                if (lastVisibleItemPosition >= itemCount - 1) {
                    loadAction.loadMore()
                }
            }
        }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        // Removing before adding keeps one registration if the adapter is attached again.
        recyclerView.removeOnScrollListener(scrollListener)
        recyclerView.addOnScrollListener(scrollListener)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is LoadMoreListAdapter<*>.FootViewHolder) {
            holder.updateFooter()
        } else {
            bindItemViewHolder(holder, position)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        if (viewType == Int.MAX_VALUE) {
            // The footer view is inflated once; later requests for the footer type return the same
            // holder.
            if (footViewHolder == null) {
                val itemView =
                    LayoutInflater.from(context)
                        .inflate(R.layout.layout_vertical_footer, parent, false)
                footViewHolder = FootViewHolder(itemView)
            }
            return footViewHolder!!
        } else {
            return createItemViewHolder(parent, viewType)
        }
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        super.onDetachedFromRecyclerView(recyclerView)
        recyclerView.removeOnScrollListener(scrollListener)
    }

    override fun getItemCount(): Int {
        // The extra one is the footer, present even when items is empty.
        return items.size + 1
    }

    abstract fun getContentViewType(position: Int): Int

    abstract fun createItemViewHolder(
        parent: ViewGroup?,
        viewType: Int
    ): RecyclerView.ViewHolder

    abstract fun bindItemViewHolder(holder: RecyclerView.ViewHolder, position: Int)

    inner class FootViewHolder(footerView: View) :
        RecyclerView.ViewHolder(footerView) {

        private val textView: TextView = itemView.findViewById(R.id.zy_footer_textview)!!
        private val progressBar: ProgressBar = itemView.findViewById(R.id.zy_footer_loading)!!

        init {
            // 点击底部视图重新加载
            footerView.setOnClickListener {
                // The footer requests a load on click in any state, which lets the user retry
                // after a failure.
                loadAction.loadMore()
            }
        }

        fun updateFooter() {
            // State 0 shows the text and spinner, 1 shows the failure text without the spinner,
            // and 2 hides the whole row; any other value leaves the views unchanged.
            when (loadState) {
                0 -> {
                    itemView.visibility = View.VISIBLE
                    textView.text = context.getString(R.string.zy_footer_loading)
                    textView.visibility = View.VISIBLE
                    progressBar.visibility = View.VISIBLE
                }
                1 -> {
                    itemView.visibility = View.VISIBLE
                    textView.text = context.getString(R.string.zy_footer_load_failed)
                    textView.visibility = View.VISIBLE
                    progressBar.visibility = View.GONE
                }
                2 -> {
                    itemView.visibility = View.GONE
                    textView.visibility = View.GONE
                    progressBar.visibility = View.GONE
                }
            }
        }

    }

    private fun getMaxPosition(lastPositions: IntArray): Int {
        // Starts at Int.MIN_VALUE, so an empty array returns that value.
        var maxPosition = Int.MIN_VALUE
        for (position in lastPositions) {
            maxPosition = max(position.toDouble(), maxPosition.toDouble()).toInt()
        }
        return maxPosition
    }

}
