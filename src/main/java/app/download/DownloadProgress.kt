package app.download

import app.download3.DownloadTask
import com.obtezo.appstore.lite.corelib.utils.CommonUtils

/**
 * Bytes of the task's file that an AppGallery progress percentage stands for; -2 when the
 * percentage is outside 0 to 100.
 */
fun CommonUtils.getCurrentDownloadSize(task: DownloadTask, progress: Int): Long =
    if (progress < 0 || progress > 100) -2L else task.fileSize * progress / 100

/**
 * Percentage (0 to 100) of the task's file that is written.
 */
fun CommonUtils.getDownloadProgress(task: DownloadTask): Int =
    if (task.fileSize <= 0L) 0 else (task.cachedSize.coerceIn(0L, task.fileSize) * 100 / task.fileSize).toInt()
