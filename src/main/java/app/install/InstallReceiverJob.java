/*
 * Coroutine body, launched from InstallSessionHub's static initializer, that sets up
 * install-result reporting. It registers an InstallResultReceiver for the session-complete
 * broadcast action and a PackageInstaller session callback. invoke builds a fresh instance through
 * create and runs invokeSuspend directly. invokeSuspend never suspends, so both registrations
 * happen in one synchronous step on the dispatcher the job was launched on.
 */
package app.install;

import android.content.Context;
import android.content.IntentFilter;

import app.download.manager.DownloadManager;

import app.utils.CoreSystemUtils;

import com.obtezo.appstore.lite.download.install.aab.InstallResultReceiver;

import kotlinx.coroutines.CoroutineScope;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.jvm.functions.Function2;

public final class InstallReceiverJob extends SuspendLambda implements Function2<Object, Object, Object> {
    public InstallReceiverJob(int arity, Continuation continuation) {
        super(arity, continuation);
    }

    public Continuation create(Object obj, Continuation continuation) {
        return new InstallReceiverJob(2, continuation);
    }

    public Object invoke(Object obj, Object obj2) {
        // The scope argument is only cast and never read, and the result is always Unit.
        InstallReceiverJob installReceiverJob = (InstallReceiverJob) create((CoroutineScope) obj, (Continuation) obj2);
        Unit unitValue = Unit.INSTANCE;
        installReceiverJob.invokeSuspend(unitValue);
        return unitValue;
    }

    public final Object invokeSuspend(Object obj) {
        CoreSystemUtils.throwOnFailure(obj);
        InstallResultReceiver installResultReceiver = new InstallResultReceiver(new DownloadManager(15));
        IntentFilter intentFilter = new IntentFilter("com.obtezo.appstore.lite.intent.action_INSTALL_SESSION_COMPLETE");
        Context context = InstallSessionHub.rootContext;
        // Flag 4 is Context.RECEIVER_NOT_EXPORTED, and the permission string limits delivery to
        // senders holding that permission; with a null scheduler, onReceive runs on the main
        // thread.
        context.registerReceiver(installResultReceiver, intentFilter, "com.obtezo.appstore.lite.permissions.INSTALL_RESULT_RECEIVER", null, 4);
        context.getPackageManager().getPackageInstaller().registerSessionCallback(new InstallSessionCallback());
        return Unit.INSTANCE;
    }
}
