package ipc.migrate;

import android.os.IInterface;

/**
 * The callback (IRestoreCallback) that the app registers with the system migrate service to
 * hear of restore progress; restore2.RestoreCallbackStub serves it.
 */
public interface RestoreCallback extends IInterface {
}
