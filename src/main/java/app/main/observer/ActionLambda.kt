/*
 * Bundles small actions into one Function0 so callers can pass a prebuilt lambda object: [id]
 * picks a branch, [target] is cast to the type that branch needs, and the branch's value is
 * returned. Some branches clear a listener or callback and return Unit. The others build and
 * return an object such as a ViewModel, an ExposeViewHelper, a bounded drawable or an adapter. A
 * target of the wrong type for its id throws ClassCastException on invoke, and so does a null
 * target for every id except 2.
 */
package app.main.observer

import android.view.View
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import app.binding.SearchResultPanel
import app.drawable.AttentionDrawableHolder
import app.exposure.ExposeViewHelper
import app.ui.flow.CallbackClickableSpan
import com.obtezo.appstore.lite.R
import com.obtezo.appstore.lite.corelib.base.activity.BaseVBActivity
import com.obtezo.appstore.lite.corelib.viewmodel.DialogEventViewModel
import com.obtezo.appstore.lite.corelib.widgets.expose.ExposeFrameLayout
import com.obtezo.appstore.lite.corelib.widgets.expose.ExposeLinearLayout
import com.obtezo.appstore.lite.corelib.widgets.expose.ExposeRelativeLayout
import com.obtezo.appstore.lite.externalapi.transfer.DetailsTransferActivity
import com.obtezo.appstore.lite.externalapi.transfer.MarketTransferActivity
import com.obtezo.appstore.lite.externalapi.transfer.TransferViewModel
import com.obtezo.appstore.lite.horizontalList.HorizontalListViewModel
import com.obtezo.appstore.lite.main.MainActivity
import com.obtezo.appstore.lite.permission.RequestPermissionActivity
import com.obtezo.appstore.lite.search.SearchActivity
import com.obtezo.appstore.lite.search.result.SearchResultListAdapter
import com.obtezo.appstore.lite.setting.CSWebViewCommonActivity
import com.obtezo.appstore.lite.uninstall.AppUninstallActivity
import com.obtezo.appstore.lite.uninstall.AppUninstallViewModel

// A no-argument action on [target]; [id] selects which one runs.
class ActionLambda(
    private val target: Any?,
    private val id: Int
): Function0<Any?> {

    /**
     * Each call runs the branch again. The ViewModelProvider branches still return the same
     * ViewModel instance for a given owner and class, while the helper, drawable and adapter
     * branches build a new object every time.
     */
    override fun invoke(): Any? {
        return when (id) {
            0 -> {
                (target as MainActivity).requestInstalledAppsPermission()
                Unit
            }
            1 -> {
                (target as CSWebViewCommonActivity).filePathCallback?.onReceiveValue(null)
                Unit
            }
            // Returns the target unchanged, null included.
            2 -> target
            3 -> {
                (target as CallbackClickableSpan).onClickListener = null
                Unit
            }
            4 -> {
                (target as View).setOnClickListener(null)
                Unit
            }
            5 -> (target as AppUninstallActivity).run {
                ViewModelProvider(this).get(AppUninstallViewModel::class.java)
            }
            6 -> (target as RequestPermissionActivity).run {
                ViewModelProvider(this).get(DialogEventViewModel::class.java)
            }
            7 -> (target as ExposeFrameLayout).run {
                ExposeViewHelper(this)
            }
            8 -> (target as ExposeLinearLayout).run {
                ExposeViewHelper(this)
            }
            9 -> (target as ExposeRelativeLayout).run {
                ExposeViewHelper(this)
            }
            10 -> (target as AttentionDrawableHolder).run {
                // getDrawable's result is asserted non-null, so a missing resource throws here.
                val drawable = ContextCompat.getDrawable(
                    context,
                    R.drawable.zy_vector_attention
                )!!
                val intrinsicHeight = drawable.intrinsicHeight
                // Width comes from the holder and height from the drawable itself, so a holder 300
                // wide and a 24-high vector give bounds from 0,0 to 300,24.
                drawable.setBounds(0, 0, width, intrinsicHeight)
                drawable
            }
            11 -> (target as DetailsTransferActivity).run {
                // Ids 11 and 12 ask for the same ViewModel class but from different activities, so
                // each activity gets its own instance.
                ViewModelProvider(this).get(TransferViewModel::class.java)
            }
            12 -> (target as MarketTransferActivity).run {
                ViewModelProvider(this).get(TransferViewModel::class.java)
            }
            13 -> (target as SearchActivity).run {
                ViewModelProvider(this).get(HorizontalListViewModel::class.java)
            }
            14 -> (target as BaseVBActivity<*>).run {
                ViewModelProvider(this).get(DialogEventViewModel::class.java)
            }
            else -> (target as SearchResultPanel).run {
                // activity must be a FragmentActivity or the cast throws; every id not listed
                // above lands in this branch.
                SearchResultListAdapter(activity as FragmentActivity, downloadCallback, pageId)
            }
        }
    }
}
