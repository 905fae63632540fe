/*
 * A base context element that folds as a single element and delegates key lookup and removal to
 * AppUtils2. Its plus merges another context through ContextCombiner.
 */
package app.coroutine2

import app.util.AppUtils2

abstract class CoroutineErrorHandler(override val key: ContextKey<*>) : ContextElement {

    override fun <R> fold(initial: R, operation: (R, ContextElement) -> R): R = operation(initial, this)

    override fun <E : ContextElement> get(key: ContextKey<E>): ContextElement? = AppUtils2.getElementByKey(this,key)

    override fun minusKey(key: ContextKey<*>): ContextResult = AppUtils2.minusKey(this,key)

    /**
     * The fold starts from this element and adds each element of the other context, so an element
     * with the same key replaces this one.
     */
    public override fun plus(context: ContextResult): ContextResult =
        if (context !== EmptyContext) context.fold<Any>(this, ContextCombiner.instance) as ContextResult else this

}
