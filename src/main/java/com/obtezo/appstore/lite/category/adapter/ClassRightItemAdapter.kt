/*
 * Shows apps in a horizontal RecyclerView, each with a name, an icon sized for the orientation and
 * device type, and a download button. setAppList copies the caller's data into a list the adapter
 * owns, and notifyPackageChanged redraws the rows that match one package. Each bind wires the icon
 * to open the app's detail page and the download button to an AppDownloadClickProcessor. That
 * processor gets a one-entry SceneInfo list carrying the row position.
 */
package com.obtezo.appstore.lite.category.adapter

import android.content.res.Configuration
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.obtezo.appstore.lite.R
import com.obtezo.appstore.lite.corelib.utils.CommonUtils
import com.obtezo.appstore.lite.corelib.utils.GlideUtils
import com.obtezo.appstore.lite.corelib.widgets.DownLoadProgressButton
import com.obtezo.appstore.lite.corelib.widgets.ExposeLayout
import com.obtezo.appstore.lite.network.data.AppInfoBto
import com.obtezo.appstore.lite.report.uniform.bean.SceneInfo
import app.download.click.AppDownloadClickProcessor
import app.log.UiUtils
import com.obtezo.appstore.lite.appdetail.AppDetailActivity
import com.obtezo.appstore.lite.appdetail.bean.CommonDetailBean
import java.lang.ref.WeakReference
import callback.AppDownloadListener

class ClassRightItemAdapter(
    val activity: FragmentActivity,
    private val listenerRef: WeakReference<AppDownloadListener>?
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Null until the first setAppList; getItemCount reports 0 rows meanwhile.
     */
    private var appList: ArrayList<AppInfoBto>? = null

    /**
     * The data is copied, so later edits to the caller's list don't show here. This method sends
     * no change notification, and a null argument leaves the list empty.
     */
    fun setAppList(data: ArrayList<AppInfoBto>?) {
        if (appList != null) {
            appList!!.clear()
        } else {
            appList = ArrayList()
        }
        if(data == null){
            return
        }
        appList!!.addAll(data)
    }

    /**
     * 通知与该包名对应的条目刷新
     * @param pkg
     */
    fun notifyPackageChanged(pkg: String) {
        // Every matching index is notified, so duplicate entries of one package each redraw. The
        // null payload makes it a full rebind.
        appList?.forEachIndexed { index, appInfoBto ->
            if (appInfoBto.packageName == pkg) {
                notifyItemRangeChanged(index, 1, null)
            }
        }
    }

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        val vh = viewHolder as AppHolder
        // appList is set by this point because getItemCount reports 0 rows until setAppList has
        // run.
        val item = appList!![position]
        vh.nameView.text = item.name

        var iconPx: Int
        // Landscape uses 56dp on tablets and 72dp on phones; portrait always uses 56dp.
        if (activity.resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            iconPx = if (CommonUtils.isTablet())
                CommonUtils.getDimenPixels(activity, R.dimen.dp_56)
            else
                CommonUtils.getDimenPixels(activity, R.dimen.dp_72)
        } else {
            iconPx = CommonUtils.getDimenPixels(activity, R.dimen.dp_56)
        }
        CommonUtils.setSize(vh.iconView, iconPx, iconPx)
        //加载应用icon
        GlideUtils.getInstance().loadImage(
            activity,
            vh.iconView,
            item.imgUrl,
            CommonUtils.getDimenPixels(activity, R.dimen.dp_11),
            R.drawable.shape_placeholder_app_icon
        )
        //图标点击事件
        UiUtils.collectInLifecycleWithDefaultDelay(vh.iconView, ItemClickListener(this, item, position))
        //设置下载按钮的点击事件
        val downloadButton = vh.downloadButton
        // A new scene list is built on each bind, so it always carries the current position.
        val sceneInfos = this.buildSceneInfos(position)
        // Binding the package, version and hash lets the button show the current download state
        // for that app.
        downloadButton.bind(item.packageName, item.versionCode, null, item.iAppFileSha256)
        downloadButton.setOnClickListener(
            AppDownloadClickProcessor(
                activity,
                item,
                listenerRef,
                sceneInfos
            )
        )

        // The position is stored at bind time, so it goes out of date if rows move without being
        // rebound.
        downloadButton.setTag(R.id.zy_click_position, position)
    }

    public override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        //horizontalItem

        val view = LayoutInflater.from(activity)
            .inflate(R.layout.item_horizontal_list_item, parent, false)

        return AppHolder(view)
    }

    override fun getItemCount(): Int {
        return if (appList == null) 0 else appList!!.size
    }

    /** An icon click opens the app's detail page. */
    class ItemClickListener(
        private val adapter: ClassRightItemAdapter,
        private val item: AppInfoBto,
        private val position: Int
    ) : (View) -> Unit {
        override fun invoke(view: View) {
            // The detail page is opened with the item's trackData and package name.
            AppDetailActivity.commonStart(adapter.activity, CommonDetailBean(item.trackData, item.packageName))
        }
    }

    class AppHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * The !! lookups throw on creation if the item layout lacks any of these ids.
         */
        val layout: ExposeLayout = itemView.findViewById<ExposeLayout>(R.id.el_expose)!!
        val nameView: TextView = itemView.findViewById(R.id.tv_name)!!
        val downloadButton: DownLoadProgressButton = itemView.findViewById(R.id.btn_download)!!
        val iconView: ImageView = itemView.findViewById(R.id.iv_icon)!!
    }



    /**
     * Example: index 2 gives scene "APP", sceneId "-1", sceneIndex 2, sceneType "app_1", wrapped
     * in a one-element list.
     */
    private fun buildSceneInfos(index: Int): ArrayList<SceneInfo> {
        val sceneInfo = SceneInfo()
        sceneInfo.scene = "APP"
        sceneInfo.sceneId = "-1"
        sceneInfo.sceneIndex = index
        sceneInfo.sceneType = "app_1"
        val result = ArrayList<SceneInfo>()
        result.add(sceneInfo)
        return result
    }
}
