/*
 * Keeps the complaint form's counters and submit button in step with typing. Only kind 0, the
 * description box, updates the length label. Every kind rechecks the submit button after each
 * change.
 */
package app.appdetail.callbacks

import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import com.obtezo.appstore.lite.appdetail.AppComplaintActivity
import common.StringUtils
import java.util.Locale

/**
 * Watches the complaint inputs, updating the length counter and the submit button state.
 */
class ComplaintTextWatcher(
    val activity: AppComplaintActivity,
    val kind: Int
) : TextWatcher {
    override fun afterTextChanged(s: Editable) {
        when (kind) {
            // For a 57-character text in a left-to-right locale, the label reads "57/200". In
            // right-to-left locales, StringUtils.concatNumber builds the label from the length and
            // "200/" instead.
            0 -> { val str = s.toString(); activity.binding.complaintInputLength.text = if (TextUtils.getLayoutDirectionFromLocale(Locale.getDefault()) == View.LAYOUT_DIRECTION_RTL) StringUtils.concatNumber(str.length, "200/") else "${str.length}/200"
                    activity.updateSubmitButtonState() }
            else -> { activity.updateSubmitButtonState() }
        }
    }

    /**
     * This is empty for both kinds and exists only because TextWatcher requires it.
     */
    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) { when (kind) { 0 -> {} else -> {} } }

    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) { when (kind) { 0 -> {} else -> {} } }
}
