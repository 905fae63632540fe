/*
 * Click handler for the file list screen. The action fixed at construction picks one of six
 * behaviours: toggle select-all, open the system all-files access page, show the sort dialog,
 * switch between two list layouts, start deletion through a dialog, or check the selection before
 * opening the export page. Any other value leaves select mode. The actions read and write shared
 * state on the activity, mainly selectedFiles, authorizeChecked, displayType and the view model,
 * and most do nothing when the view model is null.
 */
package app.transfer.ui;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.fragment.app.FragmentManager;

import com.obtezo.appstore.lite.R;
import com.obtezo.appstore.transfer.adapter.FileListAdapter;
import com.obtezo.appstore.transfer.ui.FileListActivity;
import com.obtezo.appstore.transfer.view.SortDialogFragment;
import com.obtezo.appstore.transfer.viewmodel.MyViewModel;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import app.filetransfer.FileType;
import app.filetransfer.SortType;
import util.LoadMoreStatusHelper;
import app.log.UiUtils;
import model.FileInfo;
import app.context.AppContextHolder;

public final class ToolbarClickListener implements View.OnClickListener {
    public final FileListActivity activity;
    /**
     * Fixed at construction: 0 to 5 pick the behaviours below, and any other value leaves select
     * mode.
     */
    public final int action;

    public ToolbarClickListener(FileListActivity fileListActivity, int i10) {
        this.action = i10;
        this.activity = fileListActivity;
    }

