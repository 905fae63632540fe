/*
 * Coroutine body that always passes the view model's blockList and pkgList to a callback. Unlike
 * NotifyIfEmptyAction, it has no empty-list check. create builds a fresh instance with the same
 * view model and callback for each continuation. invoke runs that instance immediately with the
 * unit value.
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
 * <p>将 viewModel 中的列表交给回调
 */
public final class UpdateBlocksAction extends SuspendLambda implements Function2<Object, Object, Object> {

    /**
     * 回调
     */
    public final Function2 onBlocksLoaded;

    /**
     * viewModel
     */
    public final MainViewModel viewModel;

    public UpdateBlocksAction(MainViewModel mainViewModel, Function2 function2, Continuation completion) {
        super(2, completion);
        this.viewModel = mainViewModel;
        this.onBlocksLoaded = function2;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new UpdateBlocksAction(this.viewModel, this.onBlocksLoaded, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // The two arguments are cast to CoroutineScope and Continuation, so passing anything else
        // throws ClassCastException.
        return ((UpdateBlocksAction) create((CoroutineScope) obj, (Continuation) obj2))
                .invokeSuspend(UnitValue.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoreSystemUtils.throwOnFailure(obj);
        MainViewModel model = this.viewModel;
        // Both list fields are read when the body runs, not when the action is built. The callback
        // therefore gets whatever lists the view model holds at that moment.
        this.onBlocksLoaded.invoke(model.blockList, model.pkgList);
        return UnitValue.INSTANCE;
    }
}
