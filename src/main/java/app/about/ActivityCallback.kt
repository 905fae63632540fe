/*
 * Routes each observed value to a handler picked by the integer branch fixed at construction.
 * onChanged runs that handler inside the activity via run, so bare names such as selectMedia,
 * adapter, pendingList or pickImage resolve to that activity's members. Permission branches read
 * result as an Int with 0 as granted, refresh branches read a Boolean, and the others read a
 * package name, a list, an AppInfo or a DownloadTask. The observer keeps no state of its own;
 * every change lands on the activity it was built with.
 */
package app.about

import android.Manifest
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Observer
import app.appinfo.AppInfo
import app.util2.AppLog
import com.obtezo.appstore.lite.R
import com.obtezo.appstore.lite.appdetail.AppComplaintActivity
import com.obtezo.appstore.lite.apprestore.AppRestoreListActivity
import com.obtezo.appstore.lite.corelib.base.dialog.BaseDialogFragment
import com.obtezo.appstore.lite.corelib.utils.CommonUtils
import com.obtezo.appstore.lite.corelib.utils.showPromoToast
import com.obtezo.appstore.lite.download.dialog.DeleteApkDialog
import com.obtezo.appstore.lite.feedback.FeedbackEditActivity
import com.obtezo.appstore.lite.calraNia.CalraNiaActivity
import com.obtezo.appstore.lite.search.SearchActivity
import com.obtezo.appstore.lite.setting.CSWebViewCommonActivity
import com.obtezo.appstore.lite.setting.SettingVBActivity
import com.obtezo.appstore.lite.uninstall.AppUninstallActivity
import com.obtezo.appstore.lite.wishlist.AddWishListActivity
import com.obtezo.appstore.transfer.ui.SearchActivity as TransferSearchActivity
import app.dialog.action.PromptDialogArgs
import app.download3.DownloadTask
import config.AuthorizationChecker

/**
 * One observer serves several screens. The branch decides which activity type `activity` is cast
 * to and how `result` is read. If the branch and the activity don't match, the cast throws
 * ClassCastException, and any unlisted branch is treated as CalraNiaActivity.
 */
