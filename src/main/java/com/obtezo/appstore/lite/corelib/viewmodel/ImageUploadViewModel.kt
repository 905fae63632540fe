/*
 * Tracks screenshot uploads. uploadQueue keeps the screenshots in order, with a trailing null slot
 * while there is room, and uploadJobs maps each screenshot to its upload coroutine. startUpload
 * queues a screenshot and launches its job, removeUpload deletes one and restores the slot, and
 * cancelAllUploads stops every job. isAllUploadSucceeded skips nulls, so an untouched [null]
 * counts as all succeeded.
 */
package com.obtezo.appstore.lite.corelib.viewmodel

import android.content.Context
import androidx.lifecycle.viewModelScope
import app.feedback.UploadState
import app.feedback2.ScreenshotBean
import app.upload.LoadingIgnoreHandler
import app.upload.SaveAndUploadImage
import app.upload.ViewModelExceptionHandler
import app.upload.uploadImageWithCallbacks
import ipc.migrate.StringUtils2
import kotlinx.coroutines.Job
import kotlinx.coroutines.internal.KindAction
import kotlinx.coroutines.launch

open class ImageUploadViewModel : BaseViewModel() {
    @JvmField
    val uploadQueue: ArrayList<ScreenshotBean?> = ArrayList<ScreenshotBean?>().apply { add(null) }
    @JvmField
    val uploadJobs: LinkedHashMap<ScreenshotBean, Job> = LinkedHashMap()

    fun startUpload(
        context: Context,
        screenshotBean: ScreenshotBean,
        maxUploadCount: Int,
        onStart: Function1<ScreenshotBean, Unit?>,
        onSuccess: Function1<ScreenshotBean, Unit?>,
        onError: Function2<Exception?, ScreenshotBean, Unit?>
    ) {
        val existingJob = uploadJobs[screenshotBean]
        // A screenshot whose job is still active is ignored, with no callback. A finished, failed
        // or cancelled job is replaced by a new one.
        if (existingJob?.isActive != true) {
            if (!uploadQueue.contains(screenshotBean)) {
                // With a max of 3, [null] becomes [A, null] after A and [A, B, null] after B, and
                // then C replaces the null to give [A, B, C]. A screenshot that is already queued,
                // as on a retry, keeps its place.
                if (uploadQueue.size >= maxUploadCount && uploadQueue.lastOrNull() == null) {
                    uploadQueue[uploadQueue.lastIndex] = screenshotBean
                } else {
                    uploadQueue.add(uploadQueue.lastIndex, screenshotBean)
                }
            }
            screenshotBean.status = UploadState.UPLOADING
            onStart(screenshotBean)
            val imageJob = SaveAndUploadImage(screenshotBean, this, context)
            val successCallback = KindAction(this, screenshotBean, onSuccess)
            val errorCallback = KindAction(this, screenshotBean, 2, onError)
            // The same error callback is given both to the exception handler and to
            // uploadImageWithCallbacks.
            uploadJobs[screenshotBean] = viewModelScope.launch(
                ViewModelExceptionHandler(errorCallback, this@ImageUploadViewModel)
            ) {
                uploadImageWithCallbacks(
                    LoadingIgnoreHandler.instance,
                    0,
                    successCallback,
                    errorCallback,
                    { imageJob() }
                )
            }
        }
    }

    /**
     * 移除已上传队列的数据
     */
    fun removeUpload(bean: ScreenshotBean, maxUploadCount: Int, onResult: () -> Any?) {
        // The file is deleted and the job cancelled before the bean leaves the queue. With a max
        // of 3, removing B from [A, B, C] gives [A, C, null].
        bean.file?.delete()
        uploadJobs[bean]?.cancel()
        uploadQueue.remove(bean)
        val isUploadQueueLtMax = uploadQueue.size < maxUploadCount
        val queueItem = uploadQueue.lastOrNull()
        val isItemNull = queueItem == null
        if (isUploadQueueLtMax && !isItemNull) {
            uploadQueue.add(null)
        }
        onResult()
    }

    /**
     * 取消所有上传任务
     */
    fun cancelAllUploads() {
        // Each entry has its own try, so one failure is logged without stopping the rest.
        // uploadQueue and the beans' statuses are left unchanged.
        uploadJobs.forEach { entry ->
            try {
                val job = entry.value
                job.cancel()
                entry.key.file?.delete()
            } catch (e: Throwable) {
                StringUtils2.logError("cancelAllUpload exception>>>>>", e.message, "ImageUploadViewModel")
            }
        }
        uploadJobs.clear()
    }

    /**
     * 判断是否全部上传成功
     */
    val isAllUploadSucceeded: Boolean
        get() = uploadQueue.all { it == null || it.status == UploadState.UPLOAD_SUCCESS }
}
