/*
 * A single View.OnClickListener whose kind selects one of many click actions. Each action casts
 * target to the object that owns the clicked view and acts on it: opening pages, clearing junk,
 * advancing a tutorial, installing an APK or starting a browser search. The listener keeps no
 * state of its own. Everything it reads or changes lives on target or in shared holders such as
 * AppInitializer, SearchResultPanel and AppContextHolder. Callers must pair each kind with the
 * target type it casts to, or the click throws ClassCastException. Kind 1 and any kind above 15
 * fall to the last branch, which expects a CalraNiaAdapter.
 */
package app.callbacks

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.os.Environment
import android.text.TextUtils
import android.view.View
import android.widget.Toast
import androidx.core.content.FileProvider
import androidx.fragment.app.FragmentActivity
import soldelin.SoldeLinJob
import com.google.gson.Gson
import com.obtezo.appstore.lite.R
import com.obtezo.appstore.lite.appdetail.widget.WarningTipView
import com.obtezo.appstore.lite.apprestore.AppRestoreListActivity
import com.obtezo.appstore.lite.category.ClassificationRightFragment
import com.obtezo.appstore.lite.soldelin.SoldeLinActivity
import com.obtezo.appstore.lite.corelib.base.dialog.BaseDialogFragment
import com.obtezo.appstore.lite.corelib.utils.PrefsHelper
import com.obtezo.appstore.lite.databinding.ZyLayoutActivitySoldeLinBinding
import com.obtezo.appstore.lite.externalapi.transfer.DeeplinkDetailNotOnStoreActivity
import com.obtezo.appstore.lite.calraNia.CalraNiaAdapter
import com.obtezo.appstore.lite.main.components.adapter.DiscoverV2Adapter
import com.obtezo.appstore.lite.setting.AboutDroiTongActivity
import com.obtezo.appstore.lite.updateManage.UpdateManageAdapter
import com.obtezo.appstore.transfer.ui.FileDetailsActivity
import com.obtezo.appstore.transfer.view.ContentDialogFragment
import com.obtezo.appstore.transfer.view.CustomSearchView
import com.obtezo.appstore.transfer.view.TutorialDialogFragment
import com.obtezo.appstore.transfer.view.fab.FloatingActionButton
import app.context.AppContextHolder
import app.dialog.action.PromptDialogArgs
import com.chad.library.adapter.base.module.BaseLoadMoreModule
import java.io.File
import java.io.IOException
import java.util.Enumeration
import java.util.zip.ZipEntry
import java.util.zip.ZipFile
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import app.log.UiUtils
import app.config.json.Page1Bean
import app.config.json.Page2Bean
import app.report.ReportUtils
import kotlinx.coroutines.channels.SendChannel
import app.binding.SearchResultPanel
import app.startup.AppInitializer
import util.LoadMoreStatusHelper
import app.util2.AppLog
import app.util2.PackageUtil

/**
 * Both values are fixed at construction, so one instance performs the same action on every click.
 * The target object stays referenced for as long as the listener is attached to its view.
 */
