/*
 * Shows one wish passed in through the launching intent: its name, add date, people count and
 * auto-install flag, plus the matched app's icon, name and download button when there is one.
 * initIntent unpacks the WishBean, and initData then fills the views. appInfo is set only when the
 * wish's app has a non-blank package name. The activity acts as its own AppDownloadListener. Every
 * download, install and restore callback, as well as onResume and a successful addAppDownload,
 * goes to refreshDownloadState, which redraws the button from appInfo and does nothing while
 * appInfo is null.
 */
package com.obtezo.appstore.lite.wishlist

import android.content.res.Configuration
import android.os.Bundle
import android.os.RemoteException
import android.view.View
import app.appinfo.AppInfo
import callback.AppDownloadListener
import com.obtezo.appstore.lite.R
import com.obtezo.appstore.lite.corelib.base.activity.BaseDownloadVBActivity
import com.obtezo.appstore.lite.corelib.utils.CommonUtils
import com.obtezo.appstore.lite.corelib.utils.GlideUtils
import com.obtezo.appstore.lite.databinding.ActivityWishListDetailBinding
import com.obtezo.appstore.lite.download.service.DownloadInfoBean
import com.obtezo.appstore.lite.network.data.AppInfoBto
import com.obtezo.appstore.lite.network.data.WishBean
import app.download.click.AppDownloadClickProcessor
import app.download3.DownloadTask
import app.download3.RestoreEventInfo
import ipc.migrate.StringUtils2
import app.log.UiUtils
import app.util2.AppLog
import java.lang.ref.WeakReference
import java.text.DateFormat
import java.util.Date
import java.util.Locale

