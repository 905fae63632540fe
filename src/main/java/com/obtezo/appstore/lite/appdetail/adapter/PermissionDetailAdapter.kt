/*
 * Shows one row per permission group, each with an icon, a title and a nested list of that group's
 * permissions. Every entry in items is cast to PermissionGroupBean on bind, so any other type
 * there throws a ClassCastException. On every bind the nested list is rebuilt with a new layout
 * manager and a new PermissionDetailSubAdapter over the group's detail list.
 */
package com.obtezo.appstore.lite.appdetail.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.obtezo.appstore.lite.R
import com.obtezo.appstore.lite.corelib.utils.CommonUtils
import com.obtezo.appstore.lite.network.data.PermissionGroupBean

class PermissionDetailAdapter
    : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    var items:List<Any?> = arrayListOf()

    override fun getItemCount(): Int {
        return CommonUtils.getListSize(items)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as PermissionDetailViewHolder).run {
            // The group's url is the icon source. If that load fails, the settings vector drawable
            // is shown instead.
            Glide.with(itemView.context)
                .load((items[position] as PermissionGroupBean).url)
                .error(R.drawable.ddu_drawable_vector_setting)
                .into(icon)

            title.text = (items[position] as PermissionGroupBean).group

            // A new layout manager and sub adapter are created on every bind, and nothing is
            // cached per row.
            val layoutManager = LinearLayoutManager(itemView.context)
            recyclerView.layoutManager = layoutManager

            val details = (items[position] as PermissionGroupBean).detail
            // When the details are null the old sub adapter is removed, so a recycled row
            // shows none of the previous group's items.
            recyclerView.adapter = null
            details?.let {
                val detailAdapter = PermissionDetailSubAdapter().apply {
                    this.items = it
                }
                recyclerView.adapter = detailAdapter
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int):
            RecyclerView.ViewHolder {
        val itemView = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_permission_detail, parent, false)
        return PermissionDetailViewHolder(itemView)
    }

    class PermissionDetailViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * Each lookup is asserted non-null, so the row layout must contain all three ids or
         * creating the holder throws.
         */
        val recyclerView: RecyclerView = itemView.findViewById<RecyclerView>(R.id.rv_sub_permission)!!
        val icon: ImageView = itemView.findViewById<ImageView>(R.id.iv_permission_icon)!!
        val title:TextView = itemView.findViewById<TextView>(R.id.tv_permission_title)!!

    }
}
