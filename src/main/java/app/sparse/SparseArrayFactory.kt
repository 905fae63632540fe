package app.sparse

import android.util.SparseArray

/**
* A factory object that creates instances of [SparseArray].
* This implementation creates [SparseArray] instances to store objects associated with integer keys.
*/
object SparseArrayFactory : () -> SparseArray<Any> {
    /**
     * Each call returns a new, empty array, so callers never share one instance.
     */
    override fun invoke(): SparseArray<Any>{
        return SparseArray()
    }
}
