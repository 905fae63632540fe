/*
 * Handles taps on a row's button: only a view with id tv_button reacts, and only when the
 * adapter's activity and download storage are both non-null and the task is present. With
 * DEFAULT_KIND it clears the adapter's selected completed position and posts the task on LiveBus
 * under "install_manage_delete_apk". With any other kind it shows a tip while the task is
 * installing, and otherwise opens a delete confirmation dialog.
 */
package app.calrania

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.download3.DownloadTask
import app.livebus.LiveBus
import app.util.AppUtils2
import com.obtezo.appstore.lite.R
import com.obtezo.appstore.lite.corelib.utils.CommonUtils
import com.obtezo.appstore.lite.download.dialog.DownloadAppDeleteDialog
import com.obtezo.appstore.lite.calraNia.CalraNiaAdapter

class InstallItemClickListener(
    val adapter: CalraNiaAdapter, val task: DownloadTask?, val kind: Int,
) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (kind) {
            CalraNiaController.Companion.DEFAULT_KIND -> {
                if (v?.id == R.id.tv_button) {
                    val mActivity = adapter.activity
                    val storage = adapter.downloadStorage
                    if (mActivity != null && storage != null) {
                        task?.let {
                            // Cleared to NO_POSITION (-1) before the event is posted.
                            adapter.selectedCompletePos = RecyclerView.NO_POSITION
                            LiveBus.postEvent(it, "install_manage_delete_apk")
                        }
                    }
                }
            }

            else -> {
                if (v?.id == R.id.tv_button) {
                    val mActivity = adapter.activity
                    val storage = adapter.downloadStorage
                    if (mActivity != null && storage != null) {
                        task?.let {
                            // status 7: the app is being installed
                            if (it.status == 7) {
                                CommonUtils.showShortCenterToastById(R.string.del_installing_tip)
                            } else {
                                // The dialog gets the task only as this package-version key in its
                                // arguments, together with the resource id of the tip text.
                                val taskId: String = AppUtils2.getPackageVersionKey(it)
                                val delDialog = DownloadAppDeleteDialog()
                                val args = Bundle()
                                args.putString("key_task_id", taskId)
                                args.putInt(
                                    "key_dialog_content",
                                    R.string.zy_dm_del_tip1
                                )
                                delDialog.setArguments(args)
                                // The activity passed here is the one checked non-null above.
                                delDialog.showByTag(mActivity, "DownloadedAppDeleteDialog")
                            }
                        }
                    }
                }
            }
        }
    }
}
