/*
 * Abstract base for the dialog events; its only state is the immutable event code set at
 * construction.
 */
package app.dialog.event;

public abstract class DialogEvent {

	/**事件类型*/
	public final int eventCode;

	public DialogEvent(int eventCode) {
		this.eventCode = eventCode;
	}

}
