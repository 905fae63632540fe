/*
 * Turns any uncaught coroutine exception into an ApiException that carries the view model's
 * NETWORK_ERROR_CODE and the exception's message, after logging the stack, and hands it to the
 * supplied error callback. The original exception type is not passed on, so the callback sees
 * every failure under that network error code.
 */
package app.upload;

import app.util2.AppLog;
import kotlin.jvm.functions.Function1;
import com.obtezo.appstore.lite.corelib.viewmodel.BaseViewModel;
import com.obtezo.appstore.lite.network.listener.ApiException;
import kotlin.coroutines.AbstractCoroutineContextElement;
import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.CoroutineExceptionHandler;

public final class ViewModelExceptionHandler extends AbstractCoroutineContextElement implements CoroutineExceptionHandler {
    public final Function1 onError;
    public final BaseViewModel viewModel;

    public ViewModelExceptionHandler(Function1 errorCallback, BaseViewModel viewModel) {
        super(CoroutineExceptionHandler.Key);
        this.viewModel = viewModel;
        this.onError = errorCallback;
    }

    @Override
    public final void handleException(CoroutineContext context, Throwable exception) {
        AppLog.logErrorStack(exception);
        // If getMessage returns null, the ApiException gets a null message; the third argument is
        // always the empty string.
        ApiException e = new ApiException(viewModel.NETWORK_ERROR_CODE, exception.getMessage(), "");
        onError.invoke(e);

    }

}
