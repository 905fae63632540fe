package com.obtezo.appstore.lite.search.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.RecyclerView.ViewHolder
import com.obtezo.appstore.lite.R
import com.obtezo.appstore.lite.corelib.utils.CommonUtils

/**
 * History adapter.
 */
open class SearchHistoryAdapter(
    private val context: Context,
    private val items: List<String>
) :
    RecyclerView.Adapter<ViewHolder>() {

    /**
     * Hook for subclasses to add per-word view setup; runs after the text is set, so an override
     * may replace it.
     */
    open fun bindWordView(word: String, holder: SearchHistoryWordsHolder) {}

    /**
     * itemView must be non-null; the holder throws at construction otherwise.
     */
    inner class SearchHistoryWordsHolder(itemView: View?) : ViewHolder(itemView!!) {
        /**
         * Assigned in onCreateViewHolder right after construction; reading it before that throws.
         */
        lateinit var contentView: TextView
    }

    /**
     * Returns the number of items in the adapter (size of the history list).
     *
     * @return the number of items in the list of search history entries
     */
    override fun getItemCount(): Int {
        // Counts through CommonUtils.getListSize rather than items.size directly.
        return CommonUtils.getListSize(items)
    }

    /**
     * Bind a history word to the provided ViewHolder by setting the word and binding the item view.
     *
     * @param holder the SearchHistoryWordsHolder whose widgets are to be populated
     * @param position the index of the item in the adapter's history list to display
     */
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // position must lie in 0 until getItemCount(), otherwise the list lookup throws.
        val item = items[position]
        // Only SearchHistoryWordsHolder is ever created by this adapter, so the cast holds.
        val itemViewHolder = holder as SearchHistoryWordsHolder
        itemViewHolder.contentView.text = item
        bindWordView(item, itemViewHolder)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.item_search_history, parent, false)
        return SearchHistoryWordsHolder(view).apply {
            contentView = view.findViewById<TextView>(R.id.tv_history_content)!!
        }
    }

}
