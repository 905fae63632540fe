/*
 * Plain holder for what is read from one APK manifest: one list for each repeated element and
 * mutable fields the reader fills in.
 */
package app.download.util

/**
 * What DownloadHelper.parseManifest reads from an APK's AndroidManifest.xml: the package name,
 * the requested permissions, the application, activities and services.
 */
class ApkManifest {
    var packageName: String? = null
    /**
     * The lists start empty and application starts null, so a manifest without those elements
     * leaves them that way.
     */
    val permissions = ArrayList<PermissionEntry>()
    var application: ApplicationEntry? = null
    val activities = ArrayList<ActivityEntry>()
    val services = ArrayList<ServiceEntry>()
}

/** A uses-permission entry; maxSdkVersion is Int.MAX_VALUE when the manifest gives none. */
class PermissionEntry {
    var name: String? = null
    var maxSdkVersion = 0
    var usesPermissionFlags = 0
}

class ApplicationEntry {
    var requestLegacyExternalStorage = false
}

/** An activity or activity-alias entry. */
class ActivityEntry {
    var supportsPictureInPicture = false
}

class ServiceEntry {
    var name: String? = null
    var permission: String? = null
}
