/*
 * Keeps one EventData per string key; it is created on first use and never removed. postEvent sets
 * the value at once on the main thread or posts it there. Non-sticky observers record the key's
 * seq when they register and forward only values with a higher seq, which skips the value already
 * held. Observers without a lifecycle are also listed in observers, and their wrapper checks that
 * list on each change.
 */
package app.livebus

import android.os.Handler
import android.os.Looper
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer

/**
 * In-process event bus: one LiveData per event key. Values are delivered on the main thread in
 * the order they were posted.
 */
object LiveBus {

    /** A key's LiveData; [seq] counts the values set, so a late observer can skip the old one. */
    class EventData : MutableLiveData<Any?>() {
        var seq = 0L
            private set

        override fun setValue(value: Any?) {
            // Every postEvent ends in setValue on the main thread, so each posted value is counted
            // here.
            seq++
            super.setValue(value)
        }
    }

    /** Every key that has been posted to or observed, with its LiveData. */
    @JvmField
    val liveEvents = HashMap<String, EventData>()

    /**
     * Observers registered without a lifecycle (observe(key, observer)), with their key.
     * Clearing it detaches them: a forever observer is called only while it is listed here.
     */
    @JvmField
    val observers = LinkedHashMap<Observer<Any?>, String>()

    private val mainHandler = Handler(Looper.getMainLooper())

    /**
     * Synchronized so that two threads cannot create two EventData objects for one key.
     */
    @JvmStatic
    @Synchronized
    fun get(key: String): EventData = liveEvents.getOrPut(key) { EventData() }

    /** Posts [value] under [key]; from another thread it is set on the main thread. */
    @JvmStatic
    fun postEvent(value: Any?, key: String) {
        val data = get(key)
        // On the main thread the value is set at once, so observers run before postEvent returns.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            data.value = value
        } else {
            mainHandler.post { data.value = value }
        }
    }

    @JvmStatic
    fun post(value: Any?, key: String) = postEvent(value, key)

    /**
     * Observes [key] while [owner] is at least started. With [sticky] the observer first gets
     * the value posted last, if any; otherwise only values posted after this call.
     */
    @JvmStatic
    fun <T> observeEvent(owner: LifecycleOwner, key: String, sticky: Boolean, observer: Observer<T>) {
        val data = get(key)
        @Suppress("UNCHECKED_CAST")
        val target = observer as Observer<Any?>
        if (sticky) {
            data.observe(owner, target)
        } else {
            val startSeq = data.seq
            // If seq is 3 at registration, LiveData's first delivery of the held value sees 3 and
            // is dropped; a later post raises seq to 4 and is forwarded.
            data.observe(owner, Observer { value -> if (data.seq > startSeq) target.onChanged(value) })
        }
    }

    @JvmStatic
    fun <T> observe(owner: LifecycleOwner, key: String, sticky: Boolean, observer: Observer<T>) =
        observeEvent(owner, key, sticky, observer)

    /**
     * Observes [key] with no lifecycle, from the next value posted on, until [observers] is
     * cleared or the observer is removed from it.
     */
    @JvmStatic
    fun <T> observe(key: String, observer: Observer<T>) {
        val data = get(key)
        @Suppress("UNCHECKED_CAST")
        val target = observer as Observer<Any?>
        synchronized(observers) { observers[target] = key }
        val startSeq = data.seq
        data.observeForever(object : Observer<Any?> {
            override fun onChanged(value: Any?) {
                // The check runs only when a value arrives, so a removed observer is detached
                // then. If the same observer is observed again under another key, the older
                // wrapper sees a different key and detaches itself. Registering it twice under one
                // key keeps both wrappers, and each forwards every value.
                val listed = synchronized(observers) { observers[target] == key }
                if (!listed) {
                    data.removeObserver(this)
                } else if (data.seq > startSeq) {
                    target.onChanged(value)
                }
            }
        })
    }
}