    @Override
    public final void onClick(View view) {
        FileListActivity fileListActivity = this.activity;
        switch (action) {
            case 0:
                MyViewModel myViewModel = fileListActivity.viewModel;
                if (myViewModel != null) {
                    // Flips select-all and sets every current file's selected flag to the new
                    // value, collecting all of them as the new selection.
                    fileListActivity.authorizeChecked = !fileListActivity.authorizeChecked;
                    List list = fileListActivity.currentFiles;
                    ArrayList arrayList = new ArrayList();
                    if (list != null) {
                        Iterator it = list.iterator();
                        while (it.hasNext()) {
                            FileInfo fileInfo = (FileInfo) it.next();
                            fileInfo.selected = fileListActivity.authorizeChecked;
                            arrayList.add(fileInfo);
                        }
                    }
                    fileListActivity.selectedFiles = arrayList;
                    FileListAdapter fileListAdapter = fileListActivity.adapter;
                    // The adapter is given a copy of that full list together with the saved sort
                    // type and sub-sort type for this activity.
                    ArrayList arrayList2 = new ArrayList(fileListActivity.selectedFiles);
                    myViewModel.getClass();
                    SortType loadSortType = MyViewModel.loadSortType(fileListActivity);
                    fileListActivity.viewModel.getClass();
                    fileListAdapter.updateDatas(arrayList2, loadSortType, MyViewModel.loadSubSortType(fileListActivity));
                    // Clearing happens only after the adapter update, so when unticking, the
                    // adapter still receives all files, now unselected, while selectedFiles ends
                    // empty. For example, with 5 files one click gives 5 selected and the bar
                    // enabled, and the next gives 0 and the bar disabled.
                    if (!fileListActivity.authorizeChecked) {
                        fileListActivity.selectedFiles.clear();
                    }
                    fileListActivity.setBottomBarEnabled(fileListActivity.selectedFiles.isEmpty() ? false : true);
                    fileListActivity.updateTotalFilesView(fileListActivity.selectedFiles.size());
                    fileListActivity.updateSelectAllText(fileListActivity.authorizeChecked);
                    return;
                }
                return;
            case 1:
                MyViewModel myViewModel2 = fileListActivity.viewModel;
                ActivityResultLauncher activityResultLauncher = fileListActivity.sortResultLauncher;
                if (myViewModel2 != null) {
                    try {
                        // Opens the system page that grants this package all-files access, through
                        // sortResultLauncher, so the return arrives as an activity result. With no
                        // launcher, nothing opens.
                        Intent intent = new Intent("android.settings.MANAGE_APP_ALL_FILES_ACCESS_PERMISSION");
                        intent.setData(Uri.fromParts("package", fileListActivity.getPackageName(), null));
                        if (activityResultLauncher != null) {
                            activityResultLauncher.launch(intent);
                        }
                        UiUtils.logInfo("[MyViewModel][openStoragePermissionPage]: success !");
                        return;
                    } catch (Exception e) {
                        UiUtils.logInfo("[MyViewModel][openStoragePermissionPage]: failed e = " + e);
                        e.printStackTrace();
                        return;
                    }
                }
                return;
            case 2:
                fileListActivity.viewModel.getClass();
                FragmentManager supportFragmentManager = fileListActivity.getSupportFragmentManager();
                // A new dialog is made on each click, with the activity as its sort listener, and
                // shown under "tag_sort_dialog".
                SortDialogFragment sortDialogFragment = new SortDialogFragment();
                if (!sortDialogFragment.isAdded()) {
                    sortDialogFragment.sortListener = fileListActivity;
                    sortDialogFragment.show(supportFragmentManager, "tag_sort_dialog");
                    return;
                }
                return;
            case 3:
                MyViewModel myViewModel3 = fileListActivity.viewModel;
                if (myViewModel3 != null && fileListActivity.adapter != null) {
                    // Toggles between 2 and 1; any value other than 2 becomes 2.
                    if (fileListActivity.displayType == 2) {
                        fileListActivity.displayType = 1;
                    } else {
                        fileListActivity.displayType = 2;
                    }
                    // The new type goes to the recycler's row layout and to the adapter before it
                    // is saved.
                    MyViewModel.updateListRowSize(fileListActivity, fileListActivity.binding.recycleView, fileListActivity.displayType, fileListActivity.itemDecoration);
                    FileListAdapter fileListAdapter2 = fileListActivity.adapter;
                    int i10 = fileListActivity.displayType;
                    fileListAdapter2.layoutType = i10;
                    // What is saved under "displayType" in "FileTransPreferences" is the value
                    // converted by toDisplayTypeValue, not the raw type. loadPreferences for that
                    // file runs before the shared editor is used.
                    int b = LoadMoreStatusHelper.toDisplayTypeValue(i10);
                    AppContextHolder.loadPreferences(fileListActivity, "FileTransPreferences");
                    AppContextHolder.editor.putInt("displayType", b).apply();
                    // Type 2 shows the grid-switch drawable on the switch button, and any other
                    // type shows the list-switch one.
                    if (fileListActivity.displayType == 2) {
                        fileListActivity.binding.btListSwitch.setImageResource(R.drawable.display_type_grid_switch_bg);
                        return;
                    } else {
                        fileListActivity.binding.btListSwitch.setImageResource(R.drawable.display_type_list_switch_bg);
                        return;
                    }
                }
                return;
            case 4:
                UiUtils.logInfo("[FileListActivity][deleteFiles]: ready to delete " + fileListActivity.selectedFiles.size() + " files!");
                if (fileListActivity.viewModel != null) {
                    ArrayList arrayList3 = fileListActivity.selectedFiles;
                    // Deletion needs a view model and a non-empty selection. The dialog is kept in
                    // deleteDialog, which DeleteResultHandler.onDeleteResult later reads to show
                    // progress.
                    if (arrayList3 != null && !arrayList3.isEmpty()) {
                        MyViewModel myViewModel4 = fileListActivity.viewModel;
                        DeleteResultHandler deleteResultHandler = new DeleteResultHandler(fileListActivity);
                        ArrayList arrayList4 = fileListActivity.selectedFiles;
                        myViewModel4.getClass();
                        fileListActivity.deleteDialog = MyViewModel.showDeleteDialog(fileListActivity, deleteResultHandler, arrayList4);
                        return;
                    }
                    return;
                }
                return;
            case 5:
                FileListActivity fileListActivity2 = this.activity;
                // Export runs its checks in a fixed order and stops at the first that fails, with
                // a short toast (duration 0 is LENGTH_SHORT): count, file names, single-file size,
                // total size, missing files, then free space.
                if (fileListActivity2.viewModel != null) {
                    ArrayList arrayList5 = fileListActivity2.selectedFiles;
                    // More than 30 selected files is refused, and exactly 30 passes.
                    if (arrayList5 != null && arrayList5.size() > 30) {
                        Toast.makeText(fileListActivity2, fileListActivity2.getString(R.string.max_selected_files_toast_text), 0).show();
                        return;
                    }
                    MyViewModel myViewModel5 = fileListActivity2.viewModel;
                    ArrayList arrayList6 = fileListActivity2.selectedFiles;
                    myViewModel5.getClass();
                    if (MyViewModel.hasInvalidFileName(arrayList6)) {
                        Toast.makeText(fileListActivity2, fileListActivity2.getString(R.string.tips_invalid_file_name), 0).show();
                        return;
                    }
                    MyViewModel myViewModel6 = fileListActivity2.viewModel;
                    ArrayList arrayList7 = fileListActivity2.selectedFiles;
                    myViewModel6.getClass();
                    if (arrayList7 != null && !arrayList7.isEmpty()) {
                        for (int i12 = 0; i12 < arrayList7.size(); i12++) {
                            FileInfo fileInfo2 = (FileInfo) arrayList7.get(i12);
                            // Any single file with a size above 4000000000 stops the export.
                            if (fileInfo2 != null && fileInfo2.size > 4000000000L) {
                                Toast.makeText(fileListActivity2, fileListActivity2.getString(R.string.contain_large_file_toast_text), 0).show();
                                return;
                            }
                        }
                    }
                    MyViewModel myViewModel7 = fileListActivity2.viewModel;
                    ArrayList arrayList8 = fileListActivity2.selectedFiles;
                    myViewModel7.getClass();
                    if (arrayList8 != null && !arrayList8.isEmpty()) {
                        long j10 = 0;
                        for (int i13 = 0; i13 < arrayList8.size(); i13++) {
                            FileInfo fileInfo3 = (FileInfo) arrayList8.get(i13);
                            if (fileInfo3 != null) {
                                j10 += fileInfo3.size;
                            }
                        }
                        // The total is checked separately. Three files of 3500000000 each pass the
                        // single-file check but sum to 10500000000, which is above 10000000000, so
                        // they stop here.
                        if (j10 > 10000000000L) {
                            Toast.makeText(fileListActivity2, fileListActivity2.getString(R.string.max_file_list_size_toast_text), 0).show();
                            return;
                        }
                    }
                    ArrayList arrayList9 = fileListActivity2.selectedFiles;
                    // -1 marks an empty or null selection, so it never triggers the missing-file
                    // toast; such a selection also skips both size checks.
                    int i14 = -1;
                    if (arrayList9 != null && !arrayList9.isEmpty()) {
                        int i15 = 0;
                        Iterator it2 = arrayList9.iterator();
                        while (it2.hasNext()) {
                            FileInfo fileInfo4 = (FileInfo) it2.next();
                            // A null entry, a null path or a path with no file on disk each count
                            // as missing. For example, 2 missing of 5 shows the toast with 2.
                            if (fileInfo4 == null || fileInfo4.path == null || !new File(fileInfo4.path).exists()) {
                                i15++;
                            }
                        }
                        i14 = i15;
                    }
                    if (i14 > 0) {
                        Toast.makeText(fileListActivity2, fileListActivity2.getString(R.string.tips_export_files_not_exist, Integer.valueOf(i14)), 0).show();
                        return;
                    }
                    MyViewModel myViewModel8 = fileListActivity2.viewModel;
                    ArrayList arrayList10 = fileListActivity2.selectedFiles;
                    myViewModel8.getClass();
                    if (MyViewModel.isMemorySizeShort(arrayList10)) {
                        Toast.makeText(fileListActivity2, fileListActivity2.getString(R.string.tips_memory_size_not_enough), 0).show();
                        return;
                    }
                    UiUtils.logInfo("[FileListActivity][exportFiles]: ready to export " + fileListActivity2.selectedFiles.size() + " files!");
                    MyViewModel myViewModel9 = fileListActivity2.viewModel;
                    FileType fileType = (FileType) fileListActivity2.currentFileType.getValue();
                    MyViewModel myViewModel10 = fileListActivity2.viewModel;
                    ArrayList arrayList11 = fileListActivity2.selectedFiles;
                    myViewModel10.getClass();
                    // The selection goes to the export page as JSON, together with the current
                    // tab's file type and a bundle name read from "sp_name_app_config" with a
                    // built-in default.
                    String exportData = MyViewModel.toJson(arrayList11);
                    AppContextHolder.loadPreferences(fileListActivity2, "sp_name_app_config");
                    String string = AppContextHolder.preferences.getString("bundleName", "com.droi.tong");
                    ActivityResultLauncher activityResultLauncher2 = fileListActivity2.fileResultLauncher;
                    myViewModel9.getClass();
                    boolean l10 = MyViewModel.openOperateFilePage(fileListActivity2, false, fileType, exportData, string, activityResultLauncher2);
                    UiUtils.logInfo("[FileDetailsActivity][openExportPage]: ".concat(l10 ? "success!" : "failed!"));
                    // Only a successful open leaves select mode; a failed one keeps the selection
                    // as it was.
                    if (l10) {
                        fileListActivity2.switchSelectMode(false);
                        return;
                    }
                    return;
                }
                return;
            default:
                // Any other action leaves select mode if the activity is in it; outside select
                // mode the click does nothing.
                if (fileListActivity.isInSelectMode()) {
                    fileListActivity.switchSelectMode(false);
                    return;
                }
                return;
        }
    }
}
