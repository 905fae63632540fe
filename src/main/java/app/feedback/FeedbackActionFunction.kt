/*
 * One function object with two invoke forms for the feedback screen: the no-argument form gives
 * the view model and the one-argument form finishes a successful submit. kind only decides the
 * reported arity, so a call through either function type runs its own invoke whatever kind is.
 */
package app.feedback

import androidx.lifecycle.ViewModelProvider
import app.util2.AppLog
import com.obtezo.appstore.lite.R
import com.obtezo.appstore.lite.corelib.utils.CommonUtils
import com.obtezo.appstore.lite.feedback.FeedbackEditActivity
import com.obtezo.appstore.lite.feedback.FeedbackEditViewModel
import kotlin.jvm.internal.FunctionBase

/**
 * Kind 0 makes the feedback screen's view model (scoped to the activity); kind 2 takes the
 * answer to a submitted feedback: the loading dialog goes, a toast thanks the user, the screen
 * closes.
 */
class FeedbackActionFunction(private val activity: FeedbackEditActivity, private val kind: Int) :
    () -> Any?, (Any?) -> Any?, FunctionBase<Any?> {

    /** The arity a cast to a function type checks: kind 0 takes no argument, kind 2 one. */
    override val arity: Int
        get() = if (kind == 0) 0 else 1

    /**
     * ViewModelProvider scoped to the activity returns the same FeedbackEditViewModel for as long
     * as the activity's ViewModelStore lives.
     */
    override fun invoke(): Any? = ViewModelProvider(activity)[FeedbackEditViewModel::class.java]

    /**
     * The result itself is ignored; the dialog is dismissed before finish, and the function
     * returns Unit.
     */
    override fun invoke(result: Any?): Any? {
        AppLog.logInfoWithTag(activity.TAG, "Submit Feedback Success>>>>>")
        activity.dismissBottomDialog()
        CommonUtils.showShortCenterToastById(R.string.zy_feedback_success_toast)
        activity.finish()
        return Unit
    }
}
