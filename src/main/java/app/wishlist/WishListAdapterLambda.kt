/*
 * Defines a no-argument callback chosen by kind. Kind 0 builds the list adapter from the activity,
 * a weak reference to the same activity and its refererScene. Any other kind calls show(0) on the
 * activity and returns Unit.
 */
package app.wishlist

import com.obtezo.appstore.lite.wishlist.WishListActivity
import com.obtezo.appstore.lite.wishlist.WishListAdapter
import java.lang.ref.WeakReference

class WishListAdapterLambda(
    private val activity: WishListActivity,
    private val kind: Int,
) : () -> Any? {
    override fun invoke(): Any? {
        when (kind) {
            // The adapter receives the same activity twice, once directly and once through a
            // WeakReference.
            0 -> return WishListAdapter(
                activity,
                WeakReference(activity),
                activity.refererScene
            )
            1 -> activity.apply {
                show(0)
            }
            else -> activity.apply {
                show(0)
            }
        }
        return Unit
    }
}
