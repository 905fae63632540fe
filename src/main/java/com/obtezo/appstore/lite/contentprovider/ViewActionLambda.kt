/*
 * The kind given at construction fixes how target and the argument p are cast and what a call
 * does. Each branch casts to the types it expects, so a kind paired with the wrong target fails
 * with ClassCastException only when invoked. Most branches are View click handlers returning Unit.
 * Kinds 0 and 4 resume coroutine continuations, kind 1 returns a substring, and kind 8 renders a
 * collection element as text.
 */
package com.obtezo.appstore.lite.contentprovider

import android.os.Bundle
import android.view.View

import app.util2.AppLog
import app.dialog.action.PromptDialogArgs
import result.ResultClickHandler

import com.obtezo.appstore.lite.R
import com.obtezo.appstore.lite.appdetail.NewAppDetailPhotoActivity
import com.obtezo.appstore.lite.download.baseActivity.JumpLinkDownloadActivity
import com.obtezo.appstore.lite.main.more.SylaVoListActivity
import com.obtezo.appstore.lite.pms.PrivacyPolicyActivity
import com.obtezo.appstore.lite.search.result.SearchResultListAdapter
import com.obtezo.appstore.lite.uninstall.AppUninstallActivity
import com.obtezo.appstore.lite.virusscan.VirusScanActivity
import updatemanage.view.UpdateManageView

import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation

// Several single-argument callbacks sharing one class; [kind] selects which one runs.
class ViewActionLambda(@JvmField val target: Any, @JvmField val kind: Int) : (Any?) -> Any? {

    /**
     * Needed for the unchecked generic casts to Continuation types below.
     */
    @Suppress("UNCHECKED_CAST")
    override operator fun invoke(p: Any?): Any? {
        when (kind) {
            0 -> {
                // Resuming an already-resumed continuation throws IllegalStateException. The catch
                // prints it instead of letting it propagate.
                val bundle = p as Bundle
                try {
                    (target as Continuation<Bundle>).resume(bundle)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                return Unit
            }
            // IntRange bounds are inclusive, so "abcdef" with 1..3 yields "bcd". A range outside
            // the string throws.
            1 -> return (target as CharSequence).substring(p as IntRange)
            2 -> {
                (target as ResultClickHandler).handleClick(p as View)
                return Unit
            }
            3 -> {
                // The cast only checks that p is a View, and its value is unused.
                p as View
                (target as SylaVoListActivity).loadData()
                return Unit
            }
            4 -> {
                // p is the cancellation cause. It is checked but ignored, and the continuation is
                // resumed normally with Unit.
                p as Throwable
                (target as CancellableContinuation<Unit>).resume(Unit)
                return Unit
            }
            5 -> {
                val view = p as View
                val activity = target as AppUninstallActivity
                AppLog.logInfoWithTag(activity.TAG, "btnOneKeyUninstallSize>>>>>")
                activity.onClick(view)
                return Unit
            }
            6 -> {
                p as View
                AppLog.logInfoWithTag("UpdateManageView", "tvUpdateAll debounceClick")
                (target as UpdateManageView).handleUpdateAll()
                return Unit
            }
            7 -> {
                val activity = target as VirusScanActivity
                // The !! throws if either adapter is not yet set. Only the safe adapter receives
                // otherItems, while the list adapter is just refreshed.
                activity.virusSafeAdapter!!.run {
                    setData(activity.viewModel.otherItems)
                }
                activity.virusListAdapter!!.notifyDataSetChanged()
                return Unit
            }
            8 -> {
                // Element renderer for a collection's toString; guards against self-reference.
                if (p === target) {
                    // For a list that contains itself, this prints the marker instead of
                    // recursing.
                    return "(this Collection)"
                }
                // A null element renders as "null".
                return p.toString()
            }
            9 -> {
                p as View
                (target as PrivacyPolicyActivity).finish()
                return Unit
            }
            10 -> {
                p as View
                (target as NewAppDetailPhotoActivity).onBackPressed()
                return Unit
            }
            11 -> {
                p as View
                (target as JumpLinkDownloadActivity).onBackPressed()
                return Unit
            }
            else -> {
                // The else branch covers every kind outside 0 to 11, so any unlisted kind shows
                // this disclaimer dialog.
                p as View
                // The dialog is shown on the adapter's activity under a fixed tag.
                PromptDialogArgs(11).apply {
                    titleRes = R.string.zy_agd_ext2_disclaimer_dialog_title
                    contentRes = R.string.zy_web_app_disclaimers
                    singleBtnRes = R.string.zy_agd_ext2_disclaimer_dialog_confirm
                }.createDialog().showByTag(
                    (target as SearchResultListAdapter).activity,
                    "AgdExt2EntryDisclaimerHintDialog"
                )
                return Unit
            }
        }
    }
}
