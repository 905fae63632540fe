/*
 * Shows search results as a RecyclerView list whose first row is always a disclaimer, followed by
 * one row per AppInfoBto in the order received. Each result's iAppSource picks its layout.
 * ICP_WEBURL results get a row with a progress download button wired to a download click
 * processor. All other results get a row whose text button shows whether the package is installed.
 * Both result rows send row clicks to the shared AppClickCallback and hide their divider on the
 * last row, and every position is shifted by one to skip the disclaimer.
 */
package com.obtezo.appstore.lite.search.agdext

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.obtezo.appstore.lite.R
import app.appinfo.AppInfo
import com.obtezo.appstore.lite.corelib.utils.CommonUtils
import com.obtezo.appstore.lite.corelib.utils.GlideUtils
import com.obtezo.appstore.lite.corelib.widgets.DownLoadProgressButton
import com.obtezo.appstore.lite.network.data.AppInfoBto
import app.download.click.AppDownloadClickProcessor
import app.log.UiUtils.collectInLifecycle
import app.util2.PackageUtil
import search.jumplink.AppClickCallback
import callback.AppDownloadListener
import java.lang.ref.WeakReference
import java.util.ArrayList
import com.obtezo.appstore.lite.corelib.base.api.AppSource

/**
 * Holds the activity used for inflating, image loading and strings, the row-click callback used by
 * both result holders, and the download listener that only the ICP_WEBURL holder receives.
 */
