package com.obtezo.appstore.lite.corelib.viewmodel;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelKt;

import app.dialog.event.DialogEvent;

import app.upload.DialogEventEmitter;

import kotlinx.coroutines.c0_2;
import kotlinx.coroutines.flow.k_2;
import kotlinx.coroutines.flow.q_2;

/**
 * Holds dialog events for observers; emitEvent pushes them through events and sharedEvents exposes
 * the same stream.
 */
public final class DialogEventViewModel extends ViewModel {
    public final q_2 events = new q_2(0, 0, 1);
    public final k_2 sharedEvents = new k_2(events);

    // Launches a coroutine in the view model scope that emits the event
    public final void emitEvent(DialogEvent event) {
        // The emit runs on the view model scope, so it is cancelled when the view model is
        // cleared.
        c0_2.j(
                ViewModelKt.getViewModelScope(this),
                null,
                0,
                new DialogEventEmitter(this, event, null),
                3);
    }
}
