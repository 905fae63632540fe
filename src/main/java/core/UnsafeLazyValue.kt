/*
 * Lazy holder without locking: the first read runs the initializer and caches its result. Two
 * threads reading first can both run the initializer, so this holder fits single-threaded use
 * only.
 */
package core

class UnsafeLazyValue<out T>(initializer:() ->T)
    :  LazyHolder<T>, java.io.Serializable{
    private var initializer: (() -> T)? = initializer
    private var cachedValue:Any? = UNINITIALIZED_VALUE


    override val value: T
        get(){
            if (cachedValue === UNINITIALIZED_VALUE){
                cachedValue = initializer!!()
                initializer=null
            }
            @Suppress("UNCHECKED_CAST")
            return cachedValue as T
        }

    override fun toString(): String {
        return when{
            cachedValue !== UNINITIALIZED_VALUE->cachedValue.toString()
            else->"Lazy value not initialized yet."
        }
    }
    /**
     * Serializing forces initialization and writes a SerializedValue in this object's place.
     */
    private fun writeReplace(): Any = SerializedValue<T>(value)
}
