/*
 * Each row is bound from items and selectedPosition. Both are plain fields, so the owner must call
 * a notify method after changing either one for the rows to show it.
 */
package com.obtezo.appstore.lite.category.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ui.listeners.CategoryItemClickListener
import com.obtezo.appstore.lite.databinding.ItemSortLeftBinding
import com.obtezo.appstore.lite.network.data.CategoryLabelBean

/**
 * The category names in the left column of the category tab. The row at [selectedPosition] is
 * shown selected; a tap selects its row and hands the position on through [itemClickListener].
 */
class LeftAdapter(@JvmField val recyclerView: RecyclerView?) : RecyclerView.Adapter<LeftAdapter.Holder>() {

    @JvmField
    var items: MutableList<CategoryLabelBean> = ArrayList()

    @JvmField
    var selectedPosition = 0

    @JvmField
    var itemClickListener: androidx.core.view.inputmethod.KindListener? = null

    class Holder(val binding: ItemSortLeftBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder =
        Holder(ItemSortLeftBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        holder.binding.rootView.text = items[position].cateName
        /**
         * Only the row at selectedPosition is selected; with the default 0, the first row starts
         * selected.
         */
        holder.binding.rootView.isSelected = position == selectedPosition
        /**
         * Each bind makes a new listener that keeps the row's position from that bind. Positions
         * therefore stay right only while rows are rebound after the list changes.
         */
        holder.binding.root.setOnClickListener(CategoryItemClickListener(this, position))
    }

    override fun getItemCount(): Int = items.size
}
