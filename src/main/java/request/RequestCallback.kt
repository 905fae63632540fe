/*
 * A callback that receives either a result or an error.
 */
package request

/**
 * Told once how a request ended: with its result, or with the error that stopped it.
 */
interface RequestCallback {
    fun onSuccess(result: Any?)

    fun onError(error: Throwable)
}
