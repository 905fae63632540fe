/*
 * Looks up Throwable.addSuppressed once, when the object is first used; callers must check the
 * field for null before invoking it.
 */
package compat

import java.lang.reflect.Method

/**
 * Throwable methods that older runtimes lack, looked up by reflection.
 */
object ThrowableMethods {

    /** Throwable.addSuppressed(Throwable), or null where the runtime has none. */
    @JvmField
    val addSuppressedMethod: Method? = Throwable::class.java.methods.firstOrNull {
        // Class.methods lists public methods only, inherited ones included; the one-parameter
        // check leaves out any other overload.
        it.name == "addSuppressed" && it.parameterTypes.size == 1 && it.parameterTypes[0] == Throwable::class.java
    }
}
