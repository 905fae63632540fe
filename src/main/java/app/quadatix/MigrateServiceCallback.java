/*
 * Answers binder calls for one of two interfaces, selected by binderType. On the install
 * interface, call 1 installs from a path string and returns the result of DownloadHelper. Call 2
 * starts HandleInstallTasks with the received int and replies -1 at once. On the migrate callback,
 * call 1 reads a flag. When the flag is non-zero, it reports a restore error and clears the
 * restoring state held in the restore task cache of RestoreManager.sLock. Unknown codes fall
 * through to the default Binder handling.
 */
package app.quadatix;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.obtezo.appstore.lite.pms.CalraNiaService;

import app.download.manager.DownloadManager;
import app.download.util.DownloadHelper;
import app.util2.AppLog;
import app.report.ReportUtils;
import app.restore2.RestoreManager;
import ipc.migrate.StringUtils2;

import kotlin.coroutines.EmptyCoroutineContext;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.GlobalScope;

// Binder stub: type 0 serves IInstallManager, any other type serves IMigrateServiceCallback
public final class MigrateServiceCallback extends Binder implements IInterface {
    /**
     * Fixed at construction; it decides which descriptor is checked and which call codes exist.
     */
    public final int binderType;

    public MigrateServiceCallback(int i) {
        super();
        this.binderType = i;
    }

    @Override
    public final IBinder asBinder() {
        int i = this.binderType;
        return this;
    }

    @Override
    public final boolean onTransact(int i, Parcel parcel, Parcel parcel2, int i7) throws RemoteException {
        boolean z;
        switch (this.binderType) {
            case 0:
                // enforceInterface reads the interface token and throws on a mismatch, so it must
                // run before any argument is read. Codes outside 1 to 16777215 skip it, including
                // the descriptor code below.
                if (i >= 1 && i <= 16777215) {
                    parcel.enforceInterface("com.huawei.android.content.pm.IInstallManager");
                }
                // This code carries no token and is answered with the bare descriptor string.
                if (i == 1598968902) {
                    parcel2.writeString("com.huawei.android.content.pm.IInstallManager");
                    return true;
                } else if (i == 1) {
                    String readString = parcel.readString();
                    int flag = CalraNiaService.DEFAULT_FLAG;
                    AppLog.logInfoWithTag("CalraNiaService", "HW_INSTALL>>> requestInstall>>>>>" + readString);
                    // The install runs on the binder thread that takes the call, so the caller
                    // waits until installFromPath returns its code.
                    int result = DownloadHelper.installFromPath(readString);
                    parcel2.writeNoException();
                    parcel2.writeInt(result);
                    return true;
                } else if (i == 2) {
                    int readInt = parcel.readInt();
                    com.obs.services.internal.CommonHelper.logNumber(readInt, "HW_INSTALL>>> handleInstallTasks>>>>>", "CalraNiaService");
                    BuildersKt.launch(GlobalScope.INSTANCE, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new HandleInstallTasks(readInt, null));
                    parcel2.writeNoException();
                    // -1 is a fixed reply, because the job runs after this call returns and its
                    // outcome is never sent back.
                    parcel2.writeInt(-1);
                    return true;
                } else {
                    return super.onTransact(i, parcel, parcel2, i7);
                }
            default:
                if (i >= 1 && i <= 16777215) {
                    parcel.enforceInterface("com.huawei.systemserver.migrate.IMigrateServiceCallback");
                }
                if (i == 1598968902) {
                    parcel2.writeString("com.huawei.systemserver.migrate.IMigrateServiceCallback");
                    return true;
                } else if (i != 1) {
                    return super.onTransact(i, parcel, parcel2, i7);
                } else {
                    // Any non-zero int counts as true.
                    if (parcel.readInt() != 0) {
                        z = true;
                    } else {
                        z = false;
                    }
                    StringUtils2.logConcatFlag("RESTORE>>> onStatusChange>>>isBrokeDied=", "e", z);
                    // A zero flag changes nothing, and the call is only acknowledged.
                    if (z) {
                        ReportUtils.reportRestoreError(1, 0, "brokeDied");
                        DownloadManager manager = RestoreManager.sLock;
                        manager.getRestoreTaskCache().setRestoring(false);
                        manager.getRestoreTaskCache().setRestoreTime(0L);
                    }
                    parcel2.writeNoException();
                    return true;
                }
        }
    }
}
