/*
 * Runs the step that follows a camera or media permission result in the web view screen, picked by
 * branch: 0 takes a photo, 1 picks an image, 2 picks a video, and any other value records a video.
 * A granted request launches an activity for result; capture output goes to a file shared through
 * a FileProvider whose authority is the package name plus ".fileProvider". A denied request shows
 * a toast and answers filePathCallback with null before clearing it, which settles the web
 * content's pending file request.
 */
package app.about

import android.content.Intent
import android.net.Uri
import android.provider.MediaStore
import androidx.core.content.FileProvider
import com.obtezo.appstore.lite.R
import com.obtezo.appstore.lite.corelib.utils.CommonUtils
import com.obtezo.appstore.lite.setting.CSWebViewCommonActivity
import ipc.migrate.StringUtils2
import java.io.File
import java.io.IOException

class MediaTypeCallback(private val activity: CSWebViewCommonActivity, private val branch: Int) :
  (Boolean) -> Unit {
  override fun invoke(granted: Boolean) {
    when (branch) {
      0 ->
        (activity as CSWebViewCommonActivity).run  {
          if (granted) {
            var photoFile: File? = null
            val captureIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
            try {
              // If createImageFile throws IOException, the trace is printed and photoFile stays
              // null, so the let block is skipped: no camera opens and filePathCallback is left
              // unanswered.
              photoFile = createImageFile()
            } catch (ex: IOException) {
              //Error occurred while creating the File
              ex.printStackTrace()
            }
            // getUriForFile throws unless a FileProvider with exactly this authority is declared
            // for the app and covers the file's directory.
            val fileProvider: String = StringUtils2.joinTwo(packageName, ".fileProvider")
            photoFile?.let {
              val photoURI: Uri = FileProvider.getUriForFile(
                activity,
                fileProvider,
                it
              )
              // EXTRA_OUTPUT makes the camera write the full image to that URI instead of
              // returning only a thumbnail.
              captureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI)
              startActivityForResult(
                captureIntent,
                10082
              )
            }
          } else {
            CommonUtils.showShortCenterToastById(R.string.zy_no_camera_permission)
            filePathCallback?.onReceiveValue(null)
            filePathCallback = null
          }
        }
      1 ->
        (activity as CSWebViewCommonActivity).run {
          if (granted) {
            //单选的照片
            val intent = Intent(Intent.ACTION_GET_CONTENT)
            // The pickers for images and for videos share one request code, while the two capture
            // paths each use their own.
            intent.type = "image/*"
            startActivityForResult(
              intent,
              10080
            )
          } else {
            CommonUtils.showShortCenterToastById(R.string.zy_no_image_permission)
            filePathCallback?.onReceiveValue(null)
            filePathCallback = null
          }
        }
      2 ->
        (activity as CSWebViewCommonActivity).run {
          if (granted) {
            val videosIntent = Intent(Intent.ACTION_GET_CONTENT)
            videosIntent.type = "video/*"
            startActivityForResult(
              videosIntent,
              10080
            )
          } else {
            // Denial here reuses the image-permission message, not a video one.
            CommonUtils.showShortCenterToastById(R.string.zy_no_image_permission)
            filePathCallback?.onReceiveValue(null)
            filePathCallback = null
          }
        }
      else ->
        (activity as CSWebViewCommonActivity).run {
          if (granted) {
            val captureIntent = Intent(MediaStore.ACTION_VIDEO_CAPTURE)
            var photoFile: File? = null
            try {
              // As with the photo path, an IOException leaves photoFile null, and neither the
              // recorder nor filePathCallback is called.
              photoFile = createVideoFile()
            } catch (ex: IOException) {
              //Error occurred while creating the File
              ex.printStackTrace()
            }
            val fileProvider: String = StringUtils2.joinTwo(packageName, ".fileProvider")
            photoFile?.let {
              val photoURI: Uri = FileProvider.getUriForFile(
                activity,
                fileProvider,
                it
              )
              captureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI)
              startActivityForResult(
                captureIntent,
                10083
              )
            }
          } else {
            CommonUtils.showShortCenterToastById(R.string.zy_no_camera_permission)
            filePathCallback?.onReceiveValue(null)
            filePathCallback = null
          }
        }
    }
  }
}
