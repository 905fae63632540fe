/*
 * Turns any Throwable into something a caller can throw without declaring it.
 */
package app.error

/**
 * Rethrow helpers for failures caught as Throwable.
 */
object ExceptionUtils {

    /** Throws an Error as it is; returns a RuntimeException as it is, anything else wrapped in one. */
    @JvmStatic
    fun wrapOrThrow(error: Throwable): RuntimeException {
        if (error is Error) {
            throw error
        }
        if (error is RuntimeException) {
            return error
        }
        // A checked exception becomes the cause; for example, an IOException comes back as a
        // RuntimeException whose cause is that IOException.
        return RuntimeException(error)
    }
}
