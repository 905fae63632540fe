/*
 * DialogEvent subclass that only forwards its event id to the DialogEvent constructor.
 */
package ui.item;

import app.dialog.event.DialogEvent;

public final class FixedSizeItem extends DialogEvent {
    public FixedSizeItem(final int eventId) {
        super(eventId);
    }
}
