/*
 * A collector that adds items to the innermost open listener of a stack, or to the outer result
 * collection when none is open, which the shrinker had merged into
 * mirovia/db/schema/ClickedOsAppRestoreDao.kt as its kind 5. Nothing in the app creates it, and it
 * names a class no file holds (this package's SearchListener), so it stays out of the build
 * (build-excludes.txt).
 */
package listener

/**
 * Every field is typed Any? and cast at each use, so a wrong type shows up only at runtime as a
 * ClassCastException.
 */
class ListenerStackCollector {
    /**
     * Holds the Class passed to the constructor.
     */
    var target: Any? = null
    var payload: Any? = null
    var state: Any? = null

    /**
     * State starts as an empty list used as a stack of open listeners, and payload is the
     * outer result collection.
     */
    constructor(type: Class<*>?, value: MutableCollection<Any?>?) {
        this.state = mutableListOf<Any>()
        this.target = type
        this.payload = value
    }

    // adds to the innermost open listener, or to the result collection when none is open
    fun add2(type: Any?) {
        // With no listener open, items go straight into payload.
        if ((state as List<*>).isEmpty()) {
            (payload as MutableCollection<Any?>).add(type)
            // The early return stops the item from also going to a listener.
            return
        }
        // Nothing in this class pushes onto state, so it stays the constructor's empty list unless
        // it is replaced from outside. A null payload makes the earlier branch throw, because
        // payload is cast without a null check.
        val wr = state as List<*>
        // The last list element is the innermost open listener.
        val lastWr = wr[wr.size - 1] as SearchListener
        (lastWr.items as MutableCollection<Any?>).add(type)
    }
}
