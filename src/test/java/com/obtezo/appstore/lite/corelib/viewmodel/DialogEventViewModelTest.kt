/*
 * Checks that an event passed to DialogEventViewModel.emitEvent reaches a coroutine collecting
 * sharedEvents.
 */
package com.obtezo.appstore.lite.corelib.viewmodel

import android.app.Application
import android.os.Looper
import app.dialog.event.DialogEvent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** A dialog event emitted on the view model reaches whoever collects its shared events. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class DialogEventViewModelTest {

    @Test
    fun emittedEventReachesTheSharedEventsCollector() {
        val viewModel = DialogEventViewModel()
        val received = ArrayList<Any?>()
        // Dispatchers.Unconfined starts collect on this thread at once, so the collector is
        // subscribed before emitEvent runs.
        val collector = CoroutineScope(Dispatchers.Unconfined).launch {
            viewModel.sharedEvents.collect { received.add(it) }
        }
        // An anonymous subclass gives one distinct instance for the assertion to compare.
        val event = object : DialogEvent(7) {}

        viewModel.emitEvent(event)
        // Runs whatever emitEvent queued on the main looper.
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(listOf<Any?>(event), received)
        // Cancelled so the collection does not outlive the test.
        collector.cancel()
    }
}
