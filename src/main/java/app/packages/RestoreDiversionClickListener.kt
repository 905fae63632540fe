/*
 * Handles clicks on AppRestoreDiversionListActivity, with the action chosen by the mode given at
 * construction. In mode 0 it starts a restore of the selected entries, then shows the tips
 * background and swaps the restore button's background. Any other mode toggles select-all, using
 * the label of the allCheck view as the current state, and then refreshes the restore button. Both
 * paths ignore the click while any restore is running.
 */
package app.packages

import android.view.View
import app.config.json.Page1Bean
import app.util2.AppLog
import com.obtezo.appstore.lite.R
import com.obtezo.appstore.lite.apprestore.AppRestoreDiversionListActivity
import com.obtezo.appstore.lite.apprestore.util.RestoreManager
import com.obtezo.appstore.lite.corelib.utils.CommonUtils
import com.obtezo.appstore.lite.databinding.ActivityAppRestoreDiversionListBinding

internal class RestoreDiversionClickListener(
    private val activity: AppRestoreDiversionListActivity,
    private val mode: Int,
) : View.OnClickListener {

    override fun onClick(view: View) {
        when (mode) {
            0 -> {
                AppLog.logInfoWithTag(
                    "AppRestoreDiversionListActivity",
                    "RESTORE>>> diversion btnRestore click>>>  isRestoring = " +
                        activity.adapter?.isAnyRestoring() + "  select size=" +
                        activity.adapter?.getSelectedRestoreAppInfos()?.size
                )

                // Returning here keeps a second restore from starting on top of one that is still
                // running.
                if (activity.adapter!!.isAnyRestoring()) {
                    return
                }

                val selectedRestoreAppInfos = activity.adapter!!.getSelectedRestoreAppInfos()
                // With nothing selected, the click does nothing and the button and tips view stay
                // as they were.
                if (CommonUtils.isListEmpty(selectedRestoreAppInfos)) {
                    return
                }

                // The single Page1Bean is the only page entry passed to startRestore, together
                // with the flag true. The list screen passes false at this point.
                val page1Beans = arrayListOf<Page1Bean>()
                val page1Bean = Page1Bean(null, "oneKeyRestore", "oneKeyRestore")
                page1Beans.add(page1Bean)
                RestoreManager.restoreLogTagFive.getRestoreEventCache().startRestore(selectedRestoreAppInfos, true, page1Beans)
                (activity.binding as ActivityAppRestoreDiversionListBinding).tipsBg.visibility = View.VISIBLE
                (activity.binding as ActivityAppRestoreDiversionListBinding).btnRestore.setBackgroundResource(R.drawable.zy_restore_95b5f6_btn_bg)
            }
            else -> {
                if (activity.adapter!!.isAnyRestoring()) {
                    return
                }

                // Only selectable rows are counted. If there are none, the toggle is skipped and
                // the label does not change.
                var hasSelect = 0
                for (appInfoBto in activity.adapter!!.appInfoList!!) {
                    if (appInfoBto.isCanSelect) {
                        hasSelect++
                    }
                }
                if (hasSelect == 0) {
                    return
                }

                // The label stands for the selection state. If it reads select-all, every row is
                // selected and the label switches to cancel. Otherwise every row is cleared and
                // the label switches back to select-all.
                if ((activity.binding as ActivityAppRestoreDiversionListBinding).allCheck.text == activity.getString(R.string.zy_install_check_all)) {
                    activity.adapter?.updateSelection(true)
                    (activity.binding as ActivityAppRestoreDiversionListBinding).allCheck.text =
                        activity.getString(R.string.restore_cancel_all_select)
                } else {
                    activity.adapter?.updateSelection(false)
                    (activity.binding as ActivityAppRestoreDiversionListBinding).allCheck.text =
                        activity.getString(R.string.zy_install_check_all)
                }
                // Called after either branch, so the button reflects the new selection.
                activity.updateRestoreButton()
            }
        }
    }
}
