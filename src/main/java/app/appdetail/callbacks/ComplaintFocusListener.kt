package app.appdetail.callbacks

import android.view.View
import com.obtezo.appstore.lite.R
import com.obtezo.appstore.lite.appdetail.AppComplaintActivity
import com.obtezo.appstore.lite.databinding.ZyActivityAppComplaintsEditPageBinding

/**
 * Focus listener that clears an input hint while the field has focus and restores it afterwards.
 */
class ComplaintFocusListener(
    val target: Any,
    val kind: Int
) : View.OnFocusChangeListener {
    /**
     * kind selects the field: 0 is the description box, 1 the contact box.
     */
    override fun onFocusChange(v: View?, hasFocus: Boolean) {
        when (kind) {
            // An empty hint while focused keeps the hint text from showing behind the caret;
            // losing focus puts the string resource back.
            0 -> { ((target as AppComplaintActivity).binding as ZyActivityAppComplaintsEditPageBinding).complaintDescEdit.setHint(if (hasFocus) "" else target.getString(R.string.zy_feedback_input_hint)) }
            1 -> { ((target as AppComplaintActivity).binding as ZyActivityAppComplaintsEditPageBinding).complaintContactEdit.setHint(if (hasFocus) "" else target.getString(R.string.zy_feedback_contact_hint)) }
        }
    }
}
