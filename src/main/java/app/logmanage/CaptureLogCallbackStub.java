/*
 * A Binder stub that receives log-capture callbacks over the "rgm.os.ICaptureLogCallback"
 * interface. It drives the feedback screen's upload state and the follow-up copy of the log.
 * Transaction 1 carries packing progress and passes it to the held FeedbackEditActivity as upload
 * state 1. Transaction 2 carries a directory, a file name and a status, and starts a background
 * LogCopyTask. The descriptor query returns the interface name, and any other code falls through
 * to Binder's default handling.
 */
package app.logmanage;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import app.download.manager.FeedbackActivityRef;
import app.util2.AppLog;
import ipc.migrate.StringUtils2;

import com.obtezo.appstore.lite.feedback.FeedbackEditActivity;

import app.logmanage.LogFileHolder;

import kotlin.coroutines.EmptyCoroutineContext;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.GlobalScope;

public final class CaptureLogCallbackStub extends Binder implements IInterface {
    public final FeedbackActivityRef holder;
    public final LogFileHolder logDir;

    public CaptureLogCallbackStub(FeedbackActivityRef holder, LogFileHolder logDir) {
        super();
        this.holder = holder;
        this.logDir = logDir;
        // Registering this object as the local implementation lets queryLocalInterface return it
        // directly to callers in the same process.
        this.attachInterface((IInterface)this, "rgm.os.ICaptureLogCallback");
    }

    @Override
    public IBinder asBinder() {
        return (IBinder)this;
    }

    @Override
    public final boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        // Codes 1 through 16777215 are the user call range, and their data must start with the
        // matching descriptor. enforceInterface throws a SecurityException when it does not.
        if (1 <= code && code < 16777216) {
            data.enforceInterface("rgm.os.ICaptureLogCallback");
        }

        // Interface descriptor query
        if (code == 1598968902) {
            reply.writeString("rgm.os.ICaptureLogCallback");
            return true;
        } else {
            if (code != 1) {
                if (code != 2) {
                    return super.onTransact(code, data, reply, flags);
                } else {
                    // Capture finished: copy the packed log in the background
                    String dir = data.readString();
                    String fileName = data.readString();
                    int status = data.readInt();
                    AppLog.logInfoWithTag("LogManageUtils", "========log   onComplete ======" + dir + "=======" + fileName);
                    String logPath = StringUtils2.concat(new StringBuilder(), dir, fileName);
                    // The copy runs on GlobalScope, so it neither blocks the binder thread nor
                    // follows the activity's lifecycle. The reply below is written at once, before
                    // the copy finishes.
                    BuildersKt.launch(GlobalScope.INSTANCE, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, continuation) -> new LogCopyTask(logPath, this.logDir, fileName, this.holder, dir, status).copyLog(continuation));
                    reply.writeNoException();
                    return true;
                }
            } else {
                // Progress update while packing the diagnosis log
                int progress = data.readInt();
                com.obs.services.internal.CommonHelper.logNumber(progress, "========log   PackDiagnosisLog ======progress=======", "LogManageUtils");
                ((FeedbackEditActivity)this.holder.target).setUploadState(1, progress);
                reply.writeNoException();
                return true;
            }
        }
    }
}
