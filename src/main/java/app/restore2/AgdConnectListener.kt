/*
 * One callback with no arguments; the listener carries whatever state it needs itself.
 */
package app.restore2

/**
 * Told when the AppGallery download service is connected; registered by tag in
 * AgdDownloadManager.callbackMap.
 */
interface AgdConnectListener {
    fun onAgdConnected()
}