class AgdExtAppListAdapter(
    private val activity: FragmentActivity,
    private val callback: AppClickCallback,
    private val downloadCallback: AppDownloadListener
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    // 每一行搜索到的应用信息
    private val items = ArrayList<AppInfoBto>()

    // 以此 inflate 各类ItemView
    private val inflater = LayoutInflater.from(activity)

    companion object {

        private const val ITEM_TYPE_DISCLAIMER = 0
        private const val ITEM_TYPE_AGD_EXT1_APP = 1
        private const val ITEM_TYPE_AGD_EXT2_APP = 2
    }

    /**
     * Appends rather than replaces, so adding the same list twice shows every entry twice; the
     * full refresh also rebinds the disclaimer row.
     */
    fun addAppInfos(items: List<AppInfoBto>) {
        this.items.addAll(items)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int):
            RecyclerView.ViewHolder {
        // Any view type other than the two explicit ones falls to the else branch and gets the
        // AgdExt2 layout.
        return when (viewType) {
            ITEM_TYPE_DISCLAIMER -> {
                val rootView = inflater.inflate(
                    R.layout.zy_viewholder_agd_ext_app_list_disclaimer,
                    parent, false
                )
                DeclaimerTextViewHolder(rootView)
            }
            ITEM_TYPE_AGD_EXT1_APP -> {
                val rootView = inflater.inflate(
                    R.layout.zy_viewholder_agd_ext1_app_item,
                    parent, false
                )
                // Only this holder takes the download listener, which it keeps as a weak
                // reference.
                AgdExt1AppViewHolder(rootView, downloadCallback)
            }
            else -> {
                val rootView = inflater.inflate(
                    R.layout.zy_viewholder_agd_ext2_app_item,
                    parent, false
                )
                AgdExt2AppViewHolder(rootView)
            }
        }
    }

    /**
     * The extra row is the disclaimer, so an empty list still shows one row.
     */
    override fun getItemCount(): Int = 1 + items.size

    /**
     * Example: with items [A, B], position 0 is the disclaimer, position 1 maps to A and position
     * 2 maps to B, and each result row is typed by its own iAppSource.
     */
    override fun getItemViewType(position: Int): Int {
        return when {
            position == 0 -> ITEM_TYPE_DISCLAIMER
            // 根据 iAppSource 来判断
            items[position - 1].iAppSource == AppSource.ICP_WEBURL ->
                ITEM_TYPE_AGD_EXT1_APP
            else -> ITEM_TYPE_AGD_EXT2_APP
        }
    }

    /**
     * With 3 items, only position 3 passes position >= items.size and hides its divider; the
     * disclaimer holder matches neither branch and has no data to bind.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // 第 0 项为免责声明，最后一项的 position 等于 items.size
        when (holder) {
            is AgdExt1AppViewHolder -> holder.bind(
                items[position - 1],
                position >= items.size
            )
            is AgdExt2AppViewHolder -> holder.bind(
                items[position - 1],
                position >= items.size
            )
            else -> Unit
        }
    }

    /**
     * Row for ICP_WEBURL results; as an inner class it reads activity and callback from the
     * adapter, so it can only be created through an adapter instance.
     */
    inner class AgdExt1AppViewHolder(view: View,
                                     downloadCallback: AppDownloadListener) : RecyclerView.ViewHolder(view) {

        private val icon = view.findViewById<ImageView>(R.id.iv_icon)

        private val title = view.findViewById<TextView>(R.id.tv_title)

        private val desc = view.findViewById<TextView>(R.id.tv_desc)

        private val downloadButton = view.findViewById<DownLoadProgressButton>(R.id.btn_download)

        private val divider = view.findViewById<View>(R.id.divide_line)

        // 下载监听
        private val downloadCallbackRef = WeakReference<AppDownloadListener>(downloadCallback)

        fun bind(appInfoBto: AppInfoBto, disableDividerLine: Boolean) {
            // 图标
            GlideUtils.getInstance().loadImage(
                activity, icon, appInfoBto.imgUrl,
                CommonUtils.getDimenPx(activity, R.dimen.dp_12),
                R.drawable.shape_placeholder_app_icon
            )
            // 标题
            title?.text = appInfoBto.name
            // 副标题，可以为链接
            desc?.text = appInfoBto.downUrl
            // A row click goes to the screen's click callback.
            itemView.collectInLifecycle(800L) { callback.onClicked(appInfoBto) }
            // 重置下载按钮
            downloadButton?.reset()

            // The reset runs first so a recycled button drops the previous item's state before it
            // is tied to this item's package name, version code and SHA-256.
            downloadButton?.bindApp(appInfoBto.packageName,
                appInfoBto.versionCode, null, appInfoBto.iAppFileSha256)

            // 点击下载
            val appListener = AppDownloadClickProcessor(
                activity, appInfoBto, downloadCallbackRef, ArrayList<Any>()
            )
            // 设置下载按钮点击监听
            downloadButton?.setOnClickListener(appListener)

            // 最后一项隐藏分割线
            divider?.visibility = if (disableDividerLine) View.INVISIBLE else View.VISIBLE
        }
    }

    /**
     * Row for every result that is not ICP_WEBURL; it has no download listener and only shows an
     * open-or-get text button, while row clicks go to the adapter's callback.
     */
    inner class AgdExt2AppViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        private val icon = view.findViewById<ImageView>(R.id.iv_icon)

        private val title = view.findViewById<TextView>(R.id.tv_title)

        private val desc = view.findViewById<TextView>(R.id.tv_desc)

        private val downloadView = view.findViewById<TextView>(R.id.tv_download)

        private val divider = view.findViewById<View>(R.id.divide_line)

        fun bind(appInfoBto: AppInfoBto, disableDividerLine: Boolean) {
            // 图标
            GlideUtils.getInstance().loadImage(
                activity, icon, appInfoBto.imgUrl,
                CommonUtils.getDimenPx(activity, R.dimen.dp_12),
                R.drawable.shape_placeholder_app_icon
            )
            // 标题
            title?.text = appInfoBto.name
            // 副标题，可以为链接
            desc?.text = appInfoBto.downUrl
            // 按钮文字
            val downloadTextView = downloadView
            // The installed check runs on every bind, so the button reflects the state at the last
            // bind; each branch sets text, background and text color together, so a recycled row
            // never mixes the two looks.
            if (PackageUtil.isPackageInstalled(activity, appInfoBto.packageName)) {
                // 设置按钮文字
                downloadTextView?.text = activity.getString(R.string.zy_app_open)
                downloadTextView?.setBackgroundResource(
                    R.drawable.zy_shape_agd_ext2_app_btn_bg_state_installed
                )
                // 设置按钮字体颜色
                downloadTextView?.setTextColor(
                    activity.getColor(R.color.color_button_text_download_complete_1)
                )
            } else {
                // 设置按钮文字
                downloadTextView?.text = activity.getString(R.string.zy_web_app_get)
                downloadTextView?.setBackgroundResource(
                    R.drawable.zy_shape_agd_ext2_app_btn_bg_state_idle
                )
                // 设置按钮字体颜色
                downloadTextView?.setTextColor(
                    activity.getColor(R.color.color_button_text_1)
                )
            }

            // Attached again on every bind so a recycled row reports the item it now shows.
            itemView.collectInLifecycle(800L) {
                callback.onClicked(appInfoBto)
            }
            // 最后一项隐藏分割线
            divider?.visibility = if (disableDividerLine) View.INVISIBLE else View.VISIBLE
        }
    }

    /**
     * Has nothing to bind; its content comes only from the disclaimer layout.
     */
    inner class DeclaimerTextViewHolder(view: View) :
        RecyclerView.ViewHolder(view) {}
}
