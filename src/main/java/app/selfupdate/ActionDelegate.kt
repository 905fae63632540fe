package app.selfupdate

/**
 * One delegate that serves several callback roles; [kind] says which, and [target] holds what
 * the role acts on (the screen that asked, or the self-update notifier of the shared instance).
 * [item] and [listeners] carry the values the roles store on it.
 */
class ActionDelegate(@JvmField var target: Any?, @JvmField val kind: Int) {

    constructor(kind: Int) : this(null, kind)

    /** A value a role keeps on the delegate, such as the partition database helper. */
    @JvmField
    var item: Any? = null

    /** Sinks registered by key, for the roles that fan a call out to several of them. */
    @JvmField
    val listeners = HashMap<Int, Any?>()

    // Partition store role (kind 6): item is the PartitionDbHelper of dduPartition.db, one row per
    // byte range of a download, keyed by pid and grouped by the task id tid.

    /** The file length stored with the task's ranges, 0 when none is stored. */
    @Synchronized
    fun getVersionCode(tid: String): Long =
        (item as app.dispatch.PartitionDbHelper).readableDatabase
            .rawQuery("select length from partition where tid = ? limit 1", arrayOf(tid)).use {
                if (it.moveToFirst()) it.getLong(0) else 0L
            }

    /** The bytes written so far over all of the task's ranges. */
    @Synchronized
    fun getFinishedSize(tid: String): Long =
        (item as app.dispatch.PartitionDbHelper).readableDatabase
            .rawQuery("select sum(finished) from partition where tid = ?", arrayOf(tid)).use {
                if (it.moveToFirst()) it.getLong(0) else 0L
            }

    /** The task's stored ranges, with the bytes each has written. */
    @Synchronized
    fun loadListByTaskId(tid: String): List<app.dispatch.DownloadPartialInfo> =
        (item as app.dispatch.PartitionDbHelper).readableDatabase
            .rawQuery("select pid, tid, url, head, tail, finished, length, path from partition where tid = ?", arrayOf(tid)).use {
                val list = ArrayList<app.dispatch.DownloadPartialInfo>()
                while (it.moveToNext()) {
                    val info = app.dispatch.DownloadPartialInfo(it.getInt(0), it.getString(1), it.getString(2),
                        it.getLong(3), it.getLong(4), it.getLong(6), it.getString(7))
                    info.finishedBytes = it.getLong(5)
                    list.add(info)
                }
                list
            }

    companion object {
        /** The kind of the shared instance, which drives the app's own update. */
        const val KIND_SELF_UPDATE = 0

        @Volatile
        private var instance: ActionDelegate? = null

        /** The shared self-update delegate; its target is the process's SelfUpdateNotifier. */
        @JvmStatic
        fun getInstance(): ActionDelegate =
            instance ?: synchronized(this) {
                instance ?: ActionDelegate(SelfUpdateNotifier(), KIND_SELF_UPDATE).also { instance = it }
            }
    }
}
