/*
 * Broadcast receiver that steers the download service when connectivity changes. Once the main
 * activity is resolvable, the app is authorized and the intent has a non-empty action, a
 * connectivity broadcast calls startAutoDownloadTask on a connected network, and otherwise tells
 * DownloadHelper that the network dropped. startAutoDownloadTask sends event 5 (flag false) on
 * Wi-Fi and event 9 otherwise. Each event goes either straight to the running RuntimeService's
 * handler or through a foreground-service start intent. The static lastTaskTime is shared across
 * calls and records when the two-hour window last restarted.
 */
package com.obtezo.appstore.lite.corelib.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.SystemClock;
import android.text.TextUtils;

import com.obs.services.internal.CommonHelper;
import com.obtezo.appstore.lite.corelib.utils.CommonUtils;
import com.obtezo.appstore.lite.download.service.RuntimeService;

import app.activitystack.ActivityStackTracker;
import app.util2.AppLog;
import app.download.util.DownloadHelper;

import config.AuthorizationChecker;

public class MarketReceiver extends BroadcastReceiver {
    /**
     * Elapsed-realtime value of the last accepted Wi-Fi run, initially 0. A call in the first two
     * hours of uptime is therefore logged as too soon and leaves it unchanged.
     */
    public static long lastTaskTime;

    @Override
    public final void onReceive(Context context, Intent intent) {
        // Each guard logs a warning and returns early, so nothing below runs until the main
        // activity is resolvable and the app is authorized.
        if (!ActivityStackTracker.getInstance().isMainActivityResolvable()) {
            AppLog.logWarnWithTag("MarketReceiver", "onReceive return>>>>>MainActivity is null");
            return;
        }
        if (!AuthorizationChecker.hasAppAuthorized()) {
            AppLog.logWarnWithTag("MarketReceiver", "onReceive return>>>>>app is not authorized");
            return;
        }
        if (intent == null) {
            AppLog.logWarnWithTag("MarketReceiver", "onReceive return>>>>>intent is null");
            return;
        }
        String action = intent.getAction();
        if (TextUtils.isEmpty(action)) {
            AppLog.logWarnWithTag("MarketReceiver", "onReceive return>>>>>action is null");
            return;
        }
        if (action.equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
            // elapsedRealtime counts from boot and ignores wall-clock changes, so the comparison
            // with lastTaskTime uses one clock.
            long startTime = SystemClock.elapsedRealtime();
            try {
                if (CommonUtils.isNetworkConnected()) {
                    startAutoDownloadTask(context, startTime);
                } else {
                    DownloadHelper.sendNetworkDisconnect6(context);
                }
            } catch (Exception e) {
                // Exceptions from the network checks or the dispatch are logged here and not
                // thrown out of onReceive.
                CommonHelper.logError(e, new StringBuilder("onReceive exception>>>>>"), "MarketReceiver");
            }
        }
    }

    public static void startAutoDownloadTask(Context context, long currentTime) {
        // 60 * 120 * 1000 ms = 7,200,000 ms, which is two hours.
        long timeLimit = 60 * 120 * 1000L;
        AppLog.logInfoWithTag("MarketReceiver", " startTask");
        if (CommonUtils.isWifiNetwork()) {
            AppLog.logInfoWithTag("MarketReceiver", "wifi network download");
            RuntimeService instance = RuntimeService.getInstance();
            // A live service instance gets message 5 with obj false on its userHandler; the intent
            // path below carries the same event key and flag as extras.
            if (instance != null) {
                AppLog.logWarnWithTag("UserDownSDK", "autoContinueUserEvent return>>>>>service is not null");
                instance.userHandler.sendMessage(instance.userHandler.obtainMessage(5, false));
                AppLog.logWarnWithTag("UserDownSDK", "UserDownSDK : autoContinueUserEvent01");
            } else {
                Intent intent = new Intent();
                intent.setClass(context, RuntimeService.class);
                intent.putExtra("extraEventKey", 5);
                intent.putExtra("key_f_download", false);
                try {
                    AppLog.logInfoWithTag("UserDownSDK", "UserDownSDK : autoContinueUserEvent02");
                    // Any Throwable from starting the service is logged as a warning, and the
                    // method continues to the time check.
                    context.startForegroundService(intent);
                } catch (Throwable t) {
                    CommonHelper.logWarning(t, new StringBuilder("autoContinueUserEvent exception>>>>>"), "UserDownSDK");
                }
            }
        } else {
            AppLog.logInfoWithTag("MarketReceiver", "mobile network or disconnected");
            RuntimeService instance = RuntimeService.getInstance();
            if (instance != null) {
                AppLog.logWarnWithTag("UserDownSDK", "mobileCancelAll return>>>>>service is not null");
                // Event 9 carries no payload, so an empty message is enough; the intent fallback
                // sets only extraEventKey.
                instance.userHandler.sendEmptyMessage(9);
            } else {
                Intent intent = new Intent();
                intent.setClass(context, RuntimeService.class);
                intent.putExtra("extraEventKey", 9);
                try {
                    context.startForegroundService(intent);
                } catch (Throwable t) {
                    CommonHelper.logWarning(t, new StringBuilder("mobileCancelAll exception>>>>>"), "UserDownSDK");
                }
            }
        }
        // Wi-Fi is checked again; on any other network the method ends here, after event 9 has
        // already been dispatched.
        if (!CommonUtils.isWifiNetwork()) {
            AppLog.logWarnWithTag("MarketReceiver", "startTask return>>>>>no net");
            return;
        }
        // Example: with lastTaskTime 1,000,000 and currentTime 5,000,000 the gap is 4,000,000 <
        // 7,200,000, so it logs "time"; at 8,300,000 the gap is 7,300,000 and lastTaskTime becomes
        // 8,300,000.
        if (currentTime - lastTaskTime < timeLimit) {
            AppLog.logWarnWithTag("MarketReceiver", "startTask return>>>>>time");
        } else {
            lastTaskTime = currentTime;
        }
    }

}
