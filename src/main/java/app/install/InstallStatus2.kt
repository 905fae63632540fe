package app.install

/**
 * The state of one install session as the install callbacks get it: owner holds the
 * InstallStatus, callback the error code. (Kinds 1 and 2, a permission re-request and a Wi-Fi
 * batch check answer, are InstallStatus2SdkKinds.kt, out of the build.)
 */
class InstallStatus2 {
    val sessionId: Int
    val packageName: Any?
    val message: Any?
    val callback: Any?
    val owner: Any?
    var status: Int = 0

    constructor(sessionId: Int, packageName: String, state: InstallStatus?, message: String, extra: Int?) {
        this.sessionId = sessionId
        this.packageName = packageName
        this.owner = state
        this.message = message
        this.callback = extra
        this.status = 0
    }

    constructor(sessionId: Int, packageName: String, state: InstallStatus?, message: String) :
        this(sessionId, packageName, state, message, 0)

    override fun toString(): String {
        return when (status) {
            0 -> "InstallStatus(status=$owner, sessionId=$sessionId, packageName=$packageName, message=${message})"
            else -> super.toString()
        }
    }
}
