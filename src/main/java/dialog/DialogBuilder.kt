package dialog

import android.os.Bundle
import com.obtezo.appstore.lite.corelib.common.dialog.CommonPromptDialog

/**
 * Builds a CommonPromptDialog. dialogId comes back as the dialog id of the AppDialogEvent that a
 * button sends (0 negative, 1 positive, 2 the single button shown when showNegativeButton is
 * false), payload as its data. A resource id of -1 means not given.
 */
class DialogBuilder(@JvmField val dialogId: Int) {
    var titleRes = -1
    var messageRes = -1
    var negativeTextRes = -1
    var positiveTextRes = -1
    var showNegativeButton = true
    var cancelable = true
    var cancelOnTouchOutside = true
    var payload = ""

    /** The message under the name some screens give it. */
    var contentRes: Int
        get() = messageRes
        set(value) {
            messageRes = value
        }

    fun build(): CommonPromptDialog {
        val args = Bundle()
        args.putInt("dialog_scene", dialogId)
        args.putInt("dialog_title", titleRes)
        args.putInt("dialog_content", messageRes)
        if (showNegativeButton) {
            args.putInt("dialog_left_btn", negativeTextRes)
            args.putInt("dialog_right_btn", positiveTextRes)
        } else {
            args.putInt("dialog_single_btn", positiveTextRes)
        }
        args.putBoolean("dialog_cancelable", cancelable)
        args.putBoolean("dialog_cancel_touch_outside", cancelOnTouchOutside)
        args.putString("dialog_extra_data", payload)
        val dialog = CommonPromptDialog()
        dialog.arguments = args
        return dialog
    }
}
