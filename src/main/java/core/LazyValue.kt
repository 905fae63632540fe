/*
 * Lazy holder for use across threads: the first read runs the initializer once under a lock on the
 * instance, and later reads return the cached result from a volatile field without locking.
 */
package core

class SynchronizedLazyValue<out T>(initializer:() ->T)
    :  LazyHolder<T>, java.io.Serializable{
    private var initializer: (() -> T)? = initializer

    @Volatile private var cachedValue:Any? = UNINITIALIZED_VALUE
    private val lock = this

    override val value: T
        get() {
            val v1 = cachedValue
            if (v1 !== UNINITIALIZED_VALUE){
                @Suppress("UNCHECKED_CAST")
                return v1 as T
            }

            // The second check inside the lock stops a thread that lost the race from running the
            // initializer again.
            return synchronized(lock){
                val v2 = cachedValue
                if (v2!==UNINITIALIZED_VALUE){
                    @Suppress("UNCHECKED_CAST") (v2 as T)
                }else{
                    val typedValue=initializer!!()
                    cachedValue = typedValue
                    // Dropping the initializer frees what it captured. If the initializer throws,
                    // nothing is cached and the next read retries.
                    initializer=null
                    typedValue
                }
            }
        }
    override fun toString(): String {
       return if (cachedValue!= UNINITIALIZED_VALUE)
           return value.toString()
        else
           return "Lazy value not initialized yet."
    }
    /**
     * Serialization writes a SerializedValue instead, which forces initialization first.
     */
    private fun writeReplace(): Any = SerializedValue<T>(value)
}
