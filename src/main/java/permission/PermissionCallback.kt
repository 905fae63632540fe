/*
 * Adapts the library's List-based callbacks to ArrayList-based ones that the app implements.
 */
package permission

import com.hjq.permissions.OnPermissionCallback

/**
 * The answer to a runtime permission request, as the app's callbacks take it (with ArrayList
 * lists). The XXPermissions request hands its List answers on to these two.
 */
interface PermissionCallback : OnPermissionCallback {
    fun onGranted(permissions: ArrayList<String>, allGranted: Boolean)

    /**
     * This has an empty default body, so a denial is ignored unless it is overridden.
     */
    fun onDenied(permissions: ArrayList<String>, doNotAskAgain: Boolean) {
    }

    /**
     * Each answer is copied into a new ArrayList before forwarding.
     */
    override fun onGranted(permissions: MutableList<String>, allGranted: Boolean) =
        onGranted(ArrayList(permissions), allGranted)

    override fun onDenied(permissions: MutableList<String>, doNotAskAgain: Boolean) =
        onDenied(ArrayList(permissions), doNotAskAgain)
}
