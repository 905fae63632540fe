/*
 * Lays out a list of AppInfoBto as RecyclerView rows, followed by one trailing footer row. View
 * type 0 is the footer at position items.size, type 1 is an app row filled by AppItemBinder, and
 * any other type gets an empty NotFoundStyleHolder. A bind that carries payloads only rebinds the
 * row's download button. A full bind of an app row goes through AppItemBinder, and a full bind of
 * the footer shows or hides it according to footerHidden.
 */
package com.obtezo.appstore.lite.category.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ProgressBar
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.obtezo.appstore.lite.R
import com.obtezo.appstore.lite.corelib.utils.AppItemBinder
import com.obtezo.appstore.lite.corelib.utils.CommonUtils
import com.obtezo.appstore.lite.corelib.widgets.DownLoadProgressButton
import com.obtezo.appstore.lite.corelib.widgets.ExposeLayout
import com.obtezo.appstore.lite.network.data.AppInfoBto
import com.obtezo.appstore.lite.report.uniform.bean.SceneInfo
import com.obtezo.appstore.lite.search.holder.NotFoundStyleHolder
import java.lang.ref.WeakReference
import java.util.LinkedList
import app.log.UiUtils.setGone
import app.log.UiUtils.setVisible
import callback.AppDownloadListener

class ClassDetailAdapter(
    private val activity: FragmentActivity,
    private val listener: WeakReference<AppDownloadListener>
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Callers replace this list. The row count is always its size plus one for the footer.
     */
    var items: List<AppInfoBto> = ArrayList()
    private val inflater: LayoutInflater
    /**
     * The same list instance goes into every app row bind.
     */
    private val sceneInfos: ArrayList<SceneInfo> = ArrayList()
    /**
     * Read only when the footer binds, so a change shows only once that row is rebound.
     */
    var footerHidden = false

    init {
        items = LinkedList<AppInfoBto>()
        inflater = LayoutInflater.from(activity)
    }

    override fun getItemViewType(position: Int): Int {
        // With an empty list, every position returns -1. Example: items empty → getItemCount is 1
        // → position 0 is type -1 → a NotFoundStyleHolder instead of the footer.
        if (CommonUtils.isEmpty(items)) {
            return -1
        }
        // Example: with 3 items, positions 0–2 take each item's itemType and position 3 is the
        // footer (type 0).
        return if (position == items.size){
            0
        }else{
            // An item's own itemType decides its row; only 1 produces an app row.
            items[position].itemType
        }
    }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int,
        payloads: MutableList<Any>
    ) {
        // No payloads means a full bind through the base class, which ends up in the two-argument
        // onBindViewHolder below.
        if (CommonUtils.isEmpty(payloads)) {
            super.onBindViewHolder(holder, position, payloads)
        } else {
            // With payloads, only app rows react, and only their download button is rebound to the
            // package, version and hash; footer and other holders are left as they are.
            if (holder is AppViewHolder) {
                val bto = items[position] ?: return
                holder.downloadButton.bind(bto.packageName,bto.versionCode,null,bto.iAppFileSha256)
            }
        }
    }

    public override fun onCreateViewHolder(
        viewGroup: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        if (viewType == 0) {
            val view = inflater.inflate(R.layout.layout_vertical_footer, viewGroup, false)
            return FooterViewHolder(view)
        } else {
            if (viewType == 1) {
                val view = inflater.inflate(R.layout.item_single_line, viewGroup, false)
                return AppViewHolder(view)
            } else {
                // Every type other than 0 and 1, including the -1 used for an empty list, becomes
                // a bare LinearLayout in a NotFoundStyleHolder.
                return NotFoundStyleHolder(LinearLayout(activity))
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The type is worked out again from the position, so it must agree with what
        // getItemViewType returned when the holder was created.
        val itemType = getItemViewType(position)
        if (itemType == 0) {
            val footerHolder = holder as FooterViewHolder
            // Hiding removes both the footer layout and its loading bar, and showing restores
            // both. The safe calls cover layouts that lack either id.
            if (this.footerHidden) {
                val footerLayout = footerHolder.footerLayout
                footerLayout?.setGone()
                val loadingBar = footerHolder.loadingBar
                loadingBar?.setGone()
            } else {
                val footerLayout = footerHolder.footerLayout
                footerLayout?.setVisible()
                val loadingBar = footerHolder.loadingBar
                loadingBar?.setVisible()
            }
        } else {
            if (itemType == 1) {
                val appHolder = holder as AppViewHolder
                val bto = items[position] ?: return
                AppItemBinder.bind(
                    activity,
                    listener,
                    null,
                    bto,
                    appHolder.appLayout,
                    appHolder.iconView,
                    appHolder.topLayout,
                    appHolder.nameView,
                    appHolder.centerCenterLayout,
                    appHolder.downloadNumView,
                    appHolder.bottomLayout,
                    appHolder.descView,
                    appHolder.downloadButton,
                    appHolder.dividerView,
                    sceneInfos,
                    true,
                    false
                )
            }
        }
    }

    override fun getItemCount(): Int {
        // The + 1 always reserves the footer slot, so even an empty list reports one row.
        return CommonUtils.size(items) + 1
    }

    /**
     * Each lookup uses !!, so an item layout missing any of these ids throws when the holder is
     * created.
     */
    private inner class AppViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val layout: ExposeLayout = itemView.findViewById<ExposeLayout>(R.id.el_expose)!!
        val appLayout: ConstraintLayout = itemView.findViewById<ConstraintLayout>(R.id.cl_app)!!
        val iconView: AppCompatImageView = itemView.findViewById<AppCompatImageView>(R.id.iv_icon)!!
        val dividerView: View = itemView.findViewById<View>(R.id.v_line)!!
        val centerLayout: ViewGroup = itemView.findViewById<ViewGroup>(R.id.ll_center)!!
        val topLayout: ViewGroup = itemView.findViewById<ViewGroup>(R.id.ll_center_top)!!
        val nameView: AppCompatTextView = itemView.findViewById<AppCompatTextView>(R.id.tv_name)!!
        val centerCenterLayout: ViewGroup = itemView.findViewById<ViewGroup>(R.id.cl_center_center)!!
        val downloadNumView: AppCompatTextView = itemView.findViewById<AppCompatTextView>(R.id.tv_download_num)!!
        val bottomLayout: ViewGroup = itemView.findViewById<ViewGroup>(R.id.cl_center_bottom)!!
        val descView: AppCompatTextView = itemView.findViewById<AppCompatTextView>(R.id.tv_desc)!!
        val downloadButton: DownLoadProgressButton = itemView.findViewById<DownLoadProgressButton>(R.id.btn_download)!!
    }

    private inner class FooterViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        /**
         * Nullable, unlike the app holder's views, so a footer layout without these ids binds
         * without error.
         */
        var footerLayout: LinearLayout? = view.findViewById<LinearLayout>(R.id.ll_comm_footer)
        var loadingBar: ProgressBar? = view.findViewById<ProgressBar>(R.id.zy_footer_loading)
    }
}
