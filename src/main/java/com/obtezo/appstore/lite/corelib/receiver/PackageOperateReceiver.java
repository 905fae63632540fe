/*
 * Broadcast receiver that, once the app is authorized and the intent is non-null, hands package
 * changes to PackageUtil.refreshInstalledPackages inside a PackageEventTask. Package-added
 * broadcasts are handled only in the main process with mode 0, and package-removed broadcasts in
 * any process with mode 1.
 */
package com.obtezo.appstore.lite.corelib.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.obtezo.appstore.lite.corelib.utils.CommonUtils;

import app.util2.AppLog;
import app.util2.PackageUtil;
import app.pkg.events.PackageEventTask;

import config.AuthorizationChecker;

/**
 * 接收系统广播 PACKAGE_ADDED 和 PACKAGE_REMOVED
 */
public class PackageOperateReceiver extends BroadcastReceiver {

    /**
     * Mode passed for added packages; removed packages get 1 - operateMode, which is 1 while this
     * stays 0.
     */
    public static final int operateMode = 0;

    @Override
    public final void onReceive(Context context, Intent intent) {
        if (!AuthorizationChecker.hasAppAuthorized()) {
            AppLog.logWarnWithTag("PackageOperateReceiver", "onReceive return>>>>>app is not authorized");
            return;
        }
        if (intent == null) {
            AppLog.logWarnWithTag("PackageOperateReceiver", "onReceive return>>>>>intent is null");
            return;
        }
        String action = intent.getAction();
        if (Intent.ACTION_PACKAGE_ADDED.equals(action) && CommonUtils.isMainProcess(context)) {
            // Added broadcasts outside the main process match neither branch and are dropped.
            PackageUtil.refreshInstalledPackages(new PackageEventTask(this, intent, context, operateMode));
        } else if (Intent.ACTION_PACKAGE_REMOVED.equals(action)) {
            PackageUtil.refreshInstalledPackages(new PackageEventTask(this, intent, context, 1 - operateMode));
        }
    }

}
