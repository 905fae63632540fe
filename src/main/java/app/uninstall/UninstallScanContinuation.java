/*
 * Suspend lambda that hands a captured view model, Android context and list to
 * AppUninstallViewModel.collectUninstallAppList and returns its result. invoke calls create to
 * build a fresh instance bound to the given continuation, then starts its body with Unit. create
 * passes all three captured values on, so every run receives the same list object rather than a
 * copy. It differs from UninstallCheckContinuation only in passing this list instead of null.
 */
package app.uninstall;

import android.content.Context;

import com.obtezo.appstore.lite.uninstall.AppUninstallViewModel;

import java.util.ArrayList;

import app.utils.CoreSystemUtils;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function1;

public final class UninstallScanContinuation extends SuspendLambda implements Function1<Object, Object> {
    public final Context $context;
    public final ArrayList $list;
    /**
     * Named context but holds the view model; the Android Context is kept in $context.
     */
    public final AppUninstallViewModel context;

    public UninstallScanContinuation(AppUninstallViewModel appUninstallViewModel, Context context, ArrayList list, Continuation continuation) {
        super(1, continuation);
        this.context = appUninstallViewModel;
        this.$context = context;
        this.$list = list;
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        CoreSystemUtils.throwOnFailure($result);
        return AppUninstallViewModel.collectUninstallAppList(this.context, this.$context, this.$list);
    }

    @Override
    public final Continuation create(Continuation continuation) {
        Context context2 = this.$context;
        ArrayList arrayList = this.$list;
        return new UninstallScanContinuation(this.context, context2, arrayList, continuation);
    }

    @Override
    public final Object invoke(Object continuation) {
        // Unit serves only as a starting result; apart from the failure check the body ignores it.
        return ((UninstallScanContinuation) create((Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }
}
