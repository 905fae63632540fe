/*
 * Zero-argument factory lambda that creates a new empty SparseIntArray in mode 0, or a new
 * SparseArray in any other mode. The two shared instances below cover both modes.
 */
package app.ui.adapter

import android.util.SparseArray
import android.util.SparseIntArray
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

class SparseCollectionFactory(arity: Int, val mode: Int) : Lambda<Any?>(arity), Function0<Any?> {


    companion object {
        @JvmField
        val INT_ARRAY_FACTORY = SparseCollectionFactory(0, 0)

        @JvmField
        val SPARSE_ARRAY_FACTORY = SparseCollectionFactory(0, 1)
    }

    override fun invoke(): Any? {
        return when (mode) {
            0 -> {
                SparseIntArray()
            }
            else -> {
                SparseArray<Any>()
            }
        }
    }

}
