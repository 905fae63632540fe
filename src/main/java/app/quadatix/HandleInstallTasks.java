/*
 * Runs one background job chosen by an int mode. Mode 0 reports, signals a network disconnect and
 * sends event 6 to RuntimeService both by message and by start intent. Mode 1 reports and, when
 * the main activity is not in front, cancels every active download whose source is not
 * AppSource.AGD. MigrateServiceCallback builds this job with the int read from a binder call and
 * launches it on GlobalScope, so the caller never waits for it. invoke makes a fresh instance
 * through create and runs invokeSuspend once; any other mode value does nothing.
 */
package app.quadatix;

import android.app.Application;
import android.content.Intent;

import app.appinfo.AppInfo;
import com.obtezo.appstore.lite.corelib.utils.CommonUtils;
import com.obtezo.appstore.lite.corelib.utils.ExternalDownloadUtils;
import com.obtezo.appstore.lite.corelib.utils.ThreadUtils;
import com.obtezo.appstore.lite.download.service.RuntimeService;

import app.context.AppContextHolder;
import app.download.AgdDownloadManager;
import app.download.AgdTaskRunnable;
import app.download.manage.DownloadEventManager;
import app.download.manager.DownloadManager;
import app.download3.DownloadTask;
import app.download.util.DownloadHelper;
import app.util2.AppLog;
import app.report.ReportUtils;
import app.utils.CoreSystemUtils;
import kotlinx.coroutines.CoroutineScope;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import java.util.ArrayList;
import com.obtezo.appstore.lite.corelib.base.api.AppSource;

public final class HandleInstallTasks extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * Mode selector taken from the incoming call; only 0 and 1 lead to any work.
     */
    public final int $callingPid;

    public HandleInstallTasks(int i, Continuation aVar) {
        // Arity 2 matches invoke, which takes a scope and a continuation.
        super(2, aVar);
        this.$callingPid = i;
    }

    @Override
    public final Continuation create(Object obj, Continuation aVar) {
        return new HandleInstallTasks(this.$callingPid, aVar);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // A new instance is made for every run, and the scope argument is only cast, never used.
        HandleInstallTasks task = (HandleInstallTasks) create((CoroutineScope) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        // The result of invokeSuspend is dropped and Unit returned, because the body has no
        // suspension points and finishes before returning.
        task.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoreSystemUtils.throwOnFailure(obj);
        int callingPid = this.$callingPid;

        if (callingPid != 0) {
            // 1: delete every download task that does not come from AGD
            if (callingPid == 1) {
                Application context = AppContextHolder.getApplication();
                DownloadEventManager downloadEventManager = DownloadEventManager.getInstance();
                DownloadEventManager.eventStore.getClass();
                // The list is read before initData runs, and it is used only for its size in the
                // log line below.
                ArrayList downloadAndWaitList = DownloadManager.getAllDownloadEvents();
                downloadEventManager.initData();
                AppLog.logInfo("------------deleteAllTask---------getDownloadAndWaitNum()------" + downloadAndWaitList.size());
                AppLog.logInfoWithTag("UserDownSDK", "autoContinueTasks : deleteAllTask");
                AgdDownloadManager.INSTANCE.getClass();
                AppLog.logInfoWithTag("AGDDownloadManager", "AGDDownloadManager cancelAllDownTask ");
                // This is posted before the foreground check, so it runs even when no download is
                // cancelled here.
                ThreadUtils.postTask(new AgdTaskRunnable(8));
                // When the main activity is in front, nothing is cancelled and only the report at
                // the end still runs.
                if (!CommonUtils.isMainActivityForeground(context)) {
                    ArrayList<DownloadTask> downloadEvent = downloadEventManager.getActiveEventInfos();
                    for (DownloadTask downloadEventInfo : downloadEvent) {
                        AppLog.logInfoWithTag("UserDownSDK", "autoContinueTasks : deleteAllTask");
                        AppLog.logInfoWithTag("UserDownSDK", "autoContinueTasks : deleteAllTask-------------" + downloadEventInfo.source + "-----------" + downloadEventInfo.label);
                        // An AppSource.AGD task is only logged; every other active task is
                        // cancelled by its package name.
                        if (downloadEventInfo.source != AppSource.AGD) {
                            ExternalDownloadUtils.cancelDownloadTask(context, downloadEventInfo.packageName);
                        } else {
                            AppLog.logInfoWithTag("UserDownSDK", "autoContinueTasks : agd   not delete");
                        }
                    }
                    AppLog.logInfoWithTag("UserDownSDK", "autoContinueTasks : availableArray end-------" + downloadEvent.size());
                } else {
                    AppLog.logInfoWithTag("UserDownSDK", "AppUtil.INSTANCE.isMainProcessRunning(context)----------------false");
                }
                // This is reached whether or not anything was cancelled, so mode 1 always reports
                // SUCCESS.
                ReportUtils.reportExternalInterface(1, 0, "SUCCESS");
            }
        } else {
            // 0: network disconnected, pause all downloads
            ReportUtils.reportExternalInterface(2, 0, "SUCCESS");
            Application context2 = AppContextHolder.getApplication();
            DownloadHelper.sendNetworkDisconnect10(context2);
            RuntimeService runtimeService = RuntimeService.getInstance();
            // When no instance exists, the direct message is skipped, but the start intent below
            // still carries the same event 6.
            if (runtimeService != null) {
                AppLog.logWarnWithTag("UserDownSDK", "pauseAllDownTask return>>>>>service is not null");
                runtimeService.userHandler.sendEmptyMessage(6);
            } else {
                AppLog.logWarnWithTag("UserDownSDK", "pauseAllDownTask return>>>>>service is  null");
            }
            Intent intent = new Intent(context2, RuntimeService.class);
            intent.putExtra("extraEventKey", 6);
            // startForegroundService can throw; the error is logged and the job still returns
            // Unit.
            try {
                context2.startForegroundService(intent);
            } catch (Throwable th) {
                com.obs.services.internal.CommonHelper.logWarning(th, new StringBuilder("networkDisconnect exception>>>>>"), "UserDownSDK");
            }
        }

        return Unit.INSTANCE;
    }
}
