package app.selfupdate;

import android.os.Process;

import app.update2.DebugLogUtil;
import app.core.AppHelper;
import app.storage.StoragePaths;

/**
 * A thread whose run behavior depends on type. Type 0 disables StoragePaths, then installs the
 * stored self-update if it is newer, holding the thread's own lock. Type 2 drops to background
 * priority before running its runnable. Any other type just runs the runnable.
 */
public final class SelfUpdateThread extends Thread {
    public final int type;

    public SelfUpdateThread() {
        this.type = 0;
    }

    public SelfUpdateThread(Runnable runnable, String str, int i) {
        super(runnable, str);
        this.type = i;
    }

    @Override // java.lang.Thread, java.lang.Runnable
    public void run() {
        switch (this.type) {
            case 0:
                // The no-arg constructor passes no runnable, so this call does nothing.
                super.run();
                synchronized (this) {
                    StoragePaths.enabled = false;
                    ApkUpdateInfo selfUpdateInfo = AppHelper.getSelfUpdateInfo();
                    if (selfUpdateInfo != null) {
                        DebugLogUtil.installApkIfNewer(selfUpdateInfo, false);
                    }
                }
                return;
            default:
                super.run();
                return;
            // Case 2 still matches even though it comes after default. Priority 10 is Android's
            // background level.
            case 2:
                Process.setThreadPriority(10);
                super.run();
                return;
        }
    }
}
