/*
 * Binds FeedbackTag items to checkable tag views. Each bind copies the tag's name and checked flag
 * into the view and sets a ViewClickDispatcher that carries the holder and this adapter.
 */
package com.obtezo.appstore.lite.feedback

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.callbacks.ViewClickDispatcher
import app.feedback.UploadCallback
import app.feedback2.FeedbackTag
import com.obtezo.appstore.lite.R
import com.obtezo.appstore.lite.databinding.ZyViewCheckableTagBinding

/**
 * A list of tags of which one is checked (the feedback category and problem, the complaint type).
 * A tap checks the tapped tag alone and tells the listener (ViewClickDispatcher kind 5).
 */
class CheckableTagListAdapter(
    private val context: Context,
    @JvmField val listener: UploadCallback?,
) : RecyclerView.Adapter<CheckableTagListAdapter.CheckableTagViewHolder>() {

    /**
     * A plain property: assigning a new list does not notify the RecyclerView, so callers must
     * trigger the refresh themselves.
     */
    var items: List<FeedbackTag> = emptyList()

    class CheckableTagViewHolder(val binding: ZyViewCheckableTagBinding) : RecyclerView.ViewHolder(binding.root) {
        // Throws at creation if the layout has no checkable_tag view.
        val tagText: TextView = itemView.findViewById(R.id.checkable_tag)!!
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CheckableTagViewHolder =
        CheckableTagViewHolder(ZyViewCheckableTagBinding.inflate(LayoutInflater.from(context), parent, false))

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: CheckableTagViewHolder, position: Int) {
        val tag = items[position]
        holder.tagText.text = tag.tagName
        // The checked look comes from the bean on every bind, so a recycled view never keeps the
        // previous tag's state.
        holder.binding.rootView.isChecked = tag.isChecked
        // A fresh dispatcher per bind ties the tap to this holder and adapter.
        holder.itemView.setOnClickListener(ViewClickDispatcher(5, holder, this))
    }
}
