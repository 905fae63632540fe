/*
 * Makes sure a screenshot has a local file, then uploads that file through the repository from
 * Injection. If the bean has no file, or its file is gone, the image is copied from the bean's
 * content uri into an "upload" folder under StoragePaths.rootDir. The bean's file is then set to
 * the copy, or to null if copying failed. invoke returns the repository's UploadImageBto after an
 * upload, or an empty UploadImageBto when there is still no file that exists.
 */
package app.upload

import android.content.Context
import ipc.migrate.StringUtils2
import app.feedback2.ScreenshotBean
import app.storage.StoragePaths
import app.util2.AppLog
import com.obtezo.appstore.lite.corelib.viewmodel.ImageUploadViewModel
import com.obtezo.appstore.lite.network.data.UploadImageBto
import com.obtezo.appstore.lite.network.source.Injection
import java.io.BufferedOutputStream
import java.io.File
import java.io.FileOutputStream
import java.io.InputStream

class SaveAndUploadImage(private val fileInfo: ScreenshotBean, private val viewModel: ImageUploadViewModel, private val context: Context) {

    suspend operator fun invoke(): UploadImageBto {
        judgeFileExist()
        // This reads fileInfo.file again after judgeFileExist, so it picks up the copy that call
        // wrote back to the bean.
        fileInfo.file?.let {
            if (!it.exists()) {
                return UploadImageBto()
            }
            return Injection.provideRepository().uploadImage(listOf(it))
        } ?: return UploadImageBto()
    }

    // Falls back to copying the image from its content uri when there is no usable local file
    private fun judgeFileExist() {
        val file = fileInfo.file
        if (file == null || !file.exists()) {
            fileInfo.file = saveFileFromUri()
        }
    }

    private fun saveFileFromUri(): File? {
        // The name holds the current time in milliseconds, so two copies made in the same
        // millisecond get the same name.
        val name = "image_" + System.currentTimeMillis() + ".jpg"
        val inputStream: InputStream? = context.contentResolver.openInputStream(fileInfo.uri)
        var fos: BufferedOutputStream? = null
        var file: File? = null
        try {
            val buffer = ByteArray(1024)
            var currentByte = 0
            file = File(StoragePaths.rootDir + "/upload", name)
            val parentDir = file.parentFile
            if (parentDir != null && !parentDir.exists()) {
                parentDir.mkdirs()
            }
            fos = BufferedOutputStream(FileOutputStream(file))
            while (true) {
                // If openInputStream returned null there is nothing to copy, so the loop ends
                // and null is returned as for a failed copy.
                if (inputStream == null) {
                    file = null
                    break
                }
                // Each read fills up to 1024 bytes and returns the count read, or -1 at end of
                // stream. Only that count is written, so a short last chunk adds no leftover bytes
                // from the buffer.
                if (inputStream.read(buffer).also { currentByte = it } == -1) {
                    break
                }
                fos.write(buffer, 0, currentByte)
            }
        } catch (e: Throwable) {
            AppLog.e("ImageUploadViewModel", "saveFileFromUri 1 exception>>>>>" + e.message)
            file = null
        } finally {
            try {
                inputStream?.close()
            } catch (e: Throwable) {
                StringUtils2.logError("saveFileFromUri 2 exception>>>>>", e.message, "ImageUploadViewModel")
            }
            try {
                fos?.close()
            } catch (e: Throwable) {
                StringUtils2.logError("saveFileFromUri 3 exception>>>>>", e.message, "ImageUploadViewModel")
            }
        }
        return file
    }
}