class ActivityCallback(private val activity: AppCompatActivity, private val branch: Int) :
  Observer<Any?> {
  /**
   * Nothing is remembered between calls, so a value delivered twice repeats its side effects, for
   * example launching a picker twice.
   */
  override fun onChanged(result: Any?) {
    when (branch) {
      0 ->
        (activity as CSWebViewCommonActivity).run {
          // The cast throws on null or on a non-Int value; any Int other than 0 takes the denied
          // path.
          val permission = result as Int
          if (permission == 0) {
            AppLog.logInfoWithTag(TAG, "addImage>>>>> get permission success")
            val intent = Intent(Intent.ACTION_GET_CONTENT)
            // Only selectMedia equal to 1 opens the image picker; any other value, including 0,
            // opens the video picker.
            if (selectMedia == 1) {
              intent.type = "image/*"
            } else {
              intent.type = "video/*"
            }
            // The image and video pickers share this request code, so the result cannot be told
            // apart by the code alone.
            startActivityForResult(intent, 10080)
          } else {
            val permissions = arrayListOf(Manifest.permission.READ_MEDIA_IMAGES)
            AppLog.logInfoWithTag(TAG, "addImage>>>>> get permission fail")
            AppLog.logInfoWithTag(TAG, "reqCAMERAPermission>>>>>onDenied")
            CommonUtils.showShortCenterToastById(R.string.zy_no_image_permission)
            // Giving null settles the pending file request with no selection, and clearing the
            // field afterwards stops a later result from calling it a second time.
            filePathCallback?.onReceiveValue(null)
            filePathCallback = null
            // The settings dialog lists only the image read permission, even when the video picker
            // was requested.
            showExternalStoragePermissionSettingDialog(permissions, R.string.zy_permission_content_one)
          }
        }
      1 ->
        (activity as SettingVBActivity).run {
          // The cast throws on null; false only logs a warning and leaves the logout buttons as
          // they are.
          val isRefresh = result as Boolean
          AppLog.logInfoWithTag(TAG, "loginChange refreshRestoreObserver>>>")
          if (!isRefresh) {
            AppLog.logWarnWithTag(TAG, "loginChange refreshRestoreObserver return>>>!isRefresh")
          } else {
            updateLogoutButtons()
          }
        }
      2 ->
        (activity as AppUninstallActivity).run {
          val pkgName = result as String?
          AppLog.logInfoWithTag(TAG, "silentUninstallFailObserver init pkgName = $pkgName")
          // Without authorization the package name is only logged, and neither pendingList nor the
          // adapter is touched.
          if (!AuthorizationChecker.hasAppAuthorized()) {
            AppLog.logInfoWithTag(TAG, "silentUninstallFailObserver return>>>>>app has not authorized")
          } else {
            if (pkgName == null) {
              // return@run leaves only this block, and onChanged then ends because nothing follows
              // the when.
              return@run
            }
            // While the adapter is missing or has no items, the name is queued in pendingList and
            // the loading dialog stays up; only the other path dismisses it.
            if (adapter == null || CommonUtils.isListEmpty(adapter!!.items)) {
              pendingList.add(pkgName)
            } else {
              // Every matching item is cleared, not just the first: for items [a, b, a] and
              // pkgName a, indices 0 and 2 are each notified with the "update" payload.
              adapter!!.items.forEachIndexed{index, item ->
                if (item != null && !AppLog.isBlank(item.pkgName) && item.pkgName == pkgName) {
                  item.isPending = false
                  adapter!!.notifyItemChanged(index, "update")
                }
              }
              // The dialog is dismissed after the scan even if no item matched.
              dismissBottomLoadingDialog()
            }
          }
        }
      3 ->
        (activity as AddWishListActivity).run {
          val permission = result as Int
          // 0 opens the picker, 1 shows the settings prompt, and any other value is only logged.
          when (permission) {
            0 -> {
              AppLog.logInfoWithTag(TAG, "addImage>>>>> get permission success")
              pickImage()
            }
            1 -> {
              AppLog.logInfoWithTag(TAG, "addImage>>>>> get permission fail")
              val permissions = arrayListOf(Manifest.permission.READ_MEDIA_IMAGES)
              // 权限被拒绝，弹窗引导去设置页开启
              if (!isFinishing && !isDestroyed && permissions.isNotEmpty()) {
                val dialogArgs = PromptDialogArgs(14)
                dialogArgs.titleRes = R.string.zy_permission_request
                dialogArgs.contentRes = R.string.zy_permission_content_one
                dialogArgs.leftBtnRes = R.string.zy_cancel
                dialogArgs.rightBtnRes = R.string.zy_go_setting
                dialogArgs.cancelable = false
                // extraData holds the permission names joined by "|"; with the single entry here
                // it is just that name, with no separator.
                dialogArgs.extraData = permissions.joinToString("|")
                dialogArgs.cancelTouchOutside = false
                // this is the AddWishListActivity from run, which hosts the dialog.
                BaseDialogFragment.showInActivity(dialogArgs.createDialog(), this)
              } else {
                AppLog.logWarnWithTag(TAG, "showExternalStoragePermissionSettingDialog return>>>>>activity is null")
              }
            }
            else -> {
              AppLog.logInfoWithTag(TAG, "addImage>>>>> get permission fail")
            }
          }
        }
      4 ->
        (activity as AppComplaintActivity).run {
          val permission = result as Int
          // Same three-way handling as the wish-list branch, with openImagePicker as the granted
          // step.
          when (permission) {
            0 -> {
              AppLog.logInfoWithTag(TAG, "addImage>>>>> get permission success")
              openImagePicker()
            }
            1 -> {
              AppLog.logInfoWithTag(TAG, "addImage>>>>> get permission fail")
              val permissions = arrayListOf(Manifest.permission.READ_MEDIA_IMAGES)
              // 权限被拒绝，弹窗引导去设置页开启
              if (!isFinishing && !isDestroyed && permissions.isNotEmpty()) {
                val dialogArgs = PromptDialogArgs(14)
                dialogArgs.titleRes = R.string.zy_permission_request
                dialogArgs.contentRes = R.string.zy_permission_content_one
                dialogArgs.leftBtnRes = R.string.zy_cancel
                dialogArgs.rightBtnRes = R.string.zy_go_setting
                dialogArgs.cancelable = false
                dialogArgs.extraData = permissions.joinToString("|")
                dialogArgs.cancelTouchOutside = false
                BaseDialogFragment.showInActivity(dialogArgs.createDialog(), this)
              } else {
                AppLog.logWarnWithTag(TAG, "showExternalStoragePermissionSettingDialog return>>>>>activity is null")
              }
            }
            else -> {
              AppLog.logInfoWithTag(TAG, "addImage>>>>> get permission fail")
            }
          }
        }
      5 ->
        (activity as AppRestoreListActivity).run {
          // Same as branch 1 in shape, but logs under a literal tag and reloads the restore list
          // on true.
          val isRefresh = result as Boolean
          AppLog.logInfoWithTag("AppRestoreListActivity", "RESTORE>>> resList refreshRestoreObserver>>>")
          if (!isRefresh) {
            AppLog.logWarnWithTag("AppRestoreListActivity", "RESTORE>>> resList refreshRestoreObserver return>>>!isRefresh")
          } else {
            refreshRestoreList()
          }
        }
      6 ->
        (activity as FeedbackEditActivity).run {
          val permission = result as Int
          // Same three-way handling as the wish-list branch, with startPick as the granted step.
          when (permission) {
            0 -> {
              AppLog.logInfoWithTag(TAG, "addImage>>>>> get permission success")
              startPick()
            }
            1 -> {
              AppLog.logInfoWithTag(TAG, "addImage>>>>> get permission fail")
              val permissions = arrayListOf(Manifest.permission.READ_MEDIA_IMAGES)
              // 权限被拒绝，弹窗引导去设置页开启
              if (!isFinishing && !isDestroyed && permissions.isNotEmpty()) {
                val dialogArgs = PromptDialogArgs(14)
                dialogArgs.titleRes = R.string.zy_permission_request
                dialogArgs.contentRes = R.string.zy_permission_content_one
                dialogArgs.leftBtnRes = R.string.zy_cancel
                dialogArgs.rightBtnRes = R.string.zy_go_setting
                dialogArgs.cancelable = false
                dialogArgs.extraData = permissions.joinToString("|")
                dialogArgs.cancelTouchOutside = false
                BaseDialogFragment.showInActivity(dialogArgs.createDialog(), this)
              } else {
                AppLog.logWarnWithTag(TAG, "showExternalStoragePermissionSettingDialog return>>>>>activity is null")
              }
            }
            else -> {
              AppLog.logInfoWithTag(TAG, "addImage>>>>> get permission fail")
            }
          }
        }
      7 ->
        (activity as TransferSearchActivity).run {
          // The cast to List<Nothing>? is unchecked: at runtime only that the value is a List is
          // verified, never its elements.
          @Suppress("UNCHECKED_CAST")
          val list = result as List<Nothing>?
          if (viewModel != null) {
            if (list != null) {
              // The same list feeds both the adapter and updateEmptyState, so an empty list still
              // reaches both.
              adapter.updateDatas(list, null, 0)
              updateEmptyState(list)
            }
          }
        }
      8 ->
        (activity as SearchActivity).run {
          // The cast throws on null; an empty package name skips the scan entirely.
          var info = result as AppInfo
          val resultView = mSearchResultView
          if (!TextUtils.isEmpty(info.iAppPackageName)) {
            // Each row whose appInfo package equals info's package shows the toast, so two
            // matching rows show it twice; rows with no appInfo are skipped.
            for (rootSearchItem in resultView.adapter.data) {
              val pkg = rootSearchItem.appInfo
              if (pkg == null || !TextUtils.equals(pkg.packageName, info.iAppPackageName)) {
                continue
              }
              CommonUtils.showPromoToast(resultView.activity as FragmentActivity)
            }
          }
        }
      else -> {
        (activity as CalraNiaActivity).run {
          // The task is stored in the activity's pendingEvent field before the dialog opens.
          val pendingEvent = result as DownloadTask?
          // 未做空检测
          this.pendingEvent = pendingEvent
          // The dialog receives only its content string through arguments; the task itself is not
          // handed to it.
          val deleteFileDialog = DeleteApkDialog()
          deleteFileDialog.arguments = Bundle().apply {
            putInt("key_dialog_content", R.string.app_is_not_installed_sure_to_delete)
          }
          // activity here is the constructor property, the same instance as the run receiver.
          deleteFileDialog.showByTag(activity, "DeleteApkDialog")
        }
      }
    }
  }
}
