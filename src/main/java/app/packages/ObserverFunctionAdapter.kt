/*
 * Wraps a Kotlin function as a LiveData Observer and passes every value to it. Equality and the
 * hash code follow the wrapped function, so two adapters around the same lambda compare equal.
 */
package app.packages

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

internal class ObserverFunctionAdapter(
    private val callback: (Any?) -> Unit,
) : Observer<Any?>, FunctionAdapter {

    override fun getFunctionDelegate(): Function<*> = callback

    override fun onChanged(value: Any?) {
        callback.invoke(value)
    }

    override fun equals(other: Any?): Boolean {
        if (other !is Observer<*> || other !is FunctionAdapter) {
            return false
        }
        return callback == other.getFunctionDelegate()
    }

    override fun hashCode(): Int = callback.hashCode()
}
