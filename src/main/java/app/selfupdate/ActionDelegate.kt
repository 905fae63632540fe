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
