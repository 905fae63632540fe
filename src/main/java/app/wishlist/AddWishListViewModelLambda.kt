/*
 * Defines a no-argument callback chosen by kind. Kind 0 logs an image deletion, redraws the
 * screenshot list, re-checks the commit button and returns Unit. Any other kind returns the
 * activity's WishListAddViewModel.
 */
package app.wishlist

import androidx.lifecycle.ViewModelProvider
import app.util2.AppLog
import com.obtezo.appstore.lite.wishlist.AddWishListActivity
import com.obtezo.appstore.lite.wishlist.WishListAddViewModel

class AddWishListViewModelLambda(
    private val activity: AddWishListActivity,
    private val kind: Int,
) : () -> Any {
    override fun invoke(): Any {
        when(kind){
            0 -> {
                activity.apply {
                    AppLog.logInfo(TAG, "delImage>>>>>deleteImage")
                    screenshotAdapter?.notifyDataSetChanged()
                    updateCommitButton()
                }
                return Unit
            }
            else -> {
                // A provider scoped to the activity returns the same ViewModel on repeated calls
                // and across configuration changes, for as long as the activity's store lives.
                return ViewModelProvider(activity)[WishListAddViewModel::class.java]
            }
        }
    }
}
