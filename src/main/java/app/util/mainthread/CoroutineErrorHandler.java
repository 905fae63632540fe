package app.util.mainthread;

import app.coroutine2.ContextElement;
import app.coroutine2.ContextResult;

import kotlinx.coroutines.x_2;
import kotlinx.coroutines.y_2;

public final class CoroutineErrorHandler extends ContextElement implements y_2 {
    private volatile Object _preHandler = this;

    public CoroutineErrorHandler() {
        super(x_2.b);
    }

    /**
     * Every throwable passed here is ignored, so errors routed to this handler vanish.
     */
    @Override
    public void f(final ContextResult context, final Throwable throwable) {

    }
}
