/*
 * Carries dialog events from callers to collecting screens through a hot shared flow owned by the
 * view model. emitEvent and sendEvent each launch a coroutine in the view model scope that hands
 * this view model and the event to emitDialogEvent. Screens collect through getDialogEventFlow,
 * which is a read-only view of events.
 */
package com.obtezo.appstore.lite.corelib.viewmodel;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelKt;

import app.dialog.event.DialogEvent;

import app.upload.DialogEventEmitterKt;

import kotlin.coroutines.EmptyCoroutineContext;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.channels.BufferOverflow;
import kotlinx.coroutines.flow.FlowKt;
import kotlinx.coroutines.flow.MutableSharedFlow;
import kotlinx.coroutines.flow.SharedFlow;
import kotlinx.coroutines.flow.SharedFlowKt;

public final class DialogEventViewModel extends ViewModel {
    /**
     * With no replay and no extra buffer, a collector that subscribes after an emission never sees
     * it, and an emission made while nobody collects is dropped rather than queued.
     */
    public final MutableSharedFlow events = SharedFlowKt.MutableSharedFlow(0, 0, BufferOverflow.SUSPEND);
    /**
     * Read-only view of events. Collectors cannot emit through it.
     */
    public final SharedFlow sharedEvents = FlowKt.asSharedFlow(events);

    /** The dialog events, as the screens collect them. */
    @SuppressWarnings("unchecked")
    public final SharedFlow<DialogEvent> getDialogEventFlow() {
        return (SharedFlow<DialogEvent>) sharedEvents;
    }

    public final MutableSharedFlow getEvents() {
        return events;
    }

    // Launches a coroutine in the view model scope that emits the event
    public final void emitEvent(DialogEvent event) {
        // The coroutine belongs to the view model scope, so it is cancelled when the view model is
        // cleared. This call returns before the event has been emitted.
        BuildersKt.launch(
                ViewModelKt.getViewModelScope(this),
                EmptyCoroutineContext.INSTANCE,
                CoroutineStart.DEFAULT,
                (scope, continuation) -> DialogEventEmitterKt.emitDialogEvent(this, event, continuation));
    }

    /** emitEvent, under the name the dialogs call it by. */
    public final void sendEvent(DialogEvent event) {
        emitEvent(event);
    }
}
