/*
 * Sets the app icon's badge number through a launcher's settings content provider, and only when
 * the device's default home activity belongs to one launcher package. The factory builds an
 * enabled instance in that case and returns null otherwise. addBadge then sends the count and
 * turns support off after the first failure. Two scroll-check methods forward to a delegate or to
 * SmartUtil.
 */
package scrolling;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.PointF;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import com.obtezo.appstore.lite.main.MainActivity;

import app.util2.AppLog;
import com.scwang.smartrefresh.layout.util.SmartUtil;

public final class LauncherBadger {
    public Object context;
    public Object delegate;
    public boolean supported;

    public static LauncherBadger createForHonor(Context context) {
        LauncherBadger badger = null;
        if (context == null) {
            return null;
        }
        Intent intent = new Intent("android.intent.action.MAIN");
        intent.addCategory("android.intent.category.HOME");
        // resolveActivity finds the activity that handles the home intent by default. Only a match
        // with this package yields a badger, whose context serves for package lookups and as the
        // provider caller.
        if ("com.hihonor.android.launcher".equals(context.getPackageManager().resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY).activityInfo.packageName)) {
            badger = new LauncherBadger();
            badger.context = context;
            badger.supported = true;
            badger.delegate = context;
        }
        return badger;
    }

    public boolean canScrollUp(View view) {
        return this.delegate != null ? ((LauncherBadger) this.delegate).canScrollUp(view) : SmartUtil.canLoadMore(view, (PointF) this.context, this.supported);
    }

    public boolean canScrollDown(View view) {
        return this.delegate != null ? ((LauncherBadger) this.delegate).canScrollDown(view) : SmartUtil.canRefresh(view, (PointF) this.context);
    }

    public void addBadge(int count) {
        Context context = (Context) this.context;
        if (this.supported) {
            try {
                Bundle bundle = new Bundle();
                bundle.putString("package", context.getPackageName());
                Intent tmpIntent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
                // The badge targets the launch activity's class name, or MainActivity when the
                // package has no launch intent.
                bundle.putString("class", tmpIntent != null ? tmpIntent.getComponent().getClassName() : MainActivity.class.getName());
                bundle.putInt("badgenumber", count);
                ((Context) this.delegate).getContentResolver().call(Uri.parse("content://com.hihonor.android.launcher.settings/badge/"), "change_badge", null, bundle);
            } catch (Exception e) {
                com.obs.services.internal.CommonHelper.logError(e, new StringBuilder("addBadge exception : "), "b");
                this.supported = false;
            }
        } else {
            AppLog.logInfo("b", "addBadge mIsSupportedBade = false");
        }
    }
}
