/*
 * Lists files grouped by type (image, video, document) as a list or grid, with sorting, search,
 * multi-select delete and export, and import through a floating menu. onCreate wires the binding,
 * view model, LiveData observers and click listeners. onResume checks all-files storage access,
 * rescans external storage and asks the view model to load all data. refreshView takes the current
 * type's list from filesByType, selected by the currentFileType LiveData, and hands it to the
 * adapter with the saved sort types. Select mode lives in the adapter's selectModeLiveData and
 * changes through postValue, so observers see a switch only after the main thread dispatches it.
 */
package com.obtezo.appstore.transfer.ui;

import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Intent;
import android.content.res.Configuration;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModelProvider;

import com.obtezo.appstore.lite.R;
import com.obtezo.appstore.transfer.adapter.CustomItemDecoration;
import com.obtezo.appstore.transfer.adapter.FileListAdapter;
import com.obtezo.appstore.transfer.base.BaseActivity;
import com.obtezo.appstore.transfer.databinding.ActivityFileListBinding;
import com.obtezo.appstore.transfer.view.CustomTabLayout;
import com.obtezo.appstore.transfer.view.DeleteDialogFragment;
import com.obtezo.appstore.transfer.view.SortDialogFragment;
import com.obtezo.appstore.transfer.view.TutorialDialogFragment;
import com.obtezo.appstore.transfer.view.fab.FloatingActionMenu;
import com.obtezo.appstore.transfer.view.fab.OnMenuToggleListener;
import com.obtezo.appstore.transfer.viewmodel.MyViewModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.context.AppContextHolder;

import app.log.UiUtils;

import org.json.JSONException;
import org.json.JSONObject;

import app.filetransfer.FileType;
import app.filetransfer.SortType;
import app.filetransfer.StorageConstants;
import app.filetransfer.SortEventListener;

import app.transfer.ui.ToolbarClickListener;
import app.transfer.ui.DeleteResultHandler;
import app.transfer.ui.SelectionObserver;

import util.LoadMoreStatusHelper;

public class FileListActivity extends BaseActivity implements SortEventListener, View.OnClickListener, OnMenuToggleListener, MediaScannerConnection.OnScanCompletedListener {
    public static final int defaultSortOrder = 0;
    public ActivityFileListBinding binding;
    /**
     * List shown on the current tab, taken from filesByType in refreshView; onResume also reads it
     * to decide whether the search and multi-select buttons appear.
     */
    public List currentFiles;
    /**
     * Same object as the view model's fileTypeData, so the selected tab outlives the activity
     * instance; assigned in onCreate and observed there.
     */
    public MutableLiveData currentFileType;
    /**
     * Layout mode for the list; 2 when no value was saved, and 2 also selects the grid-switch icon
     * in onCreate.
     */
    public int displayType;
    public DeleteDialogFragment deleteDialog;
    public Handler handler;
    public FileListAdapter adapter;
    public CustomItemDecoration itemDecoration;
    public MyViewModel viewModel;
    /**
     * Per-type file lists keyed by FileType; refreshView keeps the old currentFiles while this is
     * null, and onSortEventChanged passes it whole to sortAllData.
     */
    public HashMap filesByType;
    public ActivityResultLauncher sortResultLauncher;
    public ActivityResultLauncher fileResultLauncher;
    /**
     * Still empty when onCreate calls setBottomBarEnabled, so delete and export start disabled.
     */
    public ArrayList selectedFiles = new ArrayList();
    /**
     * Chosen by the import buttons in onClick and acted on only after the floating menu reports it
     * has closed.
     */
    public FileType importFileType = FileType.IMAGE;
    /**
     * Set by any import button; onMenuToggle schedules the import only while this is true.
     */
    public boolean importPending = false;
    public boolean authorizeChecked = false;

