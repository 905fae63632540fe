/*
 * Extends DialogEvent with the dialog's id and strings. Every alias getter reads one stored field,
 * so the aliases of one value always agree. @JvmOverloads gives Java constructors that drop
 * trailing arguments from the right and leave them at their defaults.
 */
package app.dialog.event

/**
 * A click in one of the app's prompt dialogs: the event code says which button (0 the left or
 * cancel button, 1 the right or confirm button, 2 the third), [dialogId] which dialog, and the
 * strings carry what the dialog was shown with.
 *
 * The screens read the same values under several names: the button as kind, type, eventType,
 * clickType, action or resultCode; the dialog as code, eventId or requestCode; the extra data as
 * content, payload, data, scheme or packageName; the scene info as trackData.
 */
class AppDialogEvent @JvmOverloads constructor(
    eventCode: Int,
    @JvmField val dialogId: Int = -1,
    @JvmField val extraData: String? = null,
    @JvmField val searchWord: String? = null,
    @JvmField val logicalSource: String? = null,
    @JvmField val searchFrom: String? = null,
    @JvmField val sceneInfo: String? = null,
) : DialogEvent(eventCode) {

    /**
     * For an event built with code 1, all six return 1.
     */
    val kind: Int get() = eventCode
    val type: Int get() = eventCode
    val eventType: Int get() = eventCode
    val clickType: Int get() = eventCode
    val action: Int get() = eventCode
    val resultCode: Int get() = eventCode

    /**
     * An event built with only its code reports -1 here.
     */
    val code: Int get() = dialogId
    val eventId: Int get() = dialogId
    val requestCode: Int get() = dialogId

    val content: String? get() = extraData
    val payload: String? get() = extraData
    val data: String? get() = extraData
    val scheme: String? get() = extraData
    val packageName: String? get() = extraData

    val trackData: String? get() = sceneInfo
}
