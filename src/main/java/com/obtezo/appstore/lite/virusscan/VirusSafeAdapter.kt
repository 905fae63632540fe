/*
 * Lists scan categories as rows of a single row type, each showing its title with a green success
 * icon and its info area hidden. setData copies the given items into the adapter's own list and
 * refreshes every row. context must be assigned before the first row is created, because the row
 * layout is inflated from it.
 */
package com.obtezo.appstore.lite.virusscan

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.obtezo.appstore.lite.R
import virusmodel.VirusItem

class VirusSafeAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    var items: ArrayList<VirusItem>? = null
    /**
     * This must be set before onCreateViewHolder runs, or the lateinit access throws.
     */
    lateinit var context: FragmentActivity
    /**
     * A null list leaves items empty and still calls notifyDataSetChanged, so rows
     * already on screen are refreshed.
     */
    fun setData(data: ArrayList<VirusItem>?) {
        when {
            // The existing list is reused and cleared, so new data replaces the old rows rather
            // than being appended to them.
            null != items -> items!!.clear()
            else -> items = ArrayList()
        }
        if (data != null) items!!.addAll(data)
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return if (null != items) items!!.size else 0
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast always succeeds because onCreateViewHolder only ever creates TittleHolder.
        holder as TittleHolder
        val bean = items!![position]
        // Hidden on every bind because holders are recycled between positions.
        holder.info.visibility = View.GONE
        val title = bean.title
        holder.title.text = title
        holder.icon.setImageResource(R.drawable.ddu_icon_green_success)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.view_item_virus_title, parent, false)
        return TittleHolder(view)
    }

    class TittleHolder(root: View) : RecyclerView.ViewHolder(root) {
        val title: TextView = itemView.findViewById(R.id.tv_title)!!

        val info: LinearLayout = itemView.findViewById(R.id.rl_info)!!

        // 安全图标
        val icon: ImageView = itemView.findViewById(R.id.ic_type)!!

    }

}
