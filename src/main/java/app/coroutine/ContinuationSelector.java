/*
 * Abstract base that tests a SelectInstance and maps it to an array of continuations.
 */
package app.coroutine;

import kotlin.coroutines.Continuation;

public abstract class ContinuationSelector {
    public abstract boolean accepts(SelectInstance selectInstance);

    public abstract Continuation[] select(SelectInstance selectInstance);
}
