/*
 * Adapts a Function0 into a two-argument suspend lambda over a scope and a continuation. invoke
 * creates a new instance for that continuation and calls invokeSuspend with Unit, which runs the
 * block once and completes with Unit.
 */
package com.obtezo.appstore.lite.corelib.utils;

import kotlinx.coroutines.CoroutineScope;

import app.utils.CoreSystemUtils;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class InvokeBlockContinuation extends SuspendLambda implements Function2<Object, Object, Object> {
    public final Function0 block;

    public InvokeBlockContinuation(Function0 $block, Continuation completion) {
        super(2, completion);
        this.block = $block;
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        // The check runs before the block, so a throwing check means the block is skipped.
        CoreSystemUtils.throwOnFailure($result);
        this.block.invoke();
        return Unit.INSTANCE;
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        // The value argument is ignored; only the block carries over.
        return new InvokeBlockContinuation(this.block, completion);
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        return ((InvokeBlockContinuation) create((CoroutineScope) p1, (Continuation) p2)).invokeSuspend(Unit.INSTANCE);
    }
}
