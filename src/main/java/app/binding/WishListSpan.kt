/*
 * Clickable text span that opens the wish-list adding screen with the panel's last search word and
 * draws its text in the app's blue, without underline.
 */
package app.binding

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import com.obtezo.appstore.lite.R
import com.obtezo.appstore.lite.commlib.BaseApplication
import com.obtezo.appstore.lite.wishlist.AddWishListActivity
import app.util2.AppLog

class WishListSpan : ClickableSpan() {
    override fun onClick(v: View) {
        AppLog.logInfoWithTag("Z_APPSTORE_LITE", "---------jumpAddWishListActivity----begin------")
        val context: Context? = v.context
        context?.let {
            try {
                val intent = Intent(it, AddWishListActivity::class.java)
                intent.putExtra("keyWord", SearchResultPanel.lastSearchWord)
                // Starting an activity from a context that is not an Activity requires NEW_TASK.
                if (it !is Activity) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                }
                it.startActivity(intent)
            } catch (th: Throwable) {
                // Any launch failure is logged and swallowed.
                com.obs.services.internal.CommonHelper.logUntagged("Start activity failed: ", AddWishListActivity::class.java.canonicalName)
            }
        }
    }

    override fun updateDrawState(ds: TextPaint) {
        super.updateDrawState(ds)
        // Without the application instance, the span keeps the default link styling set by super.
        BaseApplication.mApplication?.let {
            ds.color = it.resources.getColor(R.color.color_blue)
            ds.isUnderlineText = false
            ds.clearShadowLayer()
        }
    }
}
