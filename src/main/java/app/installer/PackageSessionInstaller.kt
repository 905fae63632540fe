/*
 * Holds the install callback and the application context. A static helper streams an APK file into
 * an open PackageInstaller session; the session must not be null, and the helper does not commit
 * it.
 */
package app.installer

import android.content.Context
import android.content.pm.PackageInstaller.Session
import com.obtezo.appstore.lite.app.MarketApplication
import install.InstallCallback2
import java.io.File
import java.io.FileInputStream

/**
 * A PackageInstaller session install of one task: the callback gets the task's install states.
 */
class PackageSessionInstaller(val callback: InstallCallback2) {
    val context: Context = MarketApplication.getRootContext()

    companion object {
        /** Copies the APK into the session under its file name. */
        @JvmStatic
        fun writeApkToSession(file: File, session: Session?) {
            session!!.openWrite(file.name, 0, file.length()).use { out ->
                FileInputStream(file).use { it.copyTo(out) }
                // fsync runs inside use, while the stream is still open, so the bytes are flushed
                // into the session before it closes.
                session.fsync(out)
            }
        }
    }
}
