/*
 * Splits a download into byte ranges and adds each one to the download info and to the worker's
 * unfinishedSegments. Each range's id is the hashCode of DownloadHelper.getDownHash applied to
 * "url_head_tail". The ranges are stored in the partition table of the dispatcher's database only
 * if no rows exist yet for this task, and the download then starts through
 * DownloadWorker.startDownload. The check for existing rows runs under the dispatcher's lock, and
 * all inserts run in one transaction.
 */
package app.zenradex

import android.database.Cursor
import app.dispatch.DownloadPartialInfo
import app.dispatch.PartitionDbHelper
import app.download.util.DownloadHelper
import app.selfupdate.ActionDelegate
import com.obtezo.appstore.lite.downloader.api.AbstractDownloadFileInfo
import java.io.IOException

class PartitionWriteTask(private val hostHandler: DownloadWorker, private val downloadInfo: AbstractDownloadFileInfo, private val splitEnabled: Boolean?) : Runnable {

    override fun run() {
        val numPieces = 3
        val fileSize = downloadInfo.fileSize
        val defaultHead: Long = 0
        var pid: Int
        // splitEnabled must be non-null here, or !! throws. With splitting on, the file is cut
        // into three ranges. For fileSize 1000 the length is 333, giving 0..343, 333..676 and
        // 666..1000: each range except the last runs 10 bytes past the next range's head, and the
        // last one runs to fileSize.
        if (splitEnabled!!) {
            val length = fileSize / numPieces
            for (i in 0 until numPieces) {
                val head = defaultHead + length * i
                var tail = head + length
                if (i == numPieces - 1) {
                    tail = fileSize
                    pid = DownloadHelper.getDownHash(downloadInfo.fileUrl + "_" + head + "_" + tail).hashCode()
                } else {
                    tail += 10
                    pid = DownloadHelper.getDownHash(downloadInfo.fileUrl + "_" + head + "_" + tail).hashCode()
                }
                // canonicalPath can throw IOException, which is rethrown as a RuntimeException and
                // ends run before the download starts.
                val info = try {
                    DownloadPartialInfo(pid, hostHandler.taskId, downloadInfo.fileUrl, head, tail, fileSize, downloadInfo.tempFile.canonicalPath)
                } catch (e: IOException) {
                    throw RuntimeException(e)
                }
                downloadInfo.addPartialInfo(info)
                hostHandler.unfinishedSegments.add(info)
            }
        } else {
            // Without splitting, one range covers 0 to fileSize, and fileSize is also stored as
            // its total length.
            val tail = fileSize
            pid = DownloadHelper.getDownHash(downloadInfo.fileUrl + "_" + 0 + "_" + tail).hashCode()
            val info = try {
                DownloadPartialInfo(pid, hostHandler.taskId, downloadInfo.fileUrl, defaultHead, tail, tail, downloadInfo.tempFile.canonicalPath)
            } catch (e: IOException) {
                throw RuntimeException(e)
            }
            downloadInfo.addPartialInfo(info)
            hostHandler.unfinishedSegments.add(info)
        }
        // Only store the partitions when none are recorded yet for this task
        var moved = false
        synchronized(hostHandler.dispatcher) {
            val dispatcher = hostHandler.dispatcher
            val id = hostHandler.taskId
            val dbHelper = (dispatcher.target as ActionDelegate).item as PartitionDbHelper
            var cursor: Cursor? = null
            try {
                cursor = dbHelper.readableDatabase.rawQuery("select * from partition where tid = ?", arrayOf(id))
                // moveToNext returns true when at least one row exists for this task id.
                moved = cursor.moveToNext()
                cursor.close()
            } finally {
                cursor?.close()
            }
        }
        if (moved.not()) {
            val db = ((hostHandler.dispatcher.target as ActionDelegate).item as PartitionDbHelper).writableDatabase
            try {
                db.beginTransaction()
                val statement = db.compileStatement("insert into partition(pid,tid,url,head,tail,finished,length,path) values(?, ?, ?, ?, ?, ?, ?, ?)")
                for (item in hostHandler.unfinishedSegments) {
                    val info = item as DownloadPartialInfo
                    statement.bindLong(1, info.partId.toLong())
                    statement.bindString(2, info.tag)
                    statement.bindString(3, info.url)
                    statement.bindLong(4, info.start)
                    statement.bindLong(5, info.end)
                    statement.bindLong(6, info.finishedBytes)
                    statement.bindLong(7, info.totalLength)
                    statement.bindString(8, info.path)
                    statement.execute()
                }
                db.setTransactionSuccessful()
            } catch (e: Throwable) {
                e.printStackTrace()
            } finally {
                // If any bind or insert throws, the transaction ends without being marked
                // successful, so SQLite rolls back every row written in it. The download still
                // starts below.
                db.endTransaction()
            }
        }
        DownloadWorker.startDownload(hostHandler)
    }
}
