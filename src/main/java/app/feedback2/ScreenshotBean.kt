/*
 * Tracks one screenshot's source Uri, local file copy and upload state, mutable in place.
 */
package app.feedback2

import android.net.Uri
import app.feedback.UploadState
import java.io.File

data class ScreenshotBean(
    val uri: Uri,
    var file: File? = null,
    var url: String? = null,// 上传后的服务器URL
    var status: UploadState = UploadState.NONE,
)
