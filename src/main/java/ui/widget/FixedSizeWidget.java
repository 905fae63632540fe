/*
 * DialogEvent subclass that only forwards its event id to the DialogEvent constructor.
 */
package ui.widget;

import app.dialog.event.DialogEvent;

public final class FixedSizeWidget extends DialogEvent {
    public FixedSizeWidget(final int eventId) {
        super(eventId);
    }
}
