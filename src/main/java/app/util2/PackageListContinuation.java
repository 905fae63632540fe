/*
 * Coroutine body that logs the size of PackageUtil's installed-package list and then runs the
 * given InstalledPackageHost. The size is logged before run is called. The host is optional;
 * without it, the body only logs.
 */
package app.util2;

import java.util.List;

import kotlinx.coroutines.CoroutineScope;

import kotlin.coroutines.Continuation;
import app.utils.CoreSystemUtils;
import core.UnitValue;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import installed.InstalledPackageHost;

public final class PackageListContinuation extends SuspendLambda implements Function2<Object, Object, Object> {
    public final InstalledPackageHost packageStore;

    public PackageListContinuation(InstalledPackageHost installedPackageStore, Continuation continuation) {
        super(2, continuation);
        packageStore = installedPackageStore;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        return new PackageListContinuation(packageStore, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        ((PackageListContinuation) create((CoroutineScope) scope, (Continuation) completion)).invokeSuspend(UnitValue.INSTANCE);
        // Returns Unit whatever invokeSuspend returned.
        return UnitValue.INSTANCE;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoreSystemUtils.throwOnFailure(result);

        List installedPackages = PackageUtil.installedPackages;
        List packages = PackageUtil.installedPackages;
        // Stays null when no list has been set, so the log prints "size = null" instead of
        // failing.
        Integer size;
        if (packages != null) {
            size = Integer.valueOf(packages.size());
        } else {
            size = null;
        }

        AppLog.logInfoWithTag("PackageUtil", "setInstalledPackages mInstalledPackages size = " + size);

        InstalledPackageHost packageStore = this.packageStore;
        // A null host is allowed; nothing runs after the log line.
        if (packageStore != null) {

            packageStore.run();
        }

        return UnitValue.INSTANCE;
    }
}
