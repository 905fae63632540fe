/*
 * Empties a feedback input's hint while the input has focus and reloads the hint from resources
 * when focus leaves.
 */
package app.feedback

import android.view.View
import com.obtezo.appstore.lite.R
import com.obtezo.appstore.lite.feedback.FeedbackEditActivity

/**
 * Clears a feedback input's hint while it has focus and puts it back afterwards: kind 0 the
 * description, 1 the contact.
 */
class HintFocusListener(private val activity: FeedbackEditActivity, private val kind: Int) : View.OnFocusChangeListener {
    override fun onFocusChange(v: View?, hasFocus: Boolean) {
        val table = activity.binding.feedbackView
        // Kinds other than 0 and 1 do nothing.
        when (kind) {
            0 -> table.feedbackDescEdit.hint = if (hasFocus) "" else activity.getString(R.string.zy_feedback_input_hint)
            1 -> table.feedbackContactEdit.hint = if (hasFocus) "" else activity.getString(R.string.zy_feedback_contact_hint)
        }
    }
}
