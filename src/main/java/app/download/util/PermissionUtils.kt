/*
 * Stateless permission and intent checks for the install screens, plus one shared main-looper
 * Handler for callers that post delayed work. Each check returns false instead of throwing on a
 * null argument.
 */
package app.download.util

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Handler
import android.os.Looper

/**
 * Permission helpers of the download and install screens: permission names, runtime grants, and
 * whether an intent has an activity to open it.
 */
object PermissionUtils {

    /** Main-thread handler for delayed permission requests. */
    @JvmStatic
    val handler: Handler = Handler(Looper.getMainLooper())

    /** True when the two permission names are the same permission. */
    @JvmStatic
    fun hasPermission(permission: String?, other: String?): Boolean {
        // The comparison is case-sensitive, unlike containsPermission; two nulls give false.
        return permission != null && permission == other
    }

    /** True when the app holds the runtime permission. */
    @JvmStatic
    fun hasPermission(context: Context, permission: String): Boolean {
        // Any result other than PERMISSION_GRANTED, which includes PERMISSION_DENIED, gives false.
        return context.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED
    }

    /** True when the list names the permission. */
    @JvmStatic
    fun containsPermission(permissions: Collection<String>?, permission: String?): Boolean {
        if (permissions == null || permission == null) {
            return false
        }
        for (item in permissions) {
            // Case is ignored, so "android.permission.CAMERA" matches "ANDROID.PERMISSION.CAMERA";
            // the first match returns.
            if (item.equals(permission, ignoreCase = true)) {
                return true
            }
        }
        return false
    }

    /** True when some activity answers the intent; a null intent has none. */
    @JvmStatic
    fun canResolveIntent(context: Context, intent: Intent?): Boolean {
        if (intent == null) {
            return false
        }
        // MATCH_DEFAULT_ONLY counts only activities that declare CATEGORY_DEFAULT, which are the
        // ones an implicit startActivity can reach.
        return context.packageManager.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY).isNotEmpty()
    }

    /**
     * Gives the same result as canResolveIntent under a second name.
     */
    @JvmStatic
    fun isIntentAvailable(context: Context, intent: Intent?): Boolean = canResolveIntent(context, intent)
}
