/*
 * Main-thread task that loads one installed app's icon through GlideUtils into an ImageView,
 * passing the placeholder drawable resource along.
 */
package com.obtezo.appstore.lite.apprestore.util;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.widget.ImageView;

import app.util2.AppLog;
import com.obtezo.appstore.lite.R;
import com.obtezo.appstore.lite.corelib.utils.GlideUtils;

/**
 * 在主线程将已安装应用的图标装载到当前页面上。
 */
public final class LocalIconLoader implements Runnable {
    public final ImageView imageView;
    public final PackageInfo packageInfo;
    public final Activity activity;
    public final String pkgName;


    public LocalIconLoader(String pkgName, Activity activity, ImageView imageView, PackageInfo packageInfo) {

        this.pkgName = pkgName;
        this.activity = activity;
        this.imageView = imageView;
        this.packageInfo = packageInfo;
    }

    @Override
    public void run() {
        // Any exception from the load is logged with the package name and swallowed, so a bad icon
        // never crashes the handler that posted this task.
        try {
            AppLog.logInfoWithTag("c0", "RESTORE>>> loadLocalIcon>>>load pkgName = " + pkgName);
            GlideUtils.getInstance().loadAppIcon(activity, imageView, packageInfo, 0,
                    new int[]{R.drawable.shape_placeholder_app_icon});
        } catch (Exception e) {
            AppLog.logInfoWithTag("c0", "RESTORE>>> loadLocalIcon>>>fail pkgName = " + pkgName
                    + "  error=" + e.getMessage());
        }
    }
}
