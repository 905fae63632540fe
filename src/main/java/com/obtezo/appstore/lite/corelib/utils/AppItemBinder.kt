package com.obtezo.appstore.lite.corelib.utils

import android.content.Context
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.download.click.AppDownloadClickProcessor
import app.log.UiUtils
import callback.AppDownloadListener
import com.obtezo.appstore.lite.R
import com.obtezo.appstore.lite.appdetail.AppDetailActivity
import com.obtezo.appstore.lite.appdetail.bean.CommonDetailBean
import com.obtezo.appstore.lite.corelib.widgets.DownLoadProgressButton
import com.obtezo.appstore.lite.network.data.AppInfoBto
import java.lang.ref.WeakReference

/**
 * Binds one app row of the list layouts (icon, name, download count, description, download
 * button, divider); a click on the row opens the app's detail page.
 */
object AppItemBinder {

    /**
     * [sceneInfos] is the report path handed to the download button; [showDivider] shows the
     * divider under the row; [isNightMode] is the download button's night style.
     */
    @JvmStatic
    fun bind(
        context: Context,
        listenerRef: WeakReference<AppDownloadListener>?,
        searchWord: String?,
        app: AppInfoBto,
        appLayout: View,
        iconView: ImageView,
        topLayout: View?,
        nameView: TextView,
        centerCenterLayout: View?,
        downloadNumView: TextView?,
        bottomLayout: View?,
        descView: TextView?,
        downloadButton: DownLoadProgressButton,
        dividerView: View?,
        sceneInfos: List<*>,
        showDivider: Boolean,
        isNightMode: Boolean
    ) {
        nameView.text = app.name
        GlideUtils.getInstance().loadImage(context, iconView, app.imgUrl, 12, R.drawable.shape_placeholder_app_icon)
        val downTimes = app.getDowntimeString()
        downloadNumView?.text = downTimes
        centerCenterLayout?.visibility = if (TextUtils.isEmpty(downTimes)) View.GONE else View.VISIBLE
        descView?.text = app.briefDesc
        bottomLayout?.visibility = if (TextUtils.isEmpty(app.briefDesc)) View.GONE else View.VISIBLE
        topLayout?.visibility = View.VISIBLE
        downloadButton.isNightMode = isNightMode
        downloadButton.updateState(app.packageName, app.versionCode, null)
        downloadButton.setOnClickListener(AppDownloadClickProcessor(context, app, listenerRef, sceneInfos))
        dividerView?.visibility = if (showDivider) View.VISIBLE else View.INVISIBLE
        UiUtils.collectInLifecycle(appLayout, 800L) {
            AppDetailActivity.commonStart(context, CommonDetailBean(app.trackData, app.packageName), searchWord)
        }
    }
}