class MultiClickHandler(val target: Any, val kind: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        when (kind) {
            0 -> {
                // The adapter's activity may be null. The check also rejects an activity that is
                // finishing or destroyed, so no page is started from a screen that is going away.
                val activity = (target as DiscoverV2Adapter).activity
                if (activity != null && !activity.isFinishing && !activity.isDestroyed()) {
                    val arrayList: MutableList<Page1Bean?> = ArrayList()
                    arrayList.add(Page1Bean(null, "mainDiscover", "mainDiscover"))
                    // The scene info is a JSON array holding one Page1Bean for the discover page.
                    // It is reported before the restore list is opened.
                    ReportUtils.reportEntranceClick(
                        "mainDiscoverRestore",
                        Gson().toJson(arrayList)
                    )
                    activity.startActivity(Intent(activity, AppRestoreListActivity::class.java))
                } else {
                    AppLog.logWarnWithTag("DiscoverV2Adapter", "tvGoRestore setOnClickListener return>>>>>activity is null")
                }
            }
            2 -> {
                val button = target as FloatingActionButton
                // Forwards the click to the button's own listener, passing the button rather than
                // v as the view. With no listener set, the click is dropped.
                val onClickListener = button.clickListener
                onClickListener?.onClick(button)
            }
            3 -> {
                val activity = target as AboutDroiTongActivity
                // This is a post-increment, so the test sees the old value. The block runs on the
                // click that finds the counter at 5 and raises it to 6. Later clicks see 6, 7 and
                // so on and skip it, because this code only ever raises the counter.
                if (activity.logFetchState++ == 5) {
                    AppInitializer.operationLogPending = true
                    // Both the in-memory flag and the sp_name_app_config entry are set before
                    // initOperationLogView runs.
                    PrefsHelper.getInstance("sp_name_app_config").putBoolean2("showOperationLogCheck", true, false)
                    AppLog.logInfoWithTag(activity.TAG, "zyAboutAppLogo debounceClick mIsShowOperationLogCheck = " + AppInitializer.operationLogPending)
                    activity.initOperationLogView()
                }
            }
            4 -> {
                val fragment = target as ClassificationRightFragment
                AppLog.logInfoWithTag("ClassificationRightFragment", "tvRefresh OnClick")
                // Hides the no-network layout, if present, before the right-side data for the same
                // labelId is requested again.
                fragment.noNetLayout?.let {
                    it.visibility = View.GONE
                }
                fragment.requestRightData(fragment.labelId)
            }
            5 -> {
                val activity = target as SoldeLinActivity
                val tag = activity.TAG
                com.obs.services.internal.CommonHelper.logNumber(activity.scanState, "tvClear setOnClickListener>>>>>buttonType=", tag)
                // scanState decides what the button does: 0 asks for confirmation, 1 and 4 start
                // cleaning, 2, 5 and 6 close the screen, and 3 starts a scan. Any other value does
                // nothing.
                when (activity.scanState) {
                    0 -> {
                        // Builds a type-3 prompt with cancel and confirm buttons. Its confirm
                        // action belongs to the dialog built from these args, not to this
                        // listener.
                        val promptDialogArgs = PromptDialogArgs(3)
                        promptDialogArgs.contentString = activity.getString(R.string.zy_clear_dialog_tips)
                        promptDialogArgs.leftBtnRes = R.string.zy_cancel
                        promptDialogArgs.rightBtnRes = R.string.zy_sure
                        BaseDialogFragment.showInActivity(promptDialogArgs.createDialog(), activity)
                    }
                    1, 4 -> {
                        // isExternalStorageManager reports the all-files-access permission.
                        // Without it, the user gets the permission dialog instead of a cleanup.
                        if (Environment.isExternalStorageManager()) {
                            AppLog.logInfoWithTag(activity.TAG, "tvClear setOnClickListener>>>>>has permission")
                            // A total size of zero or less returns before any UI change, so the
                            // button stays enabled.
                            if (activity.viewModel.totalSize <= 0) {
                                return
                            }
                            // The screen is locked before the job starts. The disabled button
                            // ignores further taps and shows the in-progress label, and the
                            // adapter gets selectionDisabled and redraws every row.
                            activity.trashIconShowGif(R.drawable.clear_cleaning)
                            activity.binding.clearButton.isEnabled = false
                            activity.binding.clearButton.setTextColor(activity.getColor(R.color.color_white_disable))
                            activity.binding.clearButton.text = activity.getString(R.string.zy_clear_garbage_cleaning_in_progress)
                            val clearTrashAdapter = activity.adapter
                            if (clearTrashAdapter != null) {
                                clearTrashAdapter.selectionDisabled = true
                                clearTrashAdapter.notifyDataSetChanged()
                            }
                            // GlobalScope is tied to no lifecycle, so the job keeps running after
                            // this screen closes unless the job ends itself. SoldeLinJob receives
                            // the activity itself.
                            GlobalScope.launch(block = SoldeLinJob(activity))
                            return
                        }
                        AppLog.logInfoWithTag(activity.TAG, "tvClear setOnClickListener>>>>>no permission")
                        activity.showExternalStoragePermissionDialog()
                    }
                    2, 5, 6 -> activity.finish()
                    3 -> {
                        // State 3 follows the same permission rule as cleaning. The content and
                        // the list are made visible before autoScan runs.
                        if (Environment.isExternalStorageManager()) {
                            AppLog.logInfoWithTag(activity.TAG, "tvClear setOnClickListener>>>>>has permission")
                            activity.setContentVisible(true)
                            activity.binding.recyclerView.visibility = View.VISIBLE
                            activity.autoScan()
                            return
                        }
                        AppLog.logInfoWithTag(activity.TAG, "tvClear setOnClickListener>>>>>no permission")
                        activity.showExternalStoragePermissionDialog()
                    }
                }
            }
            6 -> {
                // trySend does not suspend. It offers one Unit signal to the channel, and because
                // its result is ignored, a full or closed channel simply drops the signal.
                @Suppress("UNCHECKED_CAST")
                (target as SendChannel<Unit>).trySend(Unit)
            }
            7 -> {
                val dragHelper = target as BaseLoadMoreModule
                // ordinal is the constant's declaration index, so the numbers below follow the
                // order in which loadMoreStatus's enum declares its constants.
                val dragState: Int = dragHelper.loadMoreStatus.ordinal
                // Only states 1 and 3 go back to loading; any other state leaves the footer as it is.
                if (dragState == 3) {
                    dragHelper.loadMoreToLoading()
                } else if (dragState == 1) {
                    dragHelper.loadMoreToLoading()
                }
            }
            8 -> {
                val adapter = target as UpdateManageAdapter
                // Lists every updating app, then rebuilds the sections.
                adapter.showAll = true
                adapter.refresh()
            }
            9 -> {
                val tipView = target as WarningTipView
                // Toggles only when there is text and it is currently ellipsized. Example:
                // ellipsized text with expanded false becomes expanded true, and requestLayout
                // makes the view measure again with the new value. Null text or fully shown text
                // leaves the view unchanged.
                if (!(tipView.text == null || !tipView.ellipsized)) {
                    tipView.expanded = !tipView.expanded
                    tipView.requestLayout()
                }
            }
            10 -> {
                val activity = target as DeeplinkDetailNotOnStoreActivity
                val browserPackage = activity.browserPackageName
                // If the browser package is missing, a type-21 dialog offers to install it,
                // carrying the package name in extraData and a one-page scene JSON. Otherwise the
                // browser is asked to search.
                if (!PackageUtil.isPackageInstalled(activity, browserPackage)) {
                    val arrayList2: MutableList<Page1Bean?> = ArrayList()
                    arrayList2.add(Page1Bean(null, "dlDetailNotOnStore", "dlDetailNotOnStore"))
                    val promptDialogArgs2 = PromptDialogArgs(21)
                    promptDialogArgs2.titleRes = R.string.zy_install_search_app
                    promptDialogArgs2.contentString = activity.getString(R.string.zy_install_search_app_tip_2)
                    promptDialogArgs2.rightBtnRes = R.string.zy_install_search_app_confirm
                    promptDialogArgs2.leftBtnRes = R.string.zy_install_search_app_cancel
                    promptDialogArgs2.extraData = browserPackage
                    promptDialogArgs2.sceneInfo = Gson().toJson(arrayList2)
                    promptDialogArgs2.createDialog().showByTag(activity, activity.logTag)
                } else {
                    try {
                        // The query extra is empty, so the browser opens its search with no text.
                        // Any failure falls back to the older SEARCH action, and a second failure
                        // is only logged.
                        val intent = Intent("android.intent.action.WEB_SEARCH")
                        intent.putExtra("query", "")
                        intent.setPackage(browserPackage)
                        activity.startActivity(intent)
                    } catch (e: Exception) {
                        AppLog.logInfoWithTag(activity.TAG, " jumpBrowser error ")
                        e.printStackTrace()
                        try {
                            AppLog.logInfoWithTag(activity.TAG, " jumpOldBrowser begin ")
                            val intent2 = Intent("android.intent.action.SEARCH")
                            intent2.putExtra("query", "")
                            intent2.setPackage(browserPackage)
                            activity.startActivity(intent2)
                        } catch (e2: Exception) {
                            AppLog.logInfoWithTag(activity.TAG, " jumpOldBrowser error ")
                            e2.printStackTrace()
                        }
                    }
                }
            }
            11 -> {
                val activity = target as FileDetailsActivity
                // The outcome is kept as a code: 3 for a missing file, 4 for a file that is not an
                // APK, 2 when the installer started, and 1 when starting it threw.
                val path: String = activity.fileInfo.path
                val file = File(path)
                var installResult = if (!file.exists()) {
                    UiUtils.logInfo("[FileUtils][installApk]: failed: file not exists")
                    3
                } else {
                    // A valid APK archive contains AndroidManifest.xml.
                    var isApkValid = false
                    try {
                        // use closes the archive on break and on exception. ZipException is an
                        // IOException, so a file that is not a zip archive lands in the catch and
                        // counts as invalid.
                        ZipFile(file).use { zipFileResource ->
                            val entries: Enumeration<*> = zipFileResource.entries()
                            while (entries.hasMoreElements()) {
                                // Stops at the first entry named exactly AndroidManifest.xml. That
                                // is the archive root, because an entry in a subfolder has a
                                // longer name and never matches.
                                if ("AndroidManifest.xml" == (entries.nextElement() as ZipEntry).name) {
                                    isApkValid = true
                                    break
                                }
                            }
                        }
                    } catch (e: IOException) {
                        isApkValid = false
                    }
                    if (!isApkValid) {
                        4
                    } else {
                        val intent3 = Intent("android.intent.action.VIEW")
                        // The authority string must match a FileProvider declared for this app
                        // whose configured paths cover this file.
                        val uriForFile = FileProvider.getUriForFile(activity, "com.obtezo.appstore.transfer.provider", file)
                        // Lets the installer read the content URI.
                        activity.grantUriPermission(activity.packageName, uriForFile, Intent.FLAG_GRANT_READ_URI_PERMISSION)
                        // The intent flag extends read access on the content URI to whichever
                        // activity handles the intent.
                        intent3.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                        // NEW_TASK starts the handler in its own task. SINGLE_TOP reuses the
                        // handler if it is already on top.
                        intent3.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_SINGLE_TOP)
                        intent3.setDataAndType(uriForFile, "application/vnd.android.package-archive")
                        try {
                            // If no activity handles the package-archive type, startActivity
                            // throws ActivityNotFoundException, and that case yields code 1.
                            activity.startActivity(intent3)
                            2
                        } catch (e3: Exception) {
                            UiUtils.logInfo("[FileUtils][installApk]: error = $e3")
                            1
                        }
                    }
                }
                // The code passes through LoadMoreStatusHelper.toOrdinal before a toast is chosen,
                // so the branches match the converted value rather than the raw codes 1 to 4. A
                // converted value with no branch shows no toast.
                when (LoadMoreStatusHelper.toOrdinal(installResult)) {
                    0 -> Toast.makeText(activity, R.string.tips_install_apk_failed, Toast.LENGTH_SHORT).show()
                    2 -> Toast.makeText(activity, R.string.tips_install_apk_file_not_exist, Toast.LENGTH_SHORT).show()
                    3 -> Toast.makeText(activity, R.string.tips_install_apk_failed_apk_invalid, Toast.LENGTH_SHORT).show()
                }
            }
            12 -> {
                (target as ContentDialogFragment).dismiss()
            }
            13 -> {
                (target as CustomSearchView).searchEdit.setText("")
            }
            14 -> {
                val fragment = target as TutorialDialogFragment
                val currentItem: Int = fragment.binding6.viewPager.getCurrentItem()
                // Advances while not on the last page. Example: with 3 pages, clicks on pages 0
                // and 1 move to pages 1 and 2, and a click on page 2 ends the tutorial.
                if (currentItem < fragment.pages.size - 1) {
                    fragment.binding6.viewPager.setCurrentItem(currentItem + 1)
                } else {
                    // On the last page, show_tutorial is set to false after preferences are
                    // initialised for FileTransPreferences, and only then is the dialog closed.
                    AppContextHolder.initPreferences(fragment.requireContext(), "FileTransPreferences")
                    AppContextHolder.editor.putBoolean("show_tutorial", false).apply()
                    fragment.dismiss()
                }
            }
            15 -> {
                val panel = target as SearchResultPanel
                // mContext must be a FragmentActivity, or this cast throws.
                val activity3: Activity = panel.mContext as FragmentActivity
                // The word is read from SearchResultPanel's shared lastSearchWord, not from this
                // panel, so it holds the last search made anywhere. TextUtils.isEmpty treats null
                // and "" alike, and in either case the click does nothing.
                val searchWord = SearchResultPanel.lastSearchWord
                if (!TextUtils.isEmpty(searchWord)) {
                    // Without the fixed browser package, a type-21 dialog offers to install it,
                    // carrying the word, source, trackId and a two-page scene JSON. The external
                    // call is reported as -1.
                    if (!PackageUtil.isPackageInstalled(activity3, "com.obtezo.browser")) {
                        val arrayList3: MutableList<Any?> = ArrayList()
                        arrayList3.add(Page1Bean(null, "searchPage", "searchPage"))
                        arrayList3.add(Page2Bean(null, "searchResult", "searchResult"))
                        val promptDialogArgs3 = PromptDialogArgs(21)
                        promptDialogArgs3.titleRes = R.string.zy_install_search_app
                        promptDialogArgs3.contentString = (panel.mContext as FragmentActivity).getString(R.string.zy_install_search_app_tip, SearchResultPanel.lastSearchWord)
                        promptDialogArgs3.rightBtnRes = R.string.zy_install_search_app_confirm
                        promptDialogArgs3.leftBtnRes = R.string.zy_install_search_app_cancel
                        promptDialogArgs3.extraData = "com.obtezo.browser"
                        promptDialogArgs3.searchWord = SearchResultPanel.lastSearchWord
                        promptDialogArgs3.searchFrom = panel.source
                        promptDialogArgs3.logicalSource = panel.trackId
                        promptDialogArgs3.sceneInfo = Gson().toJson(arrayList3)
                        promptDialogArgs3.createDialog().showByTag(panel.mContext as FragmentActivity, "SearchAppDetailInstallDialog")
                        ReportUtils.reportCallExternalInterface(1, -1, "browser not install")
                    } else {
                        try {
                            val intent4 = Intent("android.intent.action.WEB_SEARCH")
                            intent4.putExtra("query", searchWord)
                            intent4.setPackage("com.obtezo.browser")
                            activity3.startActivity(intent4)
                            // Success is reported only after startActivity returns without
                            // throwing.
                            ReportUtils.reportCallExternalInterface(1, 0, "Success")
                        } catch (e5: Exception) {
                            AppLog.logInfoWithTag("Z_APPSTORE_LITE", " jumpBrowser error ")
                            // Falls back to the older SEARCH action with the same word. Its own
                            // failure is only logged.
                            try {
                                AppLog.logInfoWithTag("Z_APPSTORE_LITE", "---------jumpOldBrowser----begin------")
                                val intent5 = Intent("android.intent.action.SEARCH")
                                intent5.putExtra("query", searchWord)
                                intent5.setPackage("com.obtezo.browser")
                                activity3.startActivity(intent5)
                            } catch (e6: Exception) {
                                AppLog.logInfoWithTag("Z_APPSTORE_LITE", "---------jumpOldBrowser----error------")
                                e6.printStackTrace()
                            }
                            e5.printStackTrace()
                            // The failure report runs whether or not the fallback succeeded. It
                            // names ActivityNotFoundException or SecurityException by type and
                            // otherwise passes the exception message, which may be null.
                            ReportUtils.reportCallExternalInterface(1, -1, if (e5 is ActivityNotFoundException) "ActivityNotFoundException" else if (e5 is SecurityException) "SecurityException" else e5.message)
                        }
                    }
                }
            }
            else -> {
                val adapter = target as CalraNiaAdapter
                // Lists every downloading task, then rebuilds that section.
                adapter.expanded = true
                adapter.refreshDownloading()
            }
        }
    }
}
