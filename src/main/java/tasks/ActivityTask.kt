/*
 * Runnable that hands PackageUtil a FeedbackActivityRef, built from the given activity and mode,
 * and asks it to reload the installed packages.
 */
package tasks

import app.download.manager.FeedbackActivityRef
import app.util2.PackageUtil

/**
 * Reloads the installed-package list off the main thread; when it is in, the screen goes on
 * through FeedbackActivityRef (mode 1: MainActivity).
 */
class ActivityTask(private val activity: Any, private val mode: Int) : Runnable {
    override fun run() {
        PackageUtil.refreshInstalledPackages(FeedbackActivityRef(activity, mode))
    }
}
