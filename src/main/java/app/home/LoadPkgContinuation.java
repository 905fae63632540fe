/*
 * Holds the suspension state for MainViewModel.requestHomeHotList: the view model, the value
 * passed on resume and a label. On resume it re-enters requestHomeHotList with itself as the
 * continuation.
 */
package app.home;

import com.obtezo.appstore.lite.main.components.viewmodel.MainViewModel;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.Continuation;
import core.ResultHolder;

/**
 * <p>MainViewModel.requestHomeHotList 的挂起续体
 */
public final class LoadPkgContinuation extends ContinuationImpl {

    /**
     * 恢复时传入的结果
     */
    public Object result;

    /**
     * 状态标记
     */
    public int label;

    /**
     * viewModel
     */
    public final MainViewModel viewModel;

    public LoadPkgContinuation(MainViewModel mainViewModel, Continuation continuation) {
        super(continuation);
        this.viewModel = mainViewModel;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Sets the sign bit of label before re-entering. requestHomeHotList receives this object
        // and can read label from it.
        this.label |= Integer.MIN_VALUE;
        Object requestHomeHotList = MainViewModel.requestHomeHotList(this.viewModel, this);
        // A suspension marker is passed back unchanged. Any other value is wrapped in a
        // ResultHolder before it returns to the resumer.
        return requestHomeHotList == CoroutineSingletons.COROUTINE_SUSPENDED ? requestHomeHotList : new ResultHolder(requestHomeHotList);
    }
}
