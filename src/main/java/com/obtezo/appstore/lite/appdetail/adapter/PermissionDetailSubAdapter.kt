/*
 * Lists the permissions of one group, each row showing a title, an explanation and a divider.
 * Every bind reads items through a non-null assertion and casts its entry to PermissionItemBean.
 * Top spacing and divider visibility depend only on the row's position, so both are set again on
 * each bind.
 */
package com.obtezo.appstore.lite.appdetail.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.obtezo.appstore.lite.R
import com.obtezo.appstore.lite.corelib.utils.CommonUtils
import com.obtezo.appstore.lite.network.data.PermissionItemBean

class PermissionDetailSubAdapter
    : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    var items:List<Any?>? = null

    override fun getItemCount(): Int {
        return CommonUtils.getListSize(items)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as PermissionDetailSubViewHolder).run{

            // 第一行和其他的距离不一样
            val topMargin = if (position == 0){
                0
            }else{
                CommonUtils.getDimenPixelOffset(itemView.context, R.dimen.dp_11)
            }

            // Throws if items is still null when a row is bound.
            val list = items!!

            title.run {
                // The margin is set on every bind, including the 0 for the first row. Otherwise a
                // recycled view from a later row would keep its 11dp gap at position 0.
                CommonUtils.setViewMargins(
                    this,
                    0,
                    topMargin,
                    0,
                    0
                )

                text = (list[position] as PermissionItemBean).title
            }

            val explainText = (list[position] as PermissionItemBean).explain
            explain.text = explainText

            // Only the last row hides its divider. With 3 items, positions 0 and 1 show it and
            // position 2 does not.
            divider.visibility = if (position == list.size - 1)View.GONE else View.VISIBLE
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int):
            RecyclerView.ViewHolder {
        val itemView = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_permission_detail_sub, parent, false)
        return PermissionDetailSubViewHolder(itemView)
    }

    class PermissionDetailSubViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * All three ids must exist in the sub row layout, or the non-null assertions throw when
         * the holder is created.
         */
        val title: TextView = itemView.findViewById<TextView>(R.id.tv_permission_desc)!!
        val explain:TextView = itemView.findViewById<TextView>(R.id.tv_permission_sub_desc)!!
        val divider:View = itemView.findViewById<View>(R.id.sub_item_divider)!!
    }
}
