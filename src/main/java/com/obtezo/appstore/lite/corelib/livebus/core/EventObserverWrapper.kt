/*
 * Wraps an observer of an EventLiveData so that a non-sticky observer is not handed the value the
 * live data already holds. The constructor reads the live data's version by reflection; a version
 * above -1 sets a one-shot flag. onChanged drops the first call while that flag is set, and every
 * later call goes to the delegate.
 */
package com.obtezo.appstore.lite.corelib.livebus.core

import androidx.lifecycle.Observer
import app.livebus.ReflectHelper

internal class EventObserverWrapper<T>(
    liveData: EventLiveData<*>,
    isSticky: Boolean,
    observerDelegate: Observer<T>
) : Observer<T> {
    private var skipNextValue: Boolean
    private val delegate: Observer<T> = observerDelegate
    override fun onChanged(t: T?) {
        if (skipNextValue) {
            skipNextValue = false
            return
        }
        delegate.onChanged(t)
    }

    init {
        skipNextValue = false
        if (!isSticky) {
            // read the live data's current version by reflection
            val reflectHelper = ReflectHelper()
            reflectHelper.target = liveData
            val field = ReflectHelper.findVersionField(EventLiveData::class.java)
            val liveDataVersion = if (field != null) {
                try {
                    field.get(reflectHelper.target)
                } catch (e: Exception) {
                    e.printStackTrace()
                    null
                }
            } else {
                null
            }
            // A missing field, a failed read or a version of -1 leaves the flag false, so the
            // first value is delivered.
            if (liveDataVersion is Int && liveDataVersion > -1) {
                skipNextValue = true
            }
        }
    }
}
