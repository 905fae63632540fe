/*
 * Exposes the SDK level without a compile-time dependency on Build.
 */
package sdkcompat

/**
 * The Android SDK level the code runs on.
 */
object SdkVersion {

    /** Build.VERSION.SDK_INT, read by reflection; null when not running on Android. */
    @JvmField
    val sdkInt: Int? = try {
        // If the value is not an Int, as? gives null. Off Android, the class lookup throws and the
        // catch returns null.
        Class.forName("android.os.Build\$VERSION").getField("SDK_INT").get(null) as? Int
    } catch (e: Throwable) {
        null
    }
}