class WishListDetailActivity :
    BaseDownloadVBActivity<ActivityWishListDetailBinding>(),
    AppDownloadListener {
    /**
     * Set by initIntent. initData dereferences it with !!, so it relies on initIntent having read
     * a bean.
     */
    private var wishBean: WishBean? = null
    private var hasAppInfo = false
    /**
     * Stays null when the wish has no app, which makes refreshDownloadState a no-op for the life
     * of the screen.
     */
    private var appInfo: AppInfoBto? = null

    companion object {
        val TAG: String = "WishListDetailActivity"
    }

    override fun getActivityTitle(): String = getString(R.string.wish_list_details)

    override fun initIntent(bundle: Bundle?): Boolean {
        val intent = intent
        if (intent != null) {
            val wishBundle = intent.getBundleExtra("wishListBundle")
            if (wishBundle != null) {
                // The bundle's class loader is set from the class of WishBean.CREATOR before
                // reading, so the parcelable can be unmarshalled from the extra.
                wishBundle.classLoader = WishBean.CREATOR::class.java.classLoader
                wishBean = wishBundle.getParcelable("wishList")
            }
        }
        // super.initIntent runs first in every case. The result is true only if the base accepts
        // the intent and a WishBean was read.
        return super.initIntent(bundle) && this.wishBean != null
    }

    override fun initData() {
        // Chooses the branch below: a missing or blank package name leads to the looking-for
        // layout.
        hasAppInfo = !AppLog.isBlank(wishBean?.appInfo?.packageName)
        binding.wishNameText.text = wishBean!!.wishApkName
        if (wishBean!!.createdTm > 0) {
            // Converts seconds to milliseconds, so 1700000000 becomes 1700000000000. A formatting
            // failure shows an empty string. A zero or negative createdTm leaves the view
            // untouched.
            val createdMillis = wishBean!!.createdTm * 1000
            binding.addTimeText.text =
                try {
                    DateFormat.getDateInstance(DateFormat.MEDIUM, Locale.getDefault())
                        .format(Date(createdMillis))
                } catch (e: Throwable) {
                    e.printStackTrace()
                    ""
                }
        }
        binding.addNumberOfPeopleText.text =
            wishBean!!.num.toString()
        // The auto-install row shows yes or no taken from WishBean.isInstall.
        binding.wishListAutoInstallText.text =
            (if (wishBean!!.isInstall) getString(R.string.yes) else getString(R.string.no))
        // Without an app, the title has no top margin and only the top icon is shown. This method
        // never makes the bottom download button visible in this branch.
        if (!hasAppInfo) {
            CommonUtils.setViewMargins(binding.titleText, 0, 0, 0, 0)
            binding.titleText.text = getString(R.string.looking_for)
            binding.contentText.text = getString(R.string.looking_content)
            binding.wishListTopIcon.visibility = View.VISIBLE
            binding.appIcon.visibility = View.GONE
            binding.noFoundIcon.visibility = View.GONE
        } else {
            appInfo = wishBean!!.appInfo
            // With an app, the title gets a dp_12 top margin, and the app icon replaces the top
            // icon.
            CommonUtils.setViewMargins(
                binding.titleText,
                0,
                CommonUtils.getDimenPixelSize(
                    this,
                    R.dimen.dp_12,
                ),
                0,
                0,
            )
            binding.titleText.text = appInfo?.name
            binding.contentText.text = getString(R.string.found_hint)
            binding.wishListTopIcon.visibility = View.GONE
            binding.appIcon.visibility = View.VISIBLE
            binding.noFoundIcon.visibility = View.GONE
            GlideUtils.getInstance().loadImage(
                this,
                binding.appIcon,
                appInfo?.imgUrl,
                CommonUtils.getDimenPixelOffset(this, R.dimen.dp_12),
                R.drawable.shape_placeholder_app_icon,
            )
            UiUtils.setVisible(binding.bottomButtonBinding.root)
            binding.bottomButtonBinding.btnDownload.visibility =
                View.VISIBLE
            // hasFileSize is set before the first refreshDownloadState call, and that call passes
            // appInfo.totalSize.
            binding.bottomButtonBinding.btnDownload
                .hasFileSize = true
            refreshDownloadState()
            // The click processor gets this activity wrapped as a weak download listener and an
            // empty site string, where list rows pass a site list.
            if (appInfo != null) {
                binding.bottomButtonBinding.btnDownload
                    .setOnClickListener(AppDownloadClickProcessor(this, appInfo!!, WeakReference(this), ""))
            }
            // The same layout adjustment is repeated in onConfigurationChanged.
            CommonUtils.adjustLayout(this, binding.bottomButtonBinding.btnDownload)
        }
    }

    override fun initDownload() {
    }

    override fun initListener() {
    }

    override fun pauseAppDownload(taskId: String): Boolean {
        // Returns false after logging under TAG when the remote call throws RemoteException.
        try {
            return pauseDownloadApk(taskId)
        } catch (e: RemoteException) {
            StringUtils2.logMessage("pauseAppDownload exception>>>>>", e.message, TAG)
        }
        return false
    }

    override fun addAppDownload(
        downloadInfoBean: DownloadInfoBean,
        isFirstDown: Boolean,
    ) {
        try {
            // The button is refreshed only when addDownloadApk returns without a RemoteException.
            addDownloadApk(
                downloadInfoBean,
                isFirstDown,
            )
            refreshDownloadState()
        } catch (e: RemoteException) {
            StringUtils2.logMessage("addAppDownload exception>>>>>", e.message, TAG)
        }
    }

    override fun cancelAppDownload(appInfoList: List<AppInfo>) {
    }

    override fun startAppDownload(
        appInfo: AppInfo,
        sceneInfo: String,
        isFirstDown: Boolean,
    ) {
    }

    /**
     * This and the other download, install and restore callbacks ignore their event argument. They
     * always redraw the button from appInfo's package, version and size.
     */
    override fun onDownloadStart(eventInfo: DownloadTask) {
        refreshDownloadState()
    }

    override fun onDownloadProgress(eventInfo: DownloadTask) {
        refreshDownloadState()
    }

    override fun onDownloadPause(eventInfo: DownloadTask) {
        refreshDownloadState()
    }

    override fun onDownloadError(
        eventInfo: DownloadTask,
        errorCode: Int,
    ) {
        refreshDownloadState()
    }

    override fun onDownloadFailed(
        eventInfo: DownloadTask,
        errorCode: Int,
    ) {
        refreshDownloadState()
    }

    override fun onDownloadComplete(eventInfo: DownloadTask) {
        refreshDownloadState()
    }

    override fun onInstalling(eventInfo: DownloadTask) {
        refreshDownloadState()
    }

    override fun onInstallError(
        eventInfo: DownloadTask,
        errorCode: Int,
    ) {
        refreshDownloadState()
    }

    override fun onInstallFailed(
        eventInfo: DownloadTask,
        errorCode: Int,
    ) {
        refreshDownloadState()
    }

    override fun onInstallSuccess(eventInfo: DownloadTask) {
        refreshDownloadState()
    }

    private fun refreshDownloadState() {
        // Total size is passed here, unlike the list rows, which pass null.
        if (appInfo != null) {
            binding.bottomButtonBinding.btnDownload
                .updateState(
                    appInfo!!.packageName,
                    appInfo!!.versionCode,
                    appInfo!!.totalSize,
                )
        }
    }

    override fun onResume() {
        super.onResume()
        // Redraws the button from appInfo each time the activity resumes.
        refreshDownloadState()
    }

    override fun onResetNotDownload(info: RestoreEventInfo) {
        refreshDownloadState()
    }

    override fun onRestoreWaiting(info: RestoreEventInfo) {
        refreshDownloadState()
    }

    override fun onRestoring(info: RestoreEventInfo) {
        refreshDownloadState()
    }

    override fun onRestoreContinue(info: RestoreEventInfo) {
        refreshDownloadState()
    }

    override fun onRestoreSuccess(info: RestoreEventInfo) {
        refreshDownloadState()
    }

    override fun onRestoreRetry(info: RestoreEventInfo) {
        refreshDownloadState()
    }

    override fun onRestoreFailed(info: RestoreEventInfo) {
        refreshDownloadState()
    }

    override fun onRestoreInit(info: RestoreEventInfo) {
        refreshDownloadState()
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        val orientation = newConfig.orientation
        // Only landscape and portrait trigger the adjustment; an undefined orientation leaves the
        // button as it is.
        if (orientation == Configuration.ORIENTATION_LANDSCAPE || orientation == Configuration.ORIENTATION_PORTRAIT) {
            CommonUtils.adjustLayout(this, binding.bottomButtonBinding.btnDownload)
        }
    }
}
