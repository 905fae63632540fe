/*
 * Hosts the customer-service web page and answers its file requests. onFileChooser keeps the
 * page's callback, decides between pictures and videos from the accepted types and shows
 * ChangePhotoOrVideoDialog. The gallery path checks the media permission. The camera path requests
 * CAMERA through XXPermissions. Both continue in MediaTypeCallback. The chosen or captured Uri
 * returns through onActivityResult, which hands it, or null on cancel, to filePathCallback. A
 * refused permission leads to a prompt that can open the app's settings. The page can also call
 * callPhone from JavaScript.
 */
package com.obtezo.appstore.lite.setting

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Environment
import android.webkit.JavascriptInterface
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebView
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import app.about.ActivityCallback
import app.about.MediaTypeCallback
import app.callbacks.DispatchCallback
import app.dialog.action.PromptDialogArgs
import app.dialog.event.AppDialogEvent
import app.dialog.event.DialogEvent
import app.livebus.LiveBus
import app.util2.AppLog
import callback.ResultCallback
import com.hjq.permissions.XXPermissions
import com.obtezo.appstore.lite.R
import com.obtezo.appstore.lite.corelib.base.activity.BaseWebViewActivity
import com.obtezo.appstore.lite.corelib.base.dialog.BaseDialogFragment
import com.obtezo.appstore.lite.databinding.ZyLayoutActivityPrivacyagreementDetailBinding
import com.obtezo.appstore.lite.permission.RequestPermissionActivity
import com.obtezo.appstore.lite.setting.dialog.CallPhoneDialog
import com.obtezo.appstore.lite.setting.dialog.ChangePhotoOrVideoDialog
import coroutine.CoroutineScopeUtil
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * The online customer service page. When the page asks for a file, the user picks a picture or
 * video from the gallery or takes one with the camera, after the permission it needs, and the
 * page gets it.
 */
class CSWebViewCommonActivity : BaseWebViewActivity<ZyLayoutActivityPrivacyagreementDetailBinding>() {

    /** The page's open file request, answered once and then cleared. */
    var filePathCallback: ValueCallback<Array<Uri>>? = null

    /** What the page asks for: 1 pictures, 2 videos. */
    var selectMedia = 1

    /** Where the camera writes the picture or video being taken. */
    private var captureUri: Uri? = null

    override fun initView() {
        // Registers the LiveBus observer with this activity as its lifecycle owner.
        super.initView()
        // The media permission screen answers here: 0 granted, anything else denied.
        LiveBus.observeEvent(this, "APP_MEDIA_PHOTO_PERMISSIONS", false, ActivityCallback(this, 0))
    }

    override fun onFileChooser(
        webView: WebView,
        filePathCallback: ValueCallback<Array<Uri>>,
        fileChooserParams: WebChromeClient.FileChooserParams
    ) {
        // An earlier request still open is answered with null first, so the page is never left
        // waiting on it before the new one replaces it.
        this.filePathCallback?.onReceiveValue(null)
        this.filePathCallback = filePathCallback
        selectMedia = if (fileChooserParams.acceptTypes.any { it.startsWith("video") }) 2 else 1
        AppLog.logInfoWithTag(TAG, "onFileChooser selectMedia = $selectMedia")
        val dialog = ChangePhotoOrVideoDialog()
        dialog.mediaType = selectMedia
        // Closing the dialog answers the page with null and forgets the request.
        dialog.onDismissCallback = {
            this.filePathCallback?.onReceiveValue(null)
            this.filePathCallback = null
        }
        // Item 1 opens the gallery; any other item opens the camera.
        dialog.onItemClick = { item -> if (item == 1) pickFromGallery() else takeWithCamera() }
        dialog.showByTag(this, "ChangePhotoOrVideoDialog")
    }

    private fun pickFromGallery() {
        val permission = if (selectMedia == 1) Manifest.permission.READ_MEDIA_IMAGES else Manifest.permission.READ_MEDIA_VIDEO
        // All-files access also counts. Otherwise the permission screen opens, and its answer
        // comes back on the LiveBus event registered in initView.
        if (Environment.isExternalStorageManager() ||
            ContextCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_GRANTED
        ) {
            // Goes on at once with the current media type and true.
            MediaTypeCallback(this, selectMedia).invoke(true)
        } else {
            startActivity(Intent(this, RequestPermissionActivity::class.java))
        }
    }

