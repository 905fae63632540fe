/*
 * Builds the scan whitelist from MediaStore and then starts the CleanManager disk scan. It queries
 * external files whose real_pos column matches the selection argument and collects distinct keys.
 * A row without a MIME type gives its full data path; otherwise it gives its relative path without
 * a trailing slash. Each key is then normalized, stripping the /storage/emulated/ prefix and a
 * numeric user segment, and added to the shared set, which may already hold asset entries. Scan
 * results come back through a DiskScanCallback wrapping the caller's ScanCallback.
 */
package app.clean

import android.content.Context
import android.database.Cursor
import android.provider.MediaStore
import android.text.TextUtils
import ipc.migrate.StringUtils2
import app.util2.AppLog
import kotlin.jvm.internal.Ref

class TrashWhiteListCoroutine (private val context: Context?,
                               private val trashManager: TrashCleanManager,
                                private val whiteListHolder: Ref.ObjectRef<MutableSet<String>>,
                                private val scanCallback: ScanCallback,
                               private val scanRef: Ref.LongRef
) {
    fun run() {
        // A null context throws here, inside the coroutine.
        val scanContext = context!!
        //获取cleanTrash白名单
        val startTime = System.currentTimeMillis()
        AppLog.logInfoWithTag("TrashCleanUtil", "getSoldeLinWhiteList>>>>>  startTime => " + startTime)
        val projection = arrayOf(MediaStore.Files.FileColumns.DATA,
                MediaStore.Files.FileColumns.RELATIVE_PATH,
                MediaStore.Files.FileColumns.MIME_TYPE)
        val selectionArgs = arrayOf("2")
        val queryUri = MediaStore.Files.getContentUri("external")
        // Used only for its distinct keys; every value stored is 1.
        val whitePicPathSet = HashMap<String, Int>()
        val selection = "real_pos = ?"
        var cursor: Cursor? = null
        try {
            // Any exception from the query or the loop is only logged, and the keys gathered
            // before it are kept, so the scan still starts.
            cursor = scanContext.contentResolver.query(queryUri, projection, selection, selectionArgs, null)
            if (cursor != null) {
                var relativePath: String?
                var mime_type: String?
                val pathColumn = cursor.getColumnIndex(MediaStore.Files.FileColumns.DATA)
                val relativeColumn = cursor.getColumnIndex(MediaStore.Files.FileColumns.RELATIVE_PATH)
                val mimeTypeColumn = cursor.getColumnIndex(MediaStore.Files.FileColumns.MIME_TYPE)
                while (cursor.moveToNext()) {
                    val mediaPath = cursor.getString(pathColumn)
                    relativePath = cursor.getString(relativeColumn)
                    mime_type = cursor.getString(mimeTypeColumn)
                    // Rows without a data path are skipped even when they have a relative path.
                    if (TextUtils.isEmpty(mediaPath)) {
                        continue
                    }
                    // Without a MIME type the full data path is the key, not the relative path.
                    if (TextUtils.isEmpty(mime_type)) {
                        if (!whitePicPathSet.containsKey(mediaPath)) {
                            whitePicPathSet[mediaPath] = 1
                        }
                        continue
                    }
                    if (TextUtils.isEmpty(relativePath)) {
                        continue
                    }
                    // Only one trailing slash is removed: "DCIM/Camera/" becomes the key
                    // "DCIM/Camera".
                    if (relativePath!!.endsWith("/")) {
                        relativePath = relativePath.removeSuffix("/")
                        if (!whitePicPathSet.containsKey(relativePath)) {
                            whitePicPathSet[relativePath] = 1
                        }
                        continue
                    }
                    // A relative path without a trailing slash is kept as is.
                    if (!whitePicPathSet.containsKey(relativePath)) {
                        whitePicPathSet[relativePath] = 1
                    }
                }
            } else {
                AppLog.logInfoWithTag("TrashCleanUtil", "getSoldeLinWhiteList  cursor  is null")
            }
        } catch (e: Exception) {
            AppLog.logErrorWithTag("TrashCleanUtil", "getSoldeLinWhiteList Error checking column: " + e.message)
        } finally {
            cursor?.close()
        }
        AppLog.logInfoWithTag("TrashCleanUtil", "getSoldeLinWhiteList>>>>>  consumingTime => " + (System.currentTimeMillis() - startTime))
        val iterator = whitePicPathSet.keys.toList().iterator()
        while (iterator.hasNext()) {
            val whitePath = iterator.next()
            AppLog.logInfoWithTag("SoldeLinManager", "startSdcardScan  add whiteList path = $whitePath")
            // Keys that contain the prefix are normalized: "/storage/emulated/0/DCIM/a.jpg" gives
            // tempPath "0/DCIM/a.jpg". The digit segment "0" is then dropped, leaving
            // "/DCIM/a.jpg".
            if (whitePath.contains("/storage/emulated/")) {
                val tempPath = whitePath.replace("/storage/emulated/", "")
                val tempSplit = tempPath.split("/").toTypedArray()
                // If the first segment is empty or not all digits, the else branch keeps it and
                // only ensures a leading slash: "/storage/emulated/legacy/a" becomes "/legacy/a".
                if (tempSplit != null && tempSplit.size > 0 &&
                    !TextUtils.isEmpty(tempSplit[0]) && TextUtils.isDigitsOnly(tempSplit[0])) {
                    // Drop only the leading user-id segment
                    val whiteDir = tempPath.substring(tempSplit[0].length)
                    AppLog.logInfoWithTag("SoldeLinManager", "startSdcardScan add whiteList path = $whitePath  whiteDir = $whiteDir")
                    whiteListHolder.element.add(whiteDir)
                } else {
                    val whiteDir = if (!tempPath.startsWith("/")) "/$tempPath" else tempPath
                    AppLog.logInfoWithTag("SoldeLinManager", "startSdcardScan no number start add whiteList path = $whitePath  whiteDir = $whiteDir")
                    whiteListHolder.element.add(whiteDir)
                }
            } else {
                AppLog.logInfoWithTag("SoldeLinManager", "startSdcardScan " +
                        " add whiteList no sdcard dir path = $whitePath  whiteDir = $whitePath")
                // Keys without the prefix, such as relative paths, are added unchanged.
                whiteListHolder.element.add(whitePath)
            }
        }
        AppLog.logInfoWithTag("SoldeLinManager", " whiteList size = " + whiteListHolder.element.size)
        // The whitelist that is built is passed to scanDisk; results arrive through the
        // DiskScanCallback.
        val result: Int = trashManager.cleanManager.scanDisk(
                DiskScanCallback(scanCallback, scanRef, trashManager),
                null, whiteListHolder.element, null, true, 5, true)
        // The scanDisk return code is only logged; nothing here branches on it.
        StringUtils2.logWithTag(" scanDisk result = ", "SoldeLinManager", result)
    }
}
