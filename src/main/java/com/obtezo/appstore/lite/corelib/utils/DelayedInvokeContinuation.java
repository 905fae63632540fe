/*
 * Wraps a no-argument block as a Kotlin suspend lambda over a coroutine scope. Invoking it builds
 * a fresh instance tied to the given continuation, then runs the block once and completes with
 * Unit without suspending.
 */
package com.obtezo.appstore.lite.corelib.utils;

import kotlinx.coroutines.CoroutineScope;

import app.utils.CoreSystemUtils;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class DelayedInvokeContinuation extends SuspendLambda implements Function2<Object, Object, Object> {
    public final Function0 block;

    public DelayedInvokeContinuation(Function0 $block, Continuation completion) {
        super(2, completion);
        this.block = $block;
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        // The result check comes first, so if it throws, the block never runs.
        CoreSystemUtils.throwOnFailure($result);
        this.block.invoke();
        return Unit.INSTANCE;
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        return new DelayedInvokeContinuation(this.block, completion);
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        // The scope argument is only cast; create ignores it and keeps just the block.
        return ((DelayedInvokeContinuation) create((CoroutineScope) p1, (Continuation) p2)).invokeSuspend(Unit.INSTANCE);
    }
}