    private fun takeWithCamera() {
        // Branch 0 takes a picture, 3 records a video.
        val branch = if (selectMedia == 1) 0 else 3
        // The camera result passes through DispatchCallback and ResultCallback into
        // MediaTypeCallback with the branch chosen above.
        XXPermissions.with(this)
            .permission(Manifest.permission.CAMERA)
            .request(DispatchCallback(5, ResultCallback(MediaTypeCallback(this, branch), 0), this))
    }

    @Throws(java.io.IOException::class)
    fun createImageFile(): File = createCaptureFile(".jpg")

    @Throws(java.io.IOException::class)
    fun createVideoFile(): File = createCaptureFile(".mp4")

    /**
     * The file is named "CS_" plus the yyyyMMdd_HHmmss time plus createTempFile's random part, in
     * cacheDir/customer_service. Locale.ROOT keeps the digits ASCII. The authority
     * "<packageName>.fileProvider" must match a FileProvider declared by the app, or getUriForFile
     * throws. Each call overwrites captureUri.
     */
    private fun createCaptureFile(suffix: String): File {
        val dir = File(cacheDir, "customer_service")
        dir.mkdirs()
        val name = SimpleDateFormat("yyyyMMdd_HHmmss", Locale.ROOT).format(Date())
        val file = File.createTempFile("CS_$name", suffix, dir)
        captureUri = FileProvider.getUriForFile(this, "$packageName.fileProvider", file)
        return file
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // 10080 yields the Uri in the returned intent. 10082 and 10083 yield captureUri. Any other
        // code returns before the callback is touched. A result other than RESULT_OK gives null,
        // which still answers and clears the request.
        val result: Uri? = when (requestCode) {
            10080 -> if (resultCode == RESULT_OK) data?.data else null
            10082, 10083 -> if (resultCode == RESULT_OK) captureUri else null
            else -> return
        }
        // Wraps the Uri in a one-element array; null stays null.
        filePathCallback?.onReceiveValue(result?.let { arrayOf(it) })
        filePathCallback = null
    }

    /**
     * A permission was refused: the user may open the app's settings to grant it.
     */
    fun showExternalStoragePermissionSettingDialog(permissions: List<String>, contentRes: Int) {
        // Shows nothing while the activity is finishing or destroyed, or when no permission is
        // named.
        if (isFinishing || isDestroyed || permissions.isEmpty()) {
            AppLog.logWarnWithTag(TAG, "showExternalStoragePermissionSettingDialog return>>>>>activity is null")
            return
        }
        val dialogArgs = PromptDialogArgs(14)
        dialogArgs.titleRes = R.string.zy_permission_request
        dialogArgs.contentRes = contentRes
        dialogArgs.leftBtnRes = R.string.zy_cancel
        dialogArgs.rightBtnRes = R.string.zy_go_setting
        dialogArgs.cancelable = false
        dialogArgs.cancelTouchOutside = false
        // Example: [A, B] is stored as "A|B".
        dialogArgs.extraData = permissions.joinToString("|")
        BaseDialogFragment.showInActivity(dialogArgs.createDialog(), this)
    }

    override fun processDialogCallbackEvent(dialogEvent: DialogEvent) {
        super.processDialogCallbackEvent(dialogEvent)
        // Only the right button (kind 1) of dialog 14 opens the app's settings; other answers are
        // left to the superclass.
        if (dialogEvent is AppDialogEvent && dialogEvent.dialogId == 14 && dialogEvent.kind == 1) {
            startActivity(CoroutineScopeUtil.settingsIntent(this))
        }
    }

    /**
     * The page offers a phone number: it is shown to dial or copy.
     */
    @JavascriptInterface
    fun callPhone(phoneNumber: String?) {
        // JavaScript interface calls arrive on a WebView thread, not the main thread, so the
        // dialog is shown from the UI thread.
        runOnUiThread {
            val dialog = CallPhoneDialog()
            dialog.phoneNumber = phoneNumber
            dialog.showByTag(this, "CallPhoneDialog")
        }
    }
}
