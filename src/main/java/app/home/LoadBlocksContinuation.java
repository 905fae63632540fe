/*
 * Holds the suspension state for MainViewModel.requestBlockList: the view model, the value passed
 * on resume and a label. On resume it re-enters requestBlockList with null and itself as the
 * continuation.
 */
package app.home;

import com.obtezo.appstore.lite.main.components.viewmodel.MainViewModel;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.Continuation;
import core.ResultHolder;

/**
 * <p>MainViewModel.requestBlockList 的挂起续体
 */
public final class LoadBlocksContinuation extends ContinuationImpl {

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

    public LoadBlocksContinuation(MainViewModel mainViewModel, Continuation continuation) {
        super(continuation);
        this.viewModel = mainViewModel;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Sets the sign bit of label before re-entering. requestBlockList receives this object and
        // can read label from it.
        this.label |= Integer.MIN_VALUE;
        Object requestBlockList = MainViewModel.requestBlockList(this.viewModel, null, this);
        // A suspension marker is passed back unchanged. Any other value is wrapped in a
        // ResultHolder before it returns to the resumer.
        return requestBlockList == CoroutineSingletons.COROUTINE_SUSPENDED ? requestBlockList : new ResultHolder(requestBlockList);
    }
}
