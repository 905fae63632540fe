/*
 * Suspend lambda that asks AppUninstallViewModel.collectUninstallAppList to gather the uninstall
 * list for a captured view model and Android context, passing null for the list argument. invoke
 * calls create to get a fresh instance bound to the caller's continuation, then starts its body
 * with Unit as the incoming result. create copies both captured values, so every run works on the
 * same view model and context.
 */
package app.uninstall;

import android.content.Context;

import com.obtezo.appstore.lite.uninstall.AppUninstallViewModel;

import app.utils.CoreSystemUtils;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function1;

public final class UninstallCheckContinuation extends SuspendLambda implements Function1<Object, Object> {
    public final Context $context;
    /**
     * Named context but holds the view model; the Android Context is kept in $context.
     */
    public final AppUninstallViewModel context;

    public UninstallCheckContinuation(AppUninstallViewModel appUninstallViewModel, Context context, Continuation continuation) {
        super(1, continuation);
        this.context = appUninstallViewModel;
        this.$context = context;
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        CoreSystemUtils.throwOnFailure($result);
        return AppUninstallViewModel.collectUninstallAppList(this.context, this.$context, null);
    }

    @Override
    public final Continuation create(Continuation continuation) {
        return new UninstallCheckContinuation(this.context, this.$context, continuation);
    }

    @Override
    public final Object invoke(Object continuation) {
        // Unit serves only as a starting result; the body checks it through throwOnFailure and
        // does not otherwise read it.
        return ((UninstallCheckContinuation) create((Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }
}
