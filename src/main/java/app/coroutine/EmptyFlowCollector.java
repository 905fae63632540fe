/*
 * A flow collector that drops every emitted value and returns Unit at once, so emit never
 * suspends.
 */
package app.coroutine;

import kotlinx.coroutines.flow.FlowCollector;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public final class EmptyFlowCollector implements FlowCollector {
    public static final EmptyFlowCollector INSTANCE = new EmptyFlowCollector();

    public EmptyFlowCollector() {
    }

    @Override
    public final Object emit(Object value, Continuation continuation) {
        return Unit.INSTANCE;
    }
}
