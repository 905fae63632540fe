/*
 * Defines a two-argument failure callback for the add-wish screen, with the branch chosen by kind.
 * Kind 0 handles a failed add request, kind 1 a failed retry of an image upload, and any other
 * kind a failed first upload. Every branch casts p1 to an Int code and p2 to a nullable message,
 * then logs them. The upload branches only redraw the screenshot list and re-check the commit
 * button. The add branch also clears the commit flag and maps certain codes to toasts or a forced
 * logout.
 */
package app.wishlist

import android.content.Intent
import app.log.UiUtils
import app.util2.AppLog
import account.LoginManager
import com.obtezo.appstore.lite.R
import com.obtezo.appstore.lite.corelib.utils.CommonUtils
import com.obtezo.appstore.lite.main.MainActivity
import com.obtezo.appstore.lite.search.SearchActivity
import com.obtezo.appstore.lite.wishlist.AddWishListActivity

class AddWishListErrorLambda(
    private val activity: AddWishListActivity,
    private val kind: Int,
) : (Any?, Any?) -> Unit {
    override fun invoke(p1: Any?, p2: Any?) {
        when (kind) {
            0 -> {
                // The cast throws unless p1 is a non-null Int.
                val errorCode = p1 as Int
                val errorMessage = p2 as String?
                activity.apply {
                    com.obs.services.internal.CommonHelper.logFailure(
                        errorCode, "Add Wish List Fail>>>>>errorCode=", ", errorMessage=", errorMessage, TAG
                    )
                    // Logging happens before this check, so the failure is recorded even when the
                    // screen is already gone.
                    if (UiUtils.isActivityDestroyed(this)) {
                        AppLog.logWarn(TAG, "Add Wish List Fail return>>>>>activity is null")
                        return
                    }
                    // The flag is cleared for every code, including 1101, so the submit button
                    // works again on return.
                    isCommit = false
                    when (errorCode) {
                        // toast error message
                        1016 -> {
                            // The server's text is shown as given, and it may be null because p2
                            // is cast to String?.
                            CommonUtils.showBottomToast(errorMessage)
                        }
                        1015 ->{
                            CommonUtils.showShortCenterToastById(R.string.duplicate_submission_hint)
                        }
                        // Code 1101 logs the user out locally and then leaves the screen. A blank
                        // keyWord leads to MainActivity, and any other value leads to
                        // SearchActivity.
                        1101 -> {
                            CommonUtils.showBottomToast(getString(R.string.login_fail))
                            LoginManager.localLogout()
                            val intent = if (AppLog.isBlank(keyWord)) {
                                Intent(activity, MainActivity::class.java)
                            } else {
                                Intent(activity, SearchActivity::class.java)
                            }
                            // CLEAR_TOP with SINGLE_TOP reuses an existing instance of the target
                            // in the back stack and finishes every activity above it, this one
                            // included.
                            intent.flags =
                                Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
                            startActivity(intent)
                        }
                        // toast commit failure
                        else -> {
                            // Every code other than 1016, 1015 and 1101 falls here, including
                            // codes the server adds later.
                            CommonUtils.showShortCenterToastById(R.string.commit_fail)
                        }
                    }
                }
            }
            1 -> {
                val errorCode = p1 as Int
                val errorMessage = p2 as String?
                activity.apply {
                    com.obs.services.internal.CommonHelper.logFailure(
                        errorCode, "Upload Image Again Fail>>>>>errorCode=", ", errorMessage=", errorMessage, TAG
                    )
                    // Redrawing and re-checking the button mirror the success path for uploads, so
                    // the list and button reflect the failed item's state.
                    screenshotAdapter?.apply {
                        notifyDataSetChanged()
                    }
                    updateCommitButton()
                }
            }
            else -> {
                val errorCode = p1 as Int
                val errorMessage = p2 as String?
                activity.apply {
                    com.obs.services.internal.CommonHelper.logFailure(
                        errorCode, "Upload Image Fail>>>>>errorCode=", ", errorMessage=", errorMessage, TAG
                    )
                    screenshotAdapter?.apply {
                        notifyDataSetChanged()
                    }
                    updateCommitButton()
                }
            }
        }
    }
}
