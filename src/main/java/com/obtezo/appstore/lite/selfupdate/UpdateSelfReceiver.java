/*
 * Reacts to broadcasts by possibly starting the install of a self-update, and only for
 * connectivity changes. It first returns early unless a MainActivity is open and not finishing,
 * the app is authorized, and the intent has a non-empty action. For a connectivity change it also
 * requires ten minutes of uptime, a connected network, stored update info, and an expired
 * "wifi.change" wait. The install starts only when the update state is 4 and this process is
 * foreground or visible.
 */
package com.obtezo.appstore.lite.selfupdate;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.text.TextUtils;

import java.lang.ref.WeakReference;
import java.util.List;

import com.obtezo.appstore.lite.corelib.utils.CommonUtils;
import com.obtezo.appstore.lite.main.MainActivity;

import app.activitystack.ActivityStackTracker;
import app.core.AppHelper;
import app.selfupdate.ActionDelegate;
import app.selfupdate.ApkUpdateInfo;
import app.selfupdate.SelfUpdateManager;
import app.util2.AppLog;
import config.AuthorizationChecker;
import util.AppLogger;

public class UpdateSelfReceiver extends BroadcastReceiver {
    /**
     * Whether a main screen of this app is open and not finishing.
     */
    @SuppressWarnings("unchecked")
    private static boolean hasMainActivity() {
        List<WeakReference<Activity>> activities =
                (List<WeakReference<Activity>>) ActivityStackTracker.getInstance().getTarget();
        // The tracker list may hold null references or activities already collected, and both are
        // skipped.
        for (WeakReference<Activity> reference : activities) {
            // A cleared or null reference gives null, which fails the instanceof test below.
            Activity activity = reference == null ? null : reference.get();
            if (activity instanceof MainActivity && !activity.isFinishing()) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        if (!hasMainActivity()) {
            AppLogger.warn("UpdateSelfReceiver", "onReceive return>>>>>MainActivity is null");
        } else if (!AuthorizationChecker.INSTANCE.isAuthorized()) {
            AppLogger.warn("UpdateSelfReceiver", "onReceive return>>>>>app is not authorized");
        } else if (intent == null) {
            AppLogger.warn("UpdateSelfReceiver", "onReceive return>>>>>intent is null");
        } else {
            String action = intent.getAction();
            if (TextUtils.isEmpty(action)) {
                AppLogger.warn("UpdateSelfReceiver", "onReceive return>>>>>action is null");
                return;
            }
            AppLog.logInfoWithTag("ls_self_update", "onReceive receive action:" + action);
            if (action.equals("android.net.conn.CONNECTIVITY_CHANGE")) {
                // Uptime since boot, counting sleep: 600000 ms is ten minutes, so a broadcast five
                // minutes after boot returns here.
                long elapsedRealtime = SystemClock.elapsedRealtime();
                if (elapsedRealtime < 600000) {
                    AppLogger.warn("UpdateSelfReceiver", "onReceive return>>>>>time 1");
                    return;
                }
                if (CommonUtils.isNetworkConnected()) {
                    ApkUpdateInfo updateInfo = AppHelper.getSelfUpdateInfo();
                    if (updateInfo == null) {
                        return;
                    }
                    // The wait is checked and then saved under the same "wifi.change" key, so a
                    // passing broadcast starts the wait window for the next one.
                    if (!SelfUpdateManager.isRequestExpired("wifi.change")) {
                        AppLogger.warn("UpdateSelfReceiver", "onReceive return>>>>>time 2");
                        return;
                    }
                    // This is saved before the state and foreground checks, so the wait restarts
                    // even when nothing ends up being installed.
                    SelfUpdateManager.saveNextRequestTime("wifi.change");
                    if (updateInfo.state == 4) {
                        int myPid = android.os.Process.myPid();
                        // "activity" is the Context.ACTIVITY_SERVICE name.
                        ActivityManager activityManager = (ActivityManager) context.getSystemService("activity");
                        boolean isForeground = false;
                        if (activityManager != null) {
                            // The loop stops at this process's entry by pid, and if no entry
                            // matches, isForeground stays false.
                            for (ActivityManager.RunningAppProcessInfo runningAppProcessInfo : activityManager.getRunningAppProcesses()) {
                                if (runningAppProcessInfo.pid == myPid) {
                                    // 100 = foreground, 200 = visible
                                    if (runningAppProcessInfo.importance == 100 || runningAppProcessInfo.importance == 200) {
                                        isForeground = true;
                                    }
                                    break;
                                }
                            }
                        }
                        // A background process only records the wait, so the next connectivity
                        // broadcast after it expires gets another chance.
                        if (isForeground) {
                            ActionDelegate.getInstance().startInstallSelfUpdateApk();
                        }
                    }
                }
            }
        }
    }
}
