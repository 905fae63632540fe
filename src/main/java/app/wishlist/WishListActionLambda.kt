/*
 * Defines a one-argument callback for the wish-list screen, chosen by kind. Kind 0 handles a
 * successful delete by clearing the list, leaving edit mode and reloading. Kind 1 applies a
 * fetched page to the adapter. Kind 2 handles a tap on a wish: in edit mode it updates the
 * selection, otherwise it opens the wish's detail screen. Kind 4 opens the tip dialog. Kinds 3, 5
 * and 6, and any unlisted kind, pass a View to the activity's onClick.
 */
package app.wishlist

import android.content.Intent
import android.os.Bundle
import android.view.View
import app.log.UiUtils
import app.util2.AppLog
import com.obtezo.appstore.lite.R
import com.obtezo.appstore.lite.corelib.utils.CommonUtils
import com.obtezo.appstore.lite.network.data.WishBean
import com.obtezo.appstore.lite.network.response.WishListBean
import com.obtezo.appstore.lite.wishlist.WishListActivity
import com.obtezo.appstore.lite.wishlist.WishListDetailActivity

class WishListActionLambda(
    private val activity: WishListActivity,
    private val kind: Int
) : (Any?) -> Unit {
    override fun invoke(p1: Any?) {
        when(kind){
            0 -> {
                activity.apply {
                    AppLog.logInfo(TAG, "Delete Wish List Success>>>>>")
                    if (UiUtils.isActivityDestroyed(this)) {
                        AppLog.logWarn(TAG, "Delete Wish List Success return>>>>>activity is null")
                        return
                    }
                    // The guard above comes first, so a destroyed screen gets no toast and no
                    // reload.
                    show(1)
                    CommonUtils.showShortCenterToastById(R.string.delete_success)
                    // The wishes are cleared before the reload so that kind 1 judges emptiness on
                    // fresh data. If everything was deleted and the reload comes back empty,
                    // adapter.wishes is empty too, and show(2) is chosen instead of redrawing
                    // stale rows.
                    adapter.wishes.clear()
                    switchMode(false)
                    loadWishList(true)
                }
            }
            1 -> {
                val resp = p1 as WishListBean?
                activity.apply {
                    AppLog.logInfo(TAG, "Get Wish List Success>>>>>")
                    if (UiUtils.isActivityDestroyed(this)) {
                        AppLog.logWarn(TAG, "Get Wish List Success return>>>>>activity is null")
                        return
                    }
                    // A null or empty page keeps whatever the adapter holds. If the adapter has
                    // nothing, show(2) is called; otherwise show(1) is called and the list is
                    // redrawn.
                    if (resp == null || CommonUtils.isListEmpty(resp.wishList)) {
                        AppLog.logWarn(TAG, "Get Wish List Success return>>>>>resp is null or resp.wishList is null")
                        if (CommonUtils.isListEmpty(adapter.wishes)) {
                            show(2)
                        } else {
                            show(1)
                            adapter.notifyDataSetChanged()
                        }
                        return
                    }
                    show(1)
                    adapter.apply {
                        // The page replaces the adapter's list rather than appending, so the list
                        // shows only the wishes just received.
                        wishes = resp.wishList!!.toMutableList()
                        notifyDataSetChanged()
                    }
                    // The edit mode is updated only after the adapter holds the new data, and only
                    // on a non-empty page.
                    updateEditMode()
                }
            }
            2 -> {
                // p1 must be a non-null WishBean, or the cast throws.
                val bean = p1 as WishBean
                if (activity.editMode) {
                    //选择要删除的wish
                    activity.updateSelectionState()
                } else {
                    //查看详情
                    try {
                        // The wish travels as a Parcelable under "wishList" inside a bundle stored
                        // under "wishListBundle", so reading it back needs both keys.
                        val intent = Intent(activity, WishListDetailActivity::class.java)
                        val bundle = Bundle()
                        bundle.putParcelable("wishList", bean)
                        intent.putExtra("wishListBundle", bundle)
                        activity.startActivity(intent)
                    } catch (e: Throwable) {
                        com.obs.services.internal.CommonHelper.logUntagged(
                            "Start activity failed: ",
                            WishListDetailActivity::class.java.canonicalName
                        )
                    }
                }
            }
            3 -> {
                // Kinds 3, 5 and 6, and any unlisted kind, behave identically. Each needs p1 to be
                // a non-null View.
                val it = p1 as View
                activity.onClick(it)
            }
            4 -> {
                activity.showTipDialog()
            }
            5 -> {
                val it = p1 as View
                activity.onClick(it)
            }
            6 -> {
                val it = p1 as View
                activity.onClick(it)
            }
            else -> {
                val it = p1 as View
                activity.onClick(it)
            }
        }
    }
}
