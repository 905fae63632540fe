/*
 * Keeps the description counter and the submit button in step with the feedback inputs after every
 * edit.
 */
package app.feedback

import android.text.Editable
import android.text.TextWatcher
import com.obtezo.appstore.lite.feedback.FeedbackEditActivity

/**
 * Watches the feedback inputs: kind 0 the description (its 200-character counter, then the submit
 * button), any other kind the contact (the submit button only).
 */
class InputCounterWatcher(private val activity: FeedbackEditActivity, private val kind: Int) : TextWatcher {
    override fun afterTextChanged(s: Editable) {
        if (kind == 0) {
            // The counter only displays the length and does not limit it: "abc" shows "3/200", and
            // 250 characters show "250/200".
            activity.binding.feedbackView.feedbackInputLength.text = "${s.toString().length}/200"
        }
        // Runs for every kind and after the counter update, so the button is rechecked on every
        // edit of either input.
        activity.updateSubmitButtonState()
    }

    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
}
