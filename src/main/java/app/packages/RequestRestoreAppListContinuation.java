/*
 * Coroutine body that starts the server restore request for the OS restore list held in the shared
 * TaskCenter. With an empty list, it unregisters callbacks on the hub's target and deletes the
 * cache. Otherwise it registers the restore and migrate callbacks and checks the list again. Then,
 * holding the dispatcher's lock, it launches ServerAppRestoreContinuation on GlobalScope, but only
 * if no request is already running. The dispatcher's isRunning flag is what limits this to one
 * request in flight.
 */
package app.packages;

import java.util.ArrayList;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.GlobalScope;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.EmptyCoroutineContext;
import app.dispatch.AppActionHub;
import app.download.manager.DownloadManager;
import app.restore2.RestoreManager;
import app.util2.AppLog;
import app.utils.CoreSystemUtils;
import com.obtezo.appstore.lite.corelib.utils.CommonUtils;
import core.UnitValue;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class RequestRestoreAppListContinuation extends SuspendLambda implements Function2<Object, Object, Object> {
    public final AppActionHub service;
    public final TaskCenter state;

    public RequestRestoreAppListContinuation(AppActionHub appActionsService, Continuation continuation, TaskCenter appState) {
        super(2, continuation);
        service = appActionsService;
        state = appState;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        return new RequestRestoreAppListContinuation(service, continuation, state);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        ((RequestRestoreAppListContinuation) create((CoroutineScope) scope, (Continuation) completion)).invokeSuspend(UnitValue.INSTANCE);
        // Returns Unit whatever invokeSuspend returned.
        return UnitValue.INSTANCE;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoreSystemUtils.throwOnFailure(result);

        AppActionHub appActionHub = service;
        // The same list object that LoadRestoreAppListContinuation clears and refills, not a copy.
        ArrayList arrayList = state.allOsRestoreAppInfoList;

        // Outer empty path. Cleanup here goes through the hub's target, not through the task cache
        // used in the inner branches.
        if (CommonUtils.isListEmpty(arrayList)) {
            AppLog.logWarnWithTag("g", "RESTORE>>> requestRestoreAppList return>>>osRestoreAppInfoList is null");

            ((RestoreManager) appActionHub.target).unregisterCallbackAndDeleteCache();
        } else {
            // Taken from the static sLock of the app.restore2 RestoreManager. Its restore task
            // cache is the one cleared in the inner empty branches.
            DownloadManager instance = RestoreManager.sLock;
            AppLog.logWarnWithTag("g", "RESTORE>>> requestOsAppRestoreList callBack registerCallback");
            ((RestoreManager) appActionHub.target).registerCallback(0L);
            ((RestoreManager) appActionHub.target).registerMigrateServiceCallback();

            // This is the app.packages RestoreManager, a different class from the one cast above.
            // It supplies the dispatcher whose lock guards the launch.
            app.packages.RestoreManager requestManager = app.packages.RestoreManager.limiter.getStatsInstance();
            AppLog.logInfoWithTag("s", "RESTORE>>> requestRestoreAppList>>>");

            // Checked again because the list is shared and may change between the checks.
            if (CommonUtils.isListEmpty(arrayList)) {
                AppLog.logWarnWithTag("s", "RESTORE>>> requestRestoreAppList return>>>osRestoreAppInfoList is null");
                instance.getRestoreTaskCache().unregisterCallbackAndDeleteCache();
            } else {
                RestoreProcessor dispatcher = requestManager.dispatcher;
                // Reading and setting isRunning under this lock stops two callers from both
                // launching a request.
                synchronized (dispatcher) {
                    if (CommonUtils.isListEmpty(arrayList)) {
                        AppLog.logWarnWithTag("p", "RESTORE>>> requestAppRestoreList return>>>osRestoreAppInfoList is null");
                        instance.getRestoreTaskCache().unregisterCallbackAndDeleteCache();
                    } else if (dispatcher.isRunning) {
                        AppLog.logWarnWithTag("p", "RESTORE>>> requestAppRestoreList return>>>checkingAppRestore");
                        // Returns early; no second request is started while one is in progress.
                        return UnitValue.INSTANCE;
                    } else {
                        // Set before the launch so that any caller arriving meanwhile sees a
                        // request in progress. ServerAppRestoreContinuation clears it if starting
                        // the request throws.
                        dispatcher.isRunning = true;
                        // Passes the shared list itself, so the launched coroutine sees any later
                        // changes to it.
                        BuildersKt.launch(GlobalScope.INSTANCE, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new ServerAppRestoreContinuation(dispatcher, arrayList, null));
                    }
                }
            }
        }
        return UnitValue.INSTANCE;
    }
}
