/*
 * Serves as a coroutine exception handler whose mode is set by the constructor used. Kind 0 logs
 * the stack and posts a BaseResult.Error wrapping the exception to a MutableLiveData. Kind 1 marks
 * the CalraNiaController as failed and hides its loading views. target holds whichever object was
 * passed in and is cast back according to kind.
 */
package app.upload;

import androidx.lifecycle.MutableLiveData;
import app.calrania.CalraNiaController;
import app.util2.AppLog;
import com.obtezo.appstore.lite.network.base.BaseResult;
import kotlin.coroutines.AbstractCoroutineContextElement;
import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.CoroutineExceptionHandler;

public final class ResultErrorHandler extends AbstractCoroutineContextElement implements CoroutineExceptionHandler {
    public final int kind;
    public final Object  target;

    public ResultErrorHandler(MutableLiveData resultEmit) {
        super(CoroutineExceptionHandler.Key);
        this.kind = 0;
        this.target = resultEmit;
    }

    public ResultErrorHandler(CalraNiaController calraNiaController) {
        super(CoroutineExceptionHandler.Key);
        this.kind = 1;
        this.target = calraNiaController;
    }

    @Override
    public final void handleException(CoroutineContext context, Throwable exception) {
        // Each constructor sets kind to 0 or 1; any value other than 0 takes the controller
        // branch.
        switch (kind) {
            case 0:
                AppLog.logErrorStack(exception);
                BaseResult.Error error = new BaseResult.Error(exception);
                ((MutableLiveData) target).setValue(error);
                break;
            default:
                ((CalraNiaController)target).hasError = true;
                ((CalraNiaController)target).hideLoadingViews();
                break;
        }

    }

}
