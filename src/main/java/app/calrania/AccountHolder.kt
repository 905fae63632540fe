/*
 * Keeps one DownloadTaskDao for the whole process, created on the object's first use.
 */
package app.calrania

import app.download4.DownloadTaskDao

/**
 * The install manager's task lists shared by the "Me" tab, which reloads them each time it shows.
 */
object AccountHolder {
    @JvmField
    val instance = DownloadTaskDao()
}
