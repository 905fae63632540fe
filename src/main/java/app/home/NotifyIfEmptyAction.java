/*
 * Coroutine body that passes the view model's blockList and pkgList to a two-argument callback,
 * unless blockList is empty and showEmpty is true. create copies the three captured fields into a
 * fresh instance for each new continuation. invoke builds that instance and runs it at once with
 * the unit value.
 */
package app.home;

import com.obtezo.appstore.lite.main.components.viewmodel.MainViewModel;

import kotlinx.coroutines.CoroutineScope;

import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import app.utils.CoreSystemUtils;
import core.UnitValue;

/**
 * <p>列表非空时回调；列表为空时仅在 showEmpty 为 false 时回调
 */
public final class NotifyIfEmptyAction extends SuspendLambda implements Function2<Object, Object, Object> {

    /**
     * 回调
     */
    public final Function2 callback;

    /**
     * 为 true 时列表为空则不回调
     */
    public final boolean showEmpty;

    /**
     * viewModel
     */
    public final MainViewModel viewModel;

    public NotifyIfEmptyAction(MainViewModel mainViewModel, Function2 function2, boolean z, Continuation continuation) {
        super(2, continuation);
        this.viewModel = mainViewModel;
        this.callback = function2;
        this.showEmpty = z;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new NotifyIfEmptyAction(this.viewModel, this.callback, this.showEmpty, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // The two arguments are cast to CoroutineScope and Continuation, so passing anything else
        // throws ClassCastException.
        return ((NotifyIfEmptyAction) create((CoroutineScope) obj, (Continuation) obj2))
                .invokeSuspend(UnitValue.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // The resumed value goes through throwOnFailure before the lists are read.
        CoreSystemUtils.throwOnFailure(obj);
        MainViewModel model = this.viewModel;
        // Only blockList's size decides, and pkgList is never checked. Example: 3 blocks always
        // call back; 0 blocks call back when showEmpty is false and do nothing when it is true.
        if (model.blockList.size() > 0) {
            this.callback.invoke(model.blockList, model.pkgList);
        } else if (!this.showEmpty) {
            this.callback.invoke(model.blockList, model.pkgList);
        }
        return UnitValue.INSTANCE;
    }
}
