package com.obtezo.appstore.lite.selfupdate;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.text.TextUtils;

import com.obtezo.appstore.lite.corelib.utils.ActivityTracker;
import com.obtezo.appstore.lite.corelib.utils.CommonUtils;

import auth.AuthState;
import util.AppLogger;
import update.SelfUpdateInfo;
import update.SelfUpdateInstaller;
import update.SelfUpdateLog;
import update.UpdateFrequencyLimiter;
import update.UpdateManager;

public class UpdateSelfReceiver extends BroadcastReceiver {
    @Override
    public final void onReceive(Context context, Intent intent) {
        if (!ActivityTracker.getInstance().hasMainActivity()) {
            AppLogger.warn("UpdateSelfReceiver", "onReceive return>>>>>MainActivity is null");
        } else if (!AuthState.authorization.isAuthorized()) {
            AppLogger.warn("UpdateSelfReceiver", "onReceive return>>>>>app is not authorized");
        } else if (intent == null) {
            AppLogger.warn("UpdateSelfReceiver", "onReceive return>>>>>intent is null");
        } else {
            String action = intent.getAction();
            if (TextUtils.isEmpty(action)) {
                AppLogger.warn("UpdateSelfReceiver", "onReceive return>>>>>action is null");
                return;
            }
            SelfUpdateLog.log("onReceive", "receive action:" + action);
            if (action.equals("android.net.conn.CONNECTIVITY_CHANGE")) {
                long elapsedRealtime = SystemClock.elapsedRealtime();
                // Skips the first ten minutes after boot (600000 ms of elapsedRealtime), when
                // connectivity broadcasts are frequent.
                if (elapsedRealtime < 600000) {
                    AppLogger.warn("UpdateSelfReceiver", "onReceive return>>>>>time 1");
                    return;
                }
                if (CommonUtils.isNetworkAvailable()) {
                    SelfUpdateInfo updateInfo = UpdateManager.getInstance();
                    if (updateInfo == null) {
                        return;
                    }
                    UpdateFrequencyLimiter updateFrequencyLimiter = UpdateFrequencyLimiter.limiter;
                    // The limiter is consulted and then recorded under the same "wifi.change" key,
                    // so a passing broadcast starts the wait window for the next one.
                    if (!updateFrequencyLimiter.isAllowed("wifi.change")) {
                        AppLogger.warn("UpdateSelfReceiver", "onReceive return>>>>>time 2");
                        return;
                    }
                    updateFrequencyLimiter.record("wifi.change");
                    // Only status 4 leads to installing; any other status ends here after the
                    // limiter has already been recorded.
                    if (updateInfo.getStatus() == 4) {
                        int myPid = android.os.Process.myPid();
                        ActivityManager activityManager = (ActivityManager) context.getSystemService("activity");
                        boolean isForeground = false;
                        if (activityManager != null) {
                            // Finds this process among running processes to check its importance;
                            // if it is not listed, it is treated as background.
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
                        // Installation starts only when this process is foreground or visible,
                        // never from the background.
                        if (isForeground) {
                            SelfUpdateInstaller.getInstance().startSelfUpdate();
                        }
                    }
                }
            }
        }
    }
}
