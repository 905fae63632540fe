/*
 * Coroutine body launched while the processor's isRunning flag is set. It takes the Android app
 * list from the processor and wraps it in an AGIPCCallbackInfo, together with a
 * RestoreRequestCallback bound to the processor and the OS restore list. It then starts a mapping
 * request under a time-stamped ID. If anything throws, it logs the message, clears isRunning and
 * deletes the restore task cache so that a later request can start. On success this body leaves
 * the flag set.
 */
package app.packages;

import com.obtezo.appstore.lite.apprestore.data.AGIPCCallbackInfo;
import com.obtezo.appstore.lite.apprestore.util.AppMappingRequester;

import java.util.ArrayList;
import java.util.List;

import kotlinx.coroutines.CoroutineScope;

import kotlin.coroutines.Continuation;
import app.restore2.RestoreManager;
import app.utils.CoreSystemUtils;
import core.UnitValue;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import ipc.migrate.StringUtils2;

public final class ServerAppRestoreContinuation extends SuspendLambda implements Function2<Object, Object, Object> {
    public final RestoreProcessor loader;
    /**
     * The shared OS restore list passed by RequestRestoreAppListContinuation, kept for the
     * callback.
     */
    public final List restoreApps;

    public ServerAppRestoreContinuation(RestoreProcessor restoreProcessor, List list, Continuation continuation) {
        super(2, continuation);
        loader = restoreProcessor;
        restoreApps = list;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        return new ServerAppRestoreContinuation(loader, restoreApps, continuation);
    }

    @Override
    public final Object invoke(Object completion, Object continuation) {
        ((ServerAppRestoreContinuation) create((CoroutineScope) completion, (Continuation) continuation)).invokeSuspend(UnitValue.INSTANCE);
        // Returns Unit whatever invokeSuspend returned.
        return UnitValue.INSTANCE;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoreSystemUtils.throwOnFailure(result);
        try {
            RestoreProcessor androidAppRestoreListLoader = loader;
            ArrayList androidAppList = RestoreProcessor.getAndroidAppList(androidAppRestoreListLoader);
            // The callback gets both the processor and the original restore list, so it can match
            // the server reply against them.
            AGIPCCallbackInfo aGIPCCallbackInfo = new AGIPCCallbackInfo(0, androidAppList, new RestoreRequestCallback(androidAppRestoreListLoader, restoreApps));
            // Two requests started in the same millisecond would get the same ID.
            AppMappingRequester.getInstance().startRequest("ServerAppRestoreLoader_" + System.currentTimeMillis(), aGIPCCallbackInfo);

        } catch (Throwable th) {
            StringUtils2.logConcat("RESTORE>>> requestAppRestoreList exception>>>", th.getMessage(), "p");

            // Without this reset the isRunning check in RequestRestoreAppListContinuation would
            // return early on every later attempt.
            loader.isRunning = false;
            RestoreManager.sLock.getRestoreTaskCache().unregisterCallbackAndDeleteCache();
            app.packages.RestoreManager.limiter.getStatsInstance();
        }
        return UnitValue.INSTANCE;
    }
}
