package com.obtezo.appstore.lite.corelib.utils

import app.download3.DownloadTask

// Download progress of a task, as CommonUtils.getDownloadProgress / getCurrentDownloadSize. They
// stand apart from CommonUtils itself so that it does not depend on the download classes.

/** Percent of the task's file already on disk: 0 while the file size is unknown, at most 100. */
fun CommonUtils.getDownloadProgress(task: DownloadTask): Int {
    if (task.fileSize <= 0L) return 0
    return (task.getCachedSize().coerceAtLeast(0L) * 100 / task.fileSize).toInt().coerceIn(0, 100)
}

/**
 * Bytes done at the percent the AppGallery host reports; a negative value is a state code, not a
 * percent, and comes back as it is.
 */
fun CommonUtils.getCurrentDownloadSize(task: DownloadTask, progress: Int): Long =
    if (progress < 0) progress.toLong() else task.fileSize * progress / 100
