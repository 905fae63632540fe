/*
 * Folds context elements in one of two modes: the joinToString instance (kind 0) builds a
 * comma-separated description string, and the instance singleton (any other kind) merges elements
 * into an accumulated context. When merging, any element with the same key is removed first, and
 * the context is then rebuilt so that the element under Interceptor.key always comes last.
 */
package app.coroutine2

class ContextCombiner(private val kind: Int) : Function2<Any, ContextElement, Any> {
    companion object {
        val joinToString = ContextCombiner(0)
        val instance = ContextCombiner(1)
    }

    override fun invoke(acc: Any, element: ContextElement): Any {
        when (kind) {
            0 -> {
                // Join the element descriptions with ", "
                val text = acc as String
                // An empty accumulator means this is the first element, so no separator is added:
                // "" then A gives "A", and adding B gives "A, B".
                return if (text.length == 0) element.toString() else "$text, $element"
            }
            else -> {
                // Remove the element if it is already present
                val left = (acc as ContextResult).minusKey(element.key)
                // If nothing else remains, the element itself is returned and is not wrapped in a
                // CombinedContext.
                if (left === EmptyContext) return element

                // Otherwise combine them, keeping the interceptor at the end
                val interceptor = left[Interceptor.key]
                return if (interceptor == null) {
                    CombinedContext(left, element)
                } else {
                    val leftWithoutInterceptor = left.minusKey(Interceptor.key)
                    if (leftWithoutInterceptor === EmptyContext) {
                        CombinedContext(element, interceptor)
                    } else {
                        CombinedContext(
                            CombinedContext(
                                leftWithoutInterceptor,
                                element
                            ), interceptor
                        )
                    }
                }
            }
        }
    }
}
