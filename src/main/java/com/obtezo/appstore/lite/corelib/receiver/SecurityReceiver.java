/*
 * Broadcast receiver that requests an app-list update tagged "app_update_req_from_network_changed"
 * when a connectivity broadcast arrives while on Wi-Fi. It first requires a resolvable main
 * activity, app authorization, a non-null intent and a non-empty action, and it logs and returns
 * at the first one that fails.
 */
package com.obtezo.appstore.lite.corelib.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.text.TextUtils;

import com.obtezo.appstore.lite.corelib.utils.CommonUtils;

import app.activitystack.ActivityStackTracker;
import app.util2.AppLog;
import app.download.util.DownloadHelper;

import config.AuthorizationChecker;

/**
 * 处理网络变化监听
 *
 */
public class SecurityReceiver extends BroadcastReceiver {

    @Override
    public final void onReceive(Context context, Intent intent) {
        if (!ActivityStackTracker.getInstance().isMainActivityResolvable()) {
            AppLog.logWarnWithTag("SecurityReceiver", "onReceive return>>>>>MainActivity is null");
            return;
        }
        if (!AuthorizationChecker.hasAppAuthorized()) {
            AppLog.logWarnWithTag("SecurityReceiver", "onReceive return>>>>>app is not authorized");
            return;
        }
        if (intent == null) {
            AppLog.logWarnWithTag("SecurityReceiver", "onReceive return>>>>>intent is null");
            return;
        }
        String action = intent.getAction();
        if (TextUtils.isEmpty(action)) {
            AppLog.logWarnWithTag("SecurityReceiver", "onReceive return>>>>>action is null");
            return;
        }
        // Every action that passes the guards is logged, even ones other than connectivity
        // changes, which are then ignored.
        AppLog.logInfoWithTag("SecurityReceiver", "onReceive->DownloadReceiver action:" + action);
        if (action.equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
            // Mobile data or no connection triggers no request.
            if (CommonUtils.isWifiNetwork()) {
                DownloadHelper.requestUpdateAppList(context, "app_update_req_from_network_changed");
            }
        }
    }

}
