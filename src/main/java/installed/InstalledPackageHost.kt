/*
 * Callback interface with one method for hosts that need to react after the installed-package list
 * reloads.
 */
package installed

/**
 * Told when PackageUtil has reloaded the list of installed packages (PackageUtil.refreshInstalledPackages);
 * run() is called on the main thread.
 */
interface InstalledPackageHost {
    fun run()
}
