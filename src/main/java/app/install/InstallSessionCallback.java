/*
 * Turns PackageInstaller session events into InstallStatus2 reports for the callbacks stored in
 * InstallSessionHub.callbacks, which are keyed by session id. Only onProgressChanged acts; the
 * other overrides are empty. Once progress reaches about 0.9, it looks up the session. If the
 * session is missing, every stored callback is failed; otherwise the callback for that id gets an
 * INSTALLING report. Each later progress event at or above the threshold reports INSTALLING again.
 */
package app.install;

import android.content.pm.PackageInstaller;

import androidx.core.util.SparseArrayKt;

import ipc.migrate.StringUtils2;

import app.util2.AppLog;

import install.InstallCallback2;

import java.util.Iterator;

public final class InstallSessionCallback extends PackageInstaller.SessionCallback {
    public void onActiveChanged(int i, boolean z) {
    }

    public void onBadgingChanged(int i) {
    }

    public void onCreated(int i) {
    }

    public void onFinished(int i, boolean z) {
    }

    public void onProgressChanged(int i, float f) {
        // Only report once the session is nearly complete
        if (Float.compare(f, 0.90000004F) >= 0) {
            PackageInstaller packageInstaller = InstallSessionHub.rootContext.getPackageManager().getPackageInstaller();
            int i2 = i;
            PackageInstaller.SessionInfo sessionInfo2 = packageInstaller.getSessionInfo(i2);
            if (sessionInfo2 == null) {
                StringBuilder sb = new StringBuilder();
                sb.append("");
                sb.append("installApp onProgressChanged return>>>>>sessionInfo is null");
                AppLog.logWarnWithTag("e", sb.toString());
                // Without session info, the failure cannot be matched to one callback, so every
                // stored callback gets FAIL with session id -1 and code -1001.
                Iterator iterator = SparseArrayKt.valueIterator(InstallSessionHub.callbacks);
                while (iterator.hasNext()) {
                    InstallCallback2 installCallback2 = (InstallCallback2) iterator.next();
                    InstallStatus2 status = new InstallStatus2(-1, "", InstallStatus.FAIL, "Install failed:sessionInfo is null", Integer.valueOf(-1001));
                    installCallback2.handle(status);
                }
                return;
            }
            int loadFrom = sessionInfo2.getSessionId();
            InstallCallback2 callback3 = (InstallCallback2) InstallSessionHub.callbacks.get(loadFrom);
            // Sessions with no stored callback are ignored.
            if (callback3 != null) {
                try {
                    String appPackageName;
                    InstallStatus2 status2 = new InstallStatus2(loadFrom, ((appPackageName = sessionInfo2.getAppPackageName()) == null) ? "" : appPackageName, InstallStatus.INSTALLING, "Installing...", Integer.valueOf(0));
                    callback3.handle(status2);
                } catch (Throwable th) {
                    // If the callback throws while handling INSTALLING, the same callback gets
                    // FAIL with code -1002 and the exception message, or its toString when the
                    // message is null; a throw from this second call is not caught.
                    StringBuilder sb3 = new StringBuilder();
                    sb3.append("");
                    sb3.append("installApp onProgressChanged exception>>>>>" + th.getMessage());
                    AppLog.logErrorWithTag("e", sb3.toString());
                    String message;
                    InstallStatus2 status = new InstallStatus2(sessionInfo2.getSessionId(), "", InstallStatus.FAIL, StringUtils2.concat("Install failed:", ((message = th.getMessage()) == null) ? th.toString() : message), Integer.valueOf(-1002));
                    callback3.handle(status);
                }
            }
        }
    }
}
