package app.coroutine;

import p9.Continuation;

public abstract class ContinuationSelector {
    public abstract boolean accepts(SelectInstance selectInstance);

    public abstract Continuation[] select(SelectInstance selectInstance);
}
