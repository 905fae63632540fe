/*
 * Binds each pending-restore app to a card-style row with an icon, a name, a divider line and a
 * progress button. updateAppList replaces the whole list and redraws everything, and
 * getAppInfoList hands the same list back so the activity can find rows by package name. A full
 * bind picks the row's margins and rounded background from its position, wires the click processor
 * and binds the button. A bind that carries any payload only rebinds the button, so per-app
 * restore events skip the icon and name work.
 */
package com.obtezo.appstore.lite.apprestore

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import app.download.click.AppDownloadClickProcessor
import com.obtezo.appstore.lite.R
import com.obtezo.appstore.lite.apprestore.util.RestoreImageLoader
import com.obtezo.appstore.lite.corelib.utils.CommonUtils
import com.obtezo.appstore.lite.corelib.widgets.DownLoadProgressButton
import com.obtezo.appstore.lite.network.data.AppInfoBto
import java.lang.ref.WeakReference
import callback.AppDownloadListener
import util.AppLogger

private const val TAG = "AppRestoreAdapter"

/**
 * The listener may be null; each row's click processor receives it inside a WeakReference, so rows
 * do not keep the activity alive.
 */
class AppRestoreAdapter(private val mActivity: FragmentActivity, private val listener: AppDownloadListener?) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Starts empty and is replaced rather than merged: updateAppList stores the caller's list
     * object itself.
     */
    private var appInfoList: List<AppInfoBto> = ArrayList()

    private val mInflater: LayoutInflater = LayoutInflater.from(mActivity)

    /**
     * 更新[appInfoList]并刷新整个列表
     */
    @SuppressLint("NotifyDataSetChanged")
    fun updateAppList(appInfoList: List<AppInfoBto>) {
        this.appInfoList = appInfoList
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Every row uses the same layout, which matches the single view type returned by
        // getItemViewType.
        val view = mInflater.inflate(R.layout.item_app_restore, parent, false)

        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because onCreateViewHolder only ever returns this adapter's ViewHolder.
        val vh = holder as ViewHolder
        if (CommonUtils.isEmpty(appInfoList)) {
            AppLogger.warn(TAG, "onBindViewHolder return>>>>>appInfoList=null, position=$position")
            return
        }

        val appInfo = appInfoList[position]
        if (appInfo == null) {
            AppLogger.warn(TAG, "onBindViewHolder return>>>>>appInfo=null, position=$position")
            return
        }

        val size = itemCount
        // Rows are drawn as one grouped card. With 1 item, that row gets both margins and the
        // all-corner shape. With 2 items, the first gets the top shape and the second the bottom
        // shape. With 4 items, position 0 is the top, positions 1 and 2 are plain, and position 3
        // is the bottom.
        when (size) {
            2 -> if (position == 0) {
                CommonUtils.setMargins(vh.itemView, 0,
                    CommonUtils.getDimensionPixelSize(mActivity, R.dimen.dp_10), 0, 0)
                vh.itemView.setBackgroundResource(R.drawable.shape_update_and_install_top)
            } else {
                CommonUtils.setMargins(vh.itemView, 0, 0, 0,
                    CommonUtils.getDimensionPixelSize(mActivity, R.dimen.dp_10))
                vh.itemView.setBackgroundResource(R.drawable.shape_update_and_install_bottom)
            }
            1 -> {
                CommonUtils.setMargins(vh.itemView, 0,
                    CommonUtils.getDimensionPixelSize(mActivity, R.dimen.dp_10), 0,
                    CommonUtils.getDimensionPixelSize(mActivity, R.dimen.dp_10))
                vh.itemView.setBackgroundResource(R.drawable.shape_update_and_install_top_bottom)
            }
            else -> if (position == 0) {
                CommonUtils.setMargins(vh.itemView, 0,
                    CommonUtils.getDimensionPixelSize(mActivity, R.dimen.dp_10), 0, 0)
                vh.itemView.setBackgroundResource(R.drawable.shape_update_and_install_top)
            } else if (position == itemCount - 1) {
                CommonUtils.setMargins(vh.itemView, 0, 0, 0,
                    CommonUtils.getDimensionPixelSize(mActivity, R.dimen.dp_10))
                vh.itemView.setBackgroundResource(R.drawable.shape_update_and_install_bottom)
            } else {
                // Middle rows set zero margins explicitly because a recycled holder may still
                // carry the margins of a first or last position.
                CommonUtils.setMargins(vh.itemView, 0, 0, 0, 0)
                vh.itemView.setBackgroundResource(R.drawable.shape_update_and_install)
            }
        }

        // 加载icon
        RestoreImageLoader.loadIcon(mActivity, vh.getIcon(), appInfo.packageName, false)
        // 名称
        vh.getName().text = appInfo.name
        // 点击
        vh.getDownloadButton().setOnClickListener(
            AppDownloadClickProcessor(
                mActivity,
                appInfo,
                WeakReference(listener),
                ArrayList<Any>()
            )
        )
        // 初始化按钮
        (vh.getDownloadButton()).reset()
        // 为按钮设置显示状态
        vh.getDownloadButton().resetState()

        // 下载进度
        AppLogger.info(TAG, "onBindViewHolder>>>>>packageName=${appInfo.packageName}, position=$position")
        // This runs after the button is reset, so a recycled row does not show the previous app's
        // state before taking this app's package, version, size and hash.
        vh.getDownloadButton().bind(
            appInfo.packageName,
            appInfo.versionCode,
            appInfo.fileSize,
            appInfo.sha256
        )
        // 画线，最后一条不显示
        vh.getLine().visibility = if (position == appInfoList.size - 1) View.GONE else View.VISIBLE
    }

    /**
     * RecyclerView calls this overload for every bind; payloads are non-empty only for partial
     * updates such as the activity's "update".
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int, payloads: List<Any>) {
        val vh = holder as ViewHolder
        // With no payload, the base implementation delegates to the two-argument onBindViewHolder,
        // which redraws the whole row.
        if (CommonUtils.isEmpty(payloads)) {
            // 全部重绘
            super.onBindViewHolder(vh, position, payloads)
            return
        } else {
            // The payload's content is never inspected; any non-empty payload leads to the same
            // button-only rebind.
            if (CommonUtils.isEmpty(appInfoList)) {
                AppLogger.warn(TAG, "onBindViewHolder return>>>>>appInfoList=null, position=$position")
                return
            }

            val appInfo = appInfoList[position]
            if (appInfo == null) {
                AppLogger.warn(TAG, "onBindViewHolder return>>>>>appInfo=null, position=$position")
                return
            }

            // 下载进度
            AppLogger.info(TAG, "onBindViewHolder>>>>>packageName=${appInfo.packageName}, position=$position")
            // Icon, name, margins, background, divider and click listener stay as they were from
            // the last full bind.
            vh.getDownloadButton().bind(
                appInfo.packageName,
                appInfo.versionCode,
                appInfo.fileSize,
                appInfo.sha256
            )
        }
    }

    override fun getItemViewType(position: Int): Int {
        return 0
    }

    override fun getItemCount(): Int {
        // Size is taken through CommonUtils rather than appInfoList.size directly.
        return CommonUtils.size(appInfoList)
    }

    override fun getItemId(position: Int): Long {
        // Ids follow position, so an app's id changes whenever the list is replaced with a
        // different order.
        return position.toLong()
    }

    fun getAppInfoList(): List<AppInfoBto> {
        // Returns the live list rather than a copy; the activity iterates it to map a package name
        // to positions.
        return this.appInfoList
    }

    /**
     * Each findViewById is forced non-null, so constructing a holder fails if item_app_restore
     * lacks any of these four ids.
     */
    inner class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        private val icon: ImageView = itemView.findViewById<ImageView>(R.id.iv_icon)!!
        private val name: TextView = itemView.findViewById<TextView>(R.id.tv_name)!!
        private val downloadButton: DownLoadProgressButton = itemView.findViewById<DownLoadProgressButton>(R.id.btn_download)!!
        private val line: View = itemView.findViewById<View>(R.id.v_line)!!

        fun getDownloadButton(): DownLoadProgressButton {
            return downloadButton
        }

        fun getIcon(): ImageView {
            return icon
        }

        fun getName(): TextView {
            return name
        }

        fun getLine(): View {
            return line
        }
    }
}
