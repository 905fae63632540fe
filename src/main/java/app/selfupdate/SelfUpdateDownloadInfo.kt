package app.selfupdate

import java.io.File

/**
 * Where the app's own update comes from and where it is written: the APK's address, the file it
 * is downloaded into, and the size and SHA-256 the finished file must have.
 */
class SelfUpdateDownloadInfo(
    @JvmField val url: String?,
    @JvmField val file: File,
    @JvmField val fileSize: Long,
    @JvmField val sha256: String?,
)
