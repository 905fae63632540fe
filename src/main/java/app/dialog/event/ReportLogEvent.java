/*
 * Dialog event that carries nothing beyond the event code handed to DialogEvent.
 */
package app.dialog.event;

public final class ReportLogEvent extends DialogEvent {
	
	public ReportLogEvent(int eventCode) {
		super(eventCode);	
	}

}
