/*
 * Defines a two-argument failure callback for the wish-list screen: kind 0 handles a failed
 * delete, and any other kind handles a failed fetch. Both branches log the code and message,
 * return early if the activity is destroyed, and treat code 1101 as a forced logout that returns
 * to MainActivity. The branches differ for other codes. A failed delete calls show(1) and shows a
 * toast. A failed fetch calls show(3) when offline or show(2) otherwise, then updates the edit
 * mode.
 */
package app.wishlist

import android.content.Intent
import app.log.UiUtils
import app.util2.AppLog
import account.LoginManager
import com.obtezo.appstore.lite.R
import com.obtezo.appstore.lite.corelib.utils.CommonUtils
import com.obtezo.appstore.lite.main.MainActivity
import com.obtezo.appstore.lite.wishlist.WishListActivity

/**
 * p1 and p2 are cast before dispatch, so both kinds require an Int code and a String message or
 * null.
 */
class WishListErrorLambda(
    private val activity: WishListActivity,
    private val kind: Int,
) : (Any?, Any?) -> Unit {
    override fun invoke(p1: Any?, p2: Any?) {
        val errorCode = p1 as Int
        val errorMessage = p2 as String?
        when (kind) {
            0 -> {
                activity.apply {
                    com.obs.services.internal.CommonHelper.logFailure(
                        errorCode, "Delete Wish List Fail>>>>>errorCode=", ", errorMessage=", errorMessage, TAG
                    )
                    // The failure is logged before this check, so it is recorded even if the
                    // screen has already closed.
                    if (UiUtils.isActivityDestroyed(this)) {
                        AppLog.logWarn(TAG, "Delete Wish List Fail return>>>>>activity is null")
                        return
                    }
                    when (errorCode) {
                        1101 -> {
                            CommonUtils.showBottomToast(getString(R.string.login_fail))
                            LoginManager.localLogout()
                            // Unlike the add screen, this always returns to MainActivity.
                            // CLEAR_TOP with SINGLE_TOP reuses an existing instance and finishes
                            // every activity above it.
                            val intent = Intent(this, MainActivity::class.java)
                            intent.flags =
                                Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
                            startActivity(intent)
                        }
                        else -> {
                            // A failed delete leaves the adapter's wishes and the edit mode
                            // untouched, so the user can retry on the same selection.
                            show(1)
                            CommonUtils.showShortCenterToastById(R.string.delete_fail)
                        }
                    }
                }
            }
            else -> {
                activity.apply {
                    com.obs.services.internal.CommonHelper.logFailure(
                        errorCode, "Get Wish List Fail>>>>>errorCode=", ", errorMessage=", errorMessage, TAG
                    )
                    if (UiUtils.isActivityDestroyed(this)) {
                        AppLog.logWarn(TAG, "Get Wish List Fail return>>>>>activity is null")
                        return
                    }
                    when (errorCode) {
                        1101 -> {
                            CommonUtils.showBottomToast(getString(R.string.login_fail))
                            LoginManager.localLogout()
                            val intent = Intent(this, MainActivity::class.java)
                            intent.flags =
                                Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
                            startActivity(intent)
                        }
                        else -> {
                            // Connectivity is read when this handler runs, not when the request
                            // failed. A request that failed while online shows show(3) if the
                            // network dropped in between.
                            if (!CommonUtils.isNetworkConnected()) {
                                show(3)
                            } else {
                                show(2)
                            }
                            // The edit mode is updated on every non-1101 fetch failure, just as a
                            // successful non-empty fetch does in WishListActionLambda kind 1.
                            updateEditMode()
                        }
                    }
                }
            }
        }
    }
}
