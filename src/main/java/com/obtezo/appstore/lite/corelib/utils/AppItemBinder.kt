/*
 * One static method fills a row, and every other method forwards or stands alone. bindItem passes
 * its arguments to it unchanged. openAppDetail forwards to the CommonUtils extension in
 * AppDetailEntry. loadBitmap returns null for a null or empty path and for a file BitmapFactory
 * cannot decode. Each bind sets every field, so a recycled row keeps nothing of the app it showed
 * before.
 */
package com.obtezo.appstore.lite.corelib.utils

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.appinfo.AppInfo
import app.download.click.AppDownloadClickProcessor
import callback.AppDownloadListener
import com.obtezo.appstore.lite.R
import com.obtezo.appstore.lite.corelib.widgets.DownLoadProgressButton
import com.obtezo.appstore.lite.network.data.AppInfoBto
import com.obtezo.appstore.lite.report.uniform.bean.SceneInfo
import java.lang.ref.WeakReference

/**
 * Fills the app row that several lists share (icon, name, download count, description, download
 * button and divider) from an app, and the row's other steps: opening the app's detail page and
 * reading an icon file.
 */
object AppItemBinder {

    /**
     * Binds the row. The download count and description rows are hidden when the app has none;
     * the divider shows only when showLine is set. The button's clicks download through
     * AppDownloadClickProcessor, which reports the scenes. No caller gives the third argument or
     * uses the row layout, which the caller wires itself.
     */
    @JvmStatic
    fun bind(
        context: Context, listener: WeakReference<AppDownloadListener>?, unused: Any?, appInfo: AppInfoBto,
        appLayout: View?, iconView: ImageView, topLayout: View?, nameView: TextView, centerLayout: View?,
        downloadNumView: TextView, bottomLayout: View?, descView: TextView, downloadButton: DownLoadProgressButton,
        lineView: View, sceneInfos: List<SceneInfo>?, showLine: Boolean, smallButton: Boolean
    ) {
        // The icon loads through GlideUtils with the dp_12 size in pixels, and the placeholder
        // shape shows until it arrives.
        GlideUtils.getInstance().loadImage(
            context, iconView, appInfo.iAppIconUrl,
            CommonUtils.getDimenPixelSize(context, R.dimen.dp_12), R.drawable.shape_placeholder_app_icon
        )
        nameView.text = appInfo.iAppLabel
        // The layout around the count is hidden when one is given, else the count view itself; the
        // description follows the same rule.
        val downloads = appInfo.getDowntimeString()
        (centerLayout ?: downloadNumView).visibility = if (TextUtils.isEmpty(downloads)) View.GONE else View.VISIBLE
        // The text is set even when hidden, so a recycled row never keeps another app's count or
        // description.
        downloadNumView.text = downloads
        val desc = appInfo.briefDesc
        (bottomLayout ?: descView).visibility = if (TextUtils.isEmpty(desc)) View.GONE else View.VISIBLE
        descView.text = desc
        // Set on every bind, so a recycled button does not keep another row's size.
        downloadButton.isSmallScreen = smallButton
        // The button's state is looked up from the package name and version code.
        downloadButton.updateState(appInfo.iAppPackageName, appInfo.iAppVersionCode, null)
        // Each bind makes a new click processor for this app. Null scenes become an empty list,
        // and the listener stays weakly held.
        downloadButton.setOnClickListener(AppDownloadClickProcessor(context, appInfo, listener, sceneInfos ?: emptyList<SceneInfo>()))
        // A recycled row takes the divider setting of its new position.
        lineView.visibility = if (showLine) View.VISIBLE else View.GONE
    }

    /** bind under the name the category list calls. */
    @JvmStatic
    fun bindItem(
        context: Context, listener: WeakReference<AppDownloadListener>?, unused: Any?, appInfo: AppInfoBto,
        appLayout: View?, iconView: ImageView, topLayout: View?, nameView: TextView, centerLayout: View?,
        downloadNumView: TextView, bottomLayout: View?, descView: TextView, downloadButton: DownLoadProgressButton,
        lineView: View, sceneInfos: List<SceneInfo>?, showLine: Boolean, smallButton: Boolean
    ) = bind(
        context, listener, unused, appInfo, appLayout, iconView, topLayout, nameView, centerLayout,
        downloadNumView, bottomLayout, descView, downloadButton, lineView, sceneInfos, showLine, smallButton
    )

    /** Opens the app's detail page; the row position and scenes play no part in it. */
    @JvmStatic
    fun openAppDetail(context: Context?, appInfo: AppInfo?, position: Int, sceneInfos: List<SceneInfo>?) =
        CommonUtils.openAppDetail(context, appInfo)

    /** The icon stored at the path, or null when there is no readable image there. */
    @JvmStatic
    fun loadBitmap(path: String?): Bitmap? = if (path.isNullOrEmpty()) null else BitmapFactory.decodeFile(path)
}
