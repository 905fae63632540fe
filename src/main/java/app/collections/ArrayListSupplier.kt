/*
 * Supplies a new empty ArrayList on every invoke; kind 0 and any other kind build the same list.
 */
package app.collections

class ArrayListSupplier(val kind: Int) : () -> Any {

    override fun invoke(): Any = when (kind) {
        0 -> ArrayList<Any>()
        else -> ArrayList<Any>()
    }

    companion object {
        @JvmField val primary = ArrayListSupplier(0)
        @JvmField val secondary = ArrayListSupplier(1)
    }
}