    /**
     * Handles an operation result whose "data" extra is a JSON string. It returns early on a null
     * intent, an empty string, a missing view model, or when showOperationResultToast returns
     * false. Otherwise it leaves select mode unless the JSON action is "sendToDH". onCreate calls
     * it with an Intent carried in its own "data" extra.
     */
    public final void handleOperationResult(Intent intent) {
        if (intent == null) {
            return;
        }
        String stringExtra = intent.getStringExtra("data");
        UiUtils.logInfo("[MyViewModel][getOperationResult]: intentData = " + stringExtra);
        if (!TextUtils.isEmpty(stringExtra)) {
            if (this.viewModel == null || !this.viewModel.showOperationResultToast(this, stringExtra)) {
                return;
            }
            try {
                // optString yields an empty string for a missing key, so only malformed JSON
                // reaches the catch.
                if (TextUtils.equals(new JSONObject(stringExtra).optString("action"), "sendToDH")) {
                    return;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            if (isInSelectMode()) {
                switchSelectMode(false);
            }
        }
    }

    @Override
    public final void finalize() throws Throwable {
        super.finalize();
        UiUtils.logInfo("[FileListActivity][finalize]");
    }

    /**
     * Treats a missing adapter, LiveData or value as not selecting. Because switchSelectMode posts
     * its value, this can report the old state right after a switch.
     */
    public final boolean isInSelectMode() {
        if (this.adapter != null && this.adapter.selectModeLiveData != null && this.adapter.selectModeLiveData.getValue() != null) {
            return Boolean.TRUE.equals(this.adapter.selectModeLiveData.getValue());
        }
        return false;
    }

    /**
     * Does nothing until currentFileType exists. If the map has no entry for the current type,
     * currentFiles becomes null and only a log line is written.
     */
    public final void refreshView() {
        if (this.currentFileType == null) {
            return;
        }
        FileType fileType = (FileType) this.currentFileType.getValue();
        if (this.filesByType != null) {
            this.currentFiles = (List) this.filesByType.get(fileType);
        }
        if (this.viewModel != null && this.currentFiles != null) {
            String valueOf = String.valueOf(fileType);
            int size = this.currentFiles.size();
            UiUtils.logInfo("[FileListActivity][refreshView]: mCurrentFileType = " + valueOf + ", total files is " + size + ",currentSortType = " + MyViewModel.loadSortType(this));
            FileListAdapter fileListAdapter = this.adapter;
            List list = this.currentFiles;
            SortType sortType = MyViewModel.loadSortType(this);
            // The adapter sorts and shows the list using the sort and sub-sort types saved in
            // preferences, read again on each refresh.
            fileListAdapter.updateDatas(list, sortType, MyViewModel.loadSubSortType(this));
            // An empty list shows the empty view and hides search and multi-select, since there is
            // nothing to search or pick.
            if (this.currentFiles != null && !this.currentFiles.isEmpty()) {
                this.binding.emptyView.getRoot().setVisibility(View.GONE);
                this.binding.recycleView.setVisibility(View.VISIBLE);
                this.binding.actionbar.barSearch.setVisibility(View.VISIBLE);
                this.binding.actionbar.barMulti.setVisibility(View.VISIBLE);
            } else {
                this.binding.emptyView.getRoot().setVisibility(View.VISIBLE);
                this.binding.recycleView.setVisibility(View.GONE);
                this.binding.actionbar.barSearch.setVisibility(View.GONE);
                this.binding.actionbar.barMulti.setVisibility(View.GONE);
            }
            // The loading indicator is cleared only when a list was actually handed to the
            // adapter.
            this.binding.loadingView.setVisibility(View.GONE);
            return;
        }
        UiUtils.logInfo("[FileListActivity][refreshView]: mCurrentFiles is null, do ignore!");
    }

    /**
     * Posts the new mode only when it differs from the current value; otherwise it just logs.
     * Example: calling it with false while not selecting changes nothing.
     */
    public final void switchSelectMode(boolean z) {
        if (this.adapter == null) {
            return;
        }
        MutableLiveData mutableLiveData = this.adapter.selectModeLiveData;
        if (mutableLiveData != null && isInSelectMode() != z) {
            // postValue delivers on the main thread later, so isInSelectMode still returns the old
            // value until then.
            mutableLiveData.postValue(Boolean.valueOf(z));
        } else {
            UiUtils.logInfo("[FileListActivity][switchSelectMode]: in the same switchSelectMode, do ignore!");
        }
    }

    /**
     * Refuses to change tabs while selecting, so the list being picked from is not swapped out.
     * Otherwise it marks the new tab selected directly on CustomTabLayout's fields, then refreshes
     * the list.
     */
    public final void updateCurrentTabData(FileType fileType) {
        UiUtils.logInfo("[FileListActivity][updateCurrentTabData]: mCurrentFileType = " + fileType);
        if (isInSelectMode()) {
            UiUtils.logInfo("[FileListActivity][updateCurrentTabData]: isInSelectMode, no need refresh data!");
            return;
        }
        CustomTabLayout customTabLayout = this.binding.tabLayout;
        if (customTabLayout.currentTab == fileType) {
            UiUtils.logInfo("[CustomTabLayout][setTabSelected]: the filetype is same,no need update!");
        } else {
            UiUtils.logInfo("[CustomTabLayout][setTabSelected]: fileType = " + fileType);
            customTabLayout.currentTab = fileType;
            // Exactly one of the three tab views is marked selected for IMAGE, VIDEO or DOC, and
            // none for any other type.
            customTabLayout.binding.tabImage.setSelected(fileType == FileType.IMAGE);
            customTabLayout.binding.tabVideo.setSelected(fileType == FileType.VIDEO);
            customTabLayout.binding.tabFile.setSelected(fileType == FileType.DOC);
        }
        refreshView();
    }

    /**
     * Covers only delete and export; rename is hidden in onCreate.
     */
    public final void setBottomBarEnabled(boolean z) {
        this.binding.operationView.menuDelete.setEnabled(z);
        this.binding.operationView.menuExport.setEnabled(z);
    }

    /**
     * True means everything is already selected, so the label offers to unselect all.
     */
    public final void updateSelectAllText(boolean z) {
        this.binding.showSelectedFileView.sizeText.setText(z ? getString(R.string.tv_unselected_all_text) : getString(R.string.tv_selected_all_text));
    }

    public final void updateTotalFilesView(int i) {
        UiUtils.logInfo("[FileListActivity][updateTotalFilesView]: already select " + i + " files!");
        // Zero shows the "none" text; any other count is formatted into selected_file_count, for
        // example 3 files gives that string with 3.
        this.binding.showSelectedFileView.nameText.setText(i == 0 ? getString(R.string.selected_file_none) : getString(R.string.selected_file_count, new Object[]{Integer.valueOf(i)}));
    }

    /**
     * The first back press only leaves select mode; a second one closes the activity.
     */
    @Override
    public void onBackPressed() {
        if (isInSelectMode()) {
            switchSelectMode(false);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // Each import button records the type and pending flag, then closes the menu with
        // animation; the import itself starts from onMenuToggle once the close is reported.
        if (id == this.binding.actionImportImage.getId()) {
            this.importFileType = FileType.IMAGE;
            this.importPending = true;
            this.binding.floatView.close(true);
        } else if (id == this.binding.actionImportVideo.getId()) {
            this.importFileType = FileType.VIDEO;
            this.binding.floatView.close(true);
            this.importPending = true;
        } else if (id == this.binding.actionImportFile.getId()) {
            this.importFileType = FileType.DOC;
            this.importPending = true;
            this.binding.floatView.close(true);
        } else if (id == this.binding.actionbar.barSearch.getId()) {
            UiUtils.logInfo("[FileListActivity]: open search page!");
            Intent intent = new Intent(this, SearchActivity.class);
            startActivity(intent);
        } else if (id == this.binding.actionbar.barMulti.getId()) {
            UiUtils.logInfo("[FileListActivity]: enter select mode from multiple selection button!");
            switchSelectMode(true);
        } else if (id == this.binding.actionbar.barAbout.getId()) {
            Intent intent2 = new Intent();
            intent2.setComponent(new ComponentName("com.obtezo.appstore.transfer", "com.obtezo.appstore.transfer.SettingsActivity"));
            intent2.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            try {
                UiUtils.logInfo("[FileListActivity]: do start SettingsActivity!");
                startActivity(intent2);
                UiUtils.logInfo("[FileListActivity]: start SettingsActivity success!");
            } catch (ActivityNotFoundException e) {
                UiUtils.logInfo("[FileListActivity]: start SettingsActivity failed, the error: " + e);
            }
        }
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration configuration) {
        super.onConfigurationChanged(configuration);
        if (this.viewModel != null) {
            SortDialogFragment sortDialogFragment = (SortDialogFragment) getSupportFragmentManager().findFragmentByTag("tag_sort_dialog");
            if (sortDialogFragment != null) {
                sortDialogFragment.sortListener = this;
            }
            MyViewModel.updateListRowSize(this, this.binding.recycleView, this.displayType, this.itemDecoration);
        }
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Each AppContextHolder.init here is followed by reads from the store it names; this first
        // one reads the authorization state.
        AppContextHolder.init(this, "sp_name_app_config");
        int authorizeState = AppContextHolder.preferences.getInt("app_authorize_state", 0);
        UiUtils.logInfo("[CommonUtils][isAuthorizeState]: status = " + authorizeState);
        // Not yet authorized: hand over to the market's authorization page.
        if (authorizeState != 1) {
            Intent intent = new Intent();
            intent.setComponent(new ComponentName("com.obtezo.appstore.lite", "com.obtezo.appstore.lite.externalapi.transfer.FileTransferEntryActivity"));
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            try {
                UiUtils.logInfo("[CommonUtils][openMarketAuthorizePage]: start FileTransferEntryActivity!");
                startActivity(intent);
                UiUtils.logInfo("[CommonUtils][openMarketAuthorizePage]: start FileTransferEntryActivity success!");
                finish();
            } catch (ActivityNotFoundException e) {
                UiUtils.logInfo("[CommonUtils][openMarketAuthorizePage]: start FileTransferEntryActivity failed, the error " + e);
            }
        }
        this.binding = (ActivityFileListBinding) DataBindingUtil.setContentView(this, R.layout.activity_file_list);
        ViewCompat.setOnApplyWindowInsetsListener(this.binding.listContainer, new androidx.constraintlayout.core.state.KindResultCallback(22));
        // ViewModelProvider returns the same MyViewModel across configuration changes, so its
        // LiveData and tasks survive recreation.
        this.viewModel = new ViewModelProvider(this).get(MyViewModel.class);
        // Main-thread handler used by onMenuToggle to delay the import step.
        this.handler = new Handler(Looper.getMainLooper());
        AppContextHolder.init(this, "FileTransPreferences");
        boolean isShowTutorial = AppContextHolder.preferences.getBoolean("show_tutorial", true);
        // Shown until the "show_tutorial" flag becomes false; the tag lookup avoids adding a
        // second copy when one is already attached, and it cannot be dismissed by tapping outside.
        if (isShowTutorial) {
            TutorialDialogFragment tutorialDialogFragment = (TutorialDialogFragment) getSupportFragmentManager().findFragmentByTag("tag_tutorial_dialog");
            if (tutorialDialogFragment == null || !tutorialDialogFragment.isAdded()) {
                TutorialDialogFragment tutorialDialogFragment2 = new TutorialDialogFragment();
                tutorialDialogFragment2.setCancelable(false);
                tutorialDialogFragment2.show(getSupportFragmentManager(), "tag_tutorial_dialog");
            }
        }
        MutableLiveData mutableLiveData = this.viewModel.fileTypeData;
        FileType fileType = (FileType) mutableLiveData.getValue();
        FileType fileType2 = FileType.IMAGE;
        // Defaults the tab to IMAGE through postValue, so getValue stays null until the post runs;
        // the observer registered below then receives it.
        if (fileType == null) {
            mutableLiveData.postValue(fileType2);
        }
        this.currentFileType = mutableLiveData;
        AppContextHolder.init(this, "FileTransPreferences");
        // -1 means no display type has been saved yet.
        int savedDisplayType = AppContextHolder.preferences.getInt("displayType", -1);
        // A saved value is used as an index into the array from copyPrefix(2); with nothing saved
        // the mode is 2.
        this.displayType = savedDisplayType != -1 ? LoadMoreStatusHelper.copyPrefix(2)[savedDisplayType] : 2;
        UiUtils.logInfo("[FileListActivity][onCreate]: mDisplayType = ".concat(com.obs.services.internal.CommonHelper.displayTypeName(this.displayType)));
        // Result launchers must be registered before the activity is started, which is why both
        // are created in onCreate.
        this.sortResultLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new androidx.constraintlayout.core.state.KindResultCallback(23));
        this.fileResultLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new DeleteResultHandler(this));
        this.binding.actionbar.barSearch.setOnClickListener(this);
        this.binding.actionbar.barMulti.setOnClickListener(this);
        Intent intent2 = getIntent();
        // A "source" of "FileTransferEntry" is passed as a flag to a task run on a separate
        // thread, keeping its work off the main thread.
        if (intent2 != null && intent2.hasExtra("source")) {
            String stringExtra = intent2.getStringExtra("source");
            boolean equals = "FileTransferEntry".equals(stringExtra);
            new Thread(new com.google.android.material.internal.TransferReportTask(this, equals, 1)).start();
            UiUtils.logInfo("[FileListActivity][initAboutMenu]: source:" + stringExtra + " isMediaShell:" + equals);
        }
        // Flag 0 is Html.FROM_HTML_MODE_LEGACY, so the tip string's markup is rendered.
        this.binding.tipsView.textView.setText(Html.fromHtml(getString(R.string.import_tips_view_text), 0));
        this.binding.sortButton.textView.setEnabled(true);
        this.binding.sortButton.getRoot().setOnClickListener(new ToolbarClickListener(this, 2));
        SortType sortType = MyViewModel.loadSortType(this);
        if (this.viewModel != null) {
            this.binding.sortButton.setText(MyViewModel.getSortName(this, sortType));
        }
        this.binding.tabLayout.host = new DeleteResultHandler(this);
        this.adapter = new FileListAdapter(this, false);
        this.itemDecoration = new CustomItemDecoration(ContextCompat.getDrawable(this, R.drawable.list_item_dividing_line));
        // Reads the saved display type again the same way and applies it to the adapter's layout
        // and the row sizing.
        if (this.viewModel != null) {
            AppContextHolder.init(this, "FileTransPreferences");
            int savedDisplayType2 = AppContextHolder.preferences.getInt("displayType", -1);
            int displayType2 = savedDisplayType2 != -1 ? LoadMoreStatusHelper.copyPrefix(2)[savedDisplayType2] : 2;
            this.adapter.layoutType = displayType2;
            MyViewModel.updateListRowSize(this, this.binding.recycleView, displayType2, this.itemDecoration);
        }
        this.binding.recycleView.setAdapter(this.adapter);
        // Observers tied to this activity's lifecycle: sort type, loaded file lists, current file
        // type, selected files and select mode, in that order.
        if (this.viewModel != null) {
            this.viewModel.registerMediaObserver(this);
            this.viewModel.sortTypeData.observe(this, new SelectionObserver(this, 0));
            this.viewModel.fileListData.observe(this, new SelectionObserver(this, 1));
            this.currentFileType.observe(this, new SelectionObserver(this, 2));
        }
        if (this.adapter != null) {
            this.adapter.selectedFileLiveData.observe(this, new SelectionObserver(this, 3));
            this.adapter.selectModeLiveData.observe(this, new SelectionObserver(this, 4));
        }
        this.binding.noPermissionView.addPermission.setOnClickListener(new ToolbarClickListener(this, 1));
        if (this.displayType == 2) {
            this.binding.btListSwitch.setImageResource(R.drawable.display_type_grid_switch_bg);
        } else {
            this.binding.btListSwitch.setImageResource(R.drawable.display_type_list_switch_bg);
        }
        this.binding.btListSwitch.setEnabled(true);
        this.binding.btListSwitch.setOnClickListener(new ToolbarClickListener(this, 3));
        ActivityFileListBinding activityFileListBinding = this.binding;
        // Enables toggling and routes open and close events to onMenuToggle.
        FloatingActionMenu floatingActionMenu = activityFileListBinding.floatView;
        floatingActionMenu.menuToggleEnabled = true;
        floatingActionMenu.menuToggleListener = this;
        activityFileListBinding.actionImportImage.setOnClickListener(this);
        this.binding.actionImportVideo.setOnClickListener(this);
        this.binding.actionImportFile.setOnClickListener(this);
        this.binding.showSelectedFileView.iconView.setOnClickListener(new ToolbarClickListener(this, 6));
        this.binding.showSelectedFileView.sizeText.setOnClickListener(new ToolbarClickListener(this, 0));
        setBottomBarEnabled(!this.selectedFiles.isEmpty());
        this.binding.operationView.menuRename.setVisibility(View.GONE);
        this.binding.operationView.menuDelete.setOnClickListener(new ToolbarClickListener(this, 4));
        this.binding.operationView.menuExport.setOnClickListener(new ToolbarClickListener(this, 5));
        // A "data" extra holding an Intent is treated as an operation result and handled once
        // during creation.
        Intent intent3 = getIntent();
        if (intent3 != null && intent3.hasExtra("data")) {
            Intent parcelableExtra = (Intent) intent3.getParcelableExtra("data");
            UiUtils.logInfo("[FileListActivity][onCreate]: open by NimbusShare!");
            handleOperationResult(parcelableExtra);
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        UiUtils.logInfo("[FileListActivity][onDestroy]");
        if (this.viewModel != null) {
            if (this.viewModel.mediaObserver != null) {
                getContentResolver().unregisterContentObserver(this.viewModel.mediaObserver);
            }
            this.viewModel.cancelLoadDataTask();
            this.viewModel.cancelSortTask();
        }
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        UiUtils.logInfo("[FileListActivity][onLowMemory]");
    }

    @Override
    public void onMenuToggle(boolean z) {
        UiUtils.logInfo("[FileListActivity][onMenuToggle] opened:" + z + " mImportFileType:" + this.importFileType);
        if (!z && this.importPending && this.viewModel != null) {
            this.handler.postDelayed(new androidx.constraintlayout.helper.widget.PostedTask(this, 17), 100L);
        }
    }

    @Override
    public final void onPause() {
        super.onPause();
        UiUtils.logInfo("[FileListActivity][onPause]");
    }

    @Override
    public final void onResume() {
        super.onResume();
        UiUtils.logInfo("[FileListActivity][onResume]");
        boolean isAuthorize = Environment.isExternalStorageManager();
        boolean z = isAuthorize && this.currentFiles != null && !this.currentFiles.isEmpty();
        if (isAuthorize) {
            this.binding.noPermissionView.getRoot().setVisibility(View.GONE);
            this.binding.contentLayout.setVisibility(View.VISIBLE);
            this.binding.floatView.setVisibility(isInSelectMode() ? View.GONE : View.VISIBLE);
        } else {
            this.binding.noPermissionView.getRoot().setVisibility(View.VISIBLE);
            this.binding.contentLayout.setVisibility(View.GONE);
            this.binding.floatView.setVisibility(View.GONE);
        }
        this.binding.actionbar.barSearch.setVisibility(z ? View.VISIBLE : View.GONE);
        this.binding.actionbar.barMulti.setVisibility(z ? View.VISIBLE : View.GONE);
        // A delete dialog found by tag while the field is still null is dismissed.
        if (this.deleteDialog == null) {
            this.deleteDialog = (DeleteDialogFragment) getSupportFragmentManager().findFragmentByTag("tag_delete_dialog");
            if (this.deleteDialog != null && this.deleteDialog.isAdded()) {
                this.deleteDialog.dismiss();
            }
        }
        UiUtils.logInfo("[FileUtils][scanFile]: refresh media library!");
        // Rescans the external storage root so media changes are indexed; completion lands in
        // onScanCompleted, which only logs.
        MediaScannerConnection.scanFile(this, new String[]{StorageConstants.externalRootPath}, (String[]) null, this);
        MyViewModel myViewModel = this.viewModel;
        if (myViewModel != null) {
            // Reloads all data on each resume, so files changed while away show up.
            myViewModel.startLoadAllData(this);
        }
    }

    @Override
    public void onScanCompleted(String str, Uri uri) {
        UiUtils.logInfo("[FileListActivity][onScanMediaCompleted]: update media file success!");
    }

    @Override
    public void onSortEventChanged(SortType sortType) {
        UiUtils.logInfo("[FileListActivity][onSortEventChanged]: sortType = " + sortType);
        if (this.viewModel != null) {
            if (this.viewModel != null) {
                this.binding.sortButton.setText(MyViewModel.getSortName(this, sortType));
            }
            StringBuilder sb = new StringBuilder("[FileListActivity][onSortEventChanged]: needSort = ");
            HashMap hashMap = this.viewModel.selectedItems;
            sb.append(hashMap.get(sortType) == null || Boolean.FALSE.equals(hashMap.get(sortType)));
            UiUtils.logInfo(sb.toString());
            HashMap hashMap2 = this.viewModel.selectedItems;
            if (hashMap2.get(sortType) == null || Boolean.FALSE.equals(hashMap2.get(sortType))) {
                this.viewModel.sortAllData(this, this.filesByType);
                return;
            }
            updateCurrentTabData((FileType) this.currentFileType.getValue());
        }
    }

    @Override
    public final void onStop() {
        super.onStop();
        UiUtils.logInfo("[FileListActivity][onStop]");
    }
}
