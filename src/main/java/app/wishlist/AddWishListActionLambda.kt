/*
 * Defines a one-argument callback for the add-wish screen, with the branch chosen by the integer
 * kind fixed at construction. Each branch acts on the given AddWishListActivity. Kind 0 handles a
 * successful add. Kinds 1 and 5 redraw the screenshot list. Kind 2 and any unlisted kind redraw it
 * and re-check the commit button after an upload. Kind 3 hides the keyboard for a view, and kind 4
 * guards and starts the add request. Only kind 3 reads the argument.
 */
package app.wishlist

import android.view.View
import app.log.UiUtils
import app.util2.AppLog
import com.obtezo.appstore.lite.R
import com.obtezo.appstore.lite.corelib.utils.CommonUtils
import com.obtezo.appstore.lite.wishlist.AddWishListActivity

class AddWishListActionLambda(
    private val activity: AddWishListActivity,
    private val kind: Int,
) : (Any?) -> Unit {
    override fun invoke(p1: Any?) {
        when (kind) {
            0 -> {
                activity.apply {
                    AppLog.logInfo(TAG, "Add Wish List Success>>>>>")
                    // The check comes first, so a result that arrives after the screen is gone
                    // only logs and changes nothing.
                    if (UiUtils.isActivityDestroyed(this)) {
                        AppLog.logWarn(TAG, "Add Wish List Success return>>>>>activity is null")
                        return
                    }
                    // Clearing isCommit lets the user submit again, because kind 4 ignores taps
                    // while it is true.
                    isCommit = false
                    showAddWishSuccessDialog()
                }
            }
            1 -> {
                activity.apply {
                    screenshotAdapter?.notifyDataSetChanged()
                }
            }
            2 -> {
                activity.apply {
                    AppLog.logInfo(TAG, "Upload Image Again Success>>>>>")
                    screenshotAdapter?.apply {
                        notifyDataSetChanged()
                    }
                    updateCommitButton()
                }
            }
            3 -> {
                activity.apply {
                    // p1 must be a non-null View, because the unchecked cast throws otherwise.
                    hideSoft(p1 as View)
                }
            }
            4 -> {
                activity.apply {
                    // A tap while isCommit is set is dropped. The flag is cleared by kind 0 here
                    // and by the add-failure branch of AddWishListErrorLambda.
                    if (isCommit) {
                        AppLog.logWarn(TAG, "tvBottom debounceClick return>>>>>isCommit")
                        return
                    }
                    // Offline taps stop here with a toast, so addWishList runs only when a network
                    // is reported.
                    if (!CommonUtils.isNetworkConnected()) {
                        AppLog.logWarn(TAG, "tvBottom debounceClick return>>>>>no net")
                        CommonUtils.showShortCenterToastById(R.string.zy_no_network_error)
                        return
                    }
                    addWishList()
                }
            }
            5 -> {
                activity.apply {
                    screenshotAdapter?.notifyDataSetChanged()
                }
            }
            else -> {
                activity.apply {
                    AppLog.logInfo(TAG, "Upload Image Success>>>>>")
                    screenshotAdapter?.notifyDataSetChanged()
                    updateCommitButton()
                }
            }
        }
    }
}
