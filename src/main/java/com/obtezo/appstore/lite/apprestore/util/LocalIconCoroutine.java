/*
 * Coroutine body that scans the installed packages for one package name. When the package is
 * installed and the activity is still alive, it posts a LocalIconLoader to the main handler to
 * draw its icon into the given ImageView. create copies the captured activity, name and view into
 * a fresh instance, and invoke runs that instance's invokeSuspend directly. A failed package query
 * is logged instead of thrown.
 */
package com.obtezo.appstore.lite.apprestore.util;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.text.TextUtils;
import android.widget.ImageView;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import core.ResultFailure;
import core.ResultHolder;
import core.UnitValue;
import app.util2.AppLog;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import app.utils.CoreSystemUtils;

import java.util.List;

/**
 * 在已安装应用中查找包名，找到后在主线程加载其图标
 */
public final class LocalIconCoroutine extends SuspendLambda implements Function2<Object, Object, Object>
{
    /**
     * Receives the coroutine scope object in create; invokeSuspend only casts it.
     */
    public Object scope;
    public final Activity $activity;
    public final String $pkgName;
    public final ImageView $imageView;

    public LocalIconCoroutine(Activity activity, String str, ImageView imageView, Continuation continuation) {
        super(2, continuation);
        this.$activity = activity;
        this.$pkgName = str;
        this.$imageView = imageView;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        LocalIconCoroutine localIconCoroutine = new LocalIconCoroutine(this.$activity, this.$pkgName, this.$imageView, continuation);
        localIconCoroutine.scope = obj;
        return localIconCoroutine;
    }

    @Override
    public final Object invoke(Object obj, Object continuation) {
        LocalIconCoroutine localIconCoroutine = (LocalIconCoroutine) create(obj, (Continuation) continuation);
        UnitValue unit = UnitValue.INSTANCE;
        localIconCoroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        Activity activity = this.$activity;
        // Rethrows if the resume value is a failure result, so the body runs only on a normal
        // start.
        CoreSystemUtils.throwOnFailure(obj);
        CoroutineScope coroutineScope = (CoroutineScope) this.scope;
        Object installedPackages;
        try {
            // Flags 0 asks only for basic PackageInfo. Any throwable is wrapped as a failure value
            // instead of escaping the coroutine.
            installedPackages = activity.getPackageManager().getInstalledPackages(0);
        } catch (Throwable th) {
            installedPackages = CoreSystemUtils.createFailure(th);
        }
        boolean isSuccess = !(installedPackages instanceof ResultFailure);
        String str = this.$pkgName;
        if (isSuccess) {
            for (PackageInfo packageInfo : (List<PackageInfo>) installedPackages) {
                // The activity checks are repeated for each matching package, so no icon is posted
                // to an activity that is already closing. If imageView is null the loop keeps
                // scanning without posting.
                if (TextUtils.equals(packageInfo.packageName, str) && !activity.isFinishing() && !activity.isDestroyed()) {
                    ImageView imageView = this.$imageView;
                    if (imageView != null) {
                        // Icon loading touches the view, so it is moved to the main thread, and
                        // the scan stops at the first hit.
                        BitmapIconLoader.mainHandler.post(new LocalIconLoader(str, activity, imageView, packageInfo));
                        break;
                    }
                }
            }
        }
        // exceptionOrNull is non-null only when the query failed, so an installed list with no
        // match logs nothing.
        Throwable throwable = ResultHolder.Companion.exceptionOrNull(installedPackages);
        if (throwable != null) {
            AppLog.logInfoWithTag("c0", "RESTORE>>> loadLocalIcon>>>fail onFailure pkgName = " + str + "  error=" + throwable.getMessage());
        }
        return UnitValue.INSTANCE;
    }
}
