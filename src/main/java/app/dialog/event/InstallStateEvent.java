/*
 * Dialog event that carries nothing beyond the event code handed to DialogEvent.
 */
package app.dialog.event;

public final class InstallStateEvent extends DialogEvent {

	public InstallStateEvent(int eventCode) {
		super(eventCode);
	}

}
