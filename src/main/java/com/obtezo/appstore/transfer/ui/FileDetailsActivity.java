/*
 * Shows details for one FileInfo that arrives in the launching intent under "file_info". Images
 * and videos are loaded by Glide into a viewer, and other files get an icon, name, size and date
 * panel. Category 5 also gets an install button. onClick routes taps on back, rename, delete,
 * export, video play and path to dialogs, toasts or external activities. Dialog callbacks live in
 * final fields and are reattached in onResume to dialogs that FragmentManager restores by tag, so
 * a recreated activity still receives their results.
 */
package com.obtezo.appstore.transfer.ui;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModelProvider;

import app.callbacks.MultiClickHandler;

import app.util.AppUtils;

import com.bumptech.glide.Glide;
import com.obtezo.appstore.lite.R;
import com.obtezo.appstore.transfer.base.BaseActivity;
import com.obtezo.appstore.transfer.databinding.ActivityFileDetailsBinding;
import com.obtezo.appstore.transfer.view.ContentDialogFragment;
import com.obtezo.appstore.transfer.view.DeleteDialogFragment;
import com.obtezo.appstore.transfer.view.EditDialogFragment;
import com.obtezo.appstore.transfer.viewmodel.MyViewModel;

import account.AccountManager;

import app.filetransfer.FileType;

import app.log.UiUtils;

import app.transfer.ui.ResourceListener;
import app.transfer.ui.ResultHandler;
import app.transfer.ui.SearchTextWatcher;

import util.LoadMoreStatusHelper;

import java.io.File;
import java.util.ArrayList;

import app.context.AppContextHolder;

import app.update2.DebugLogUtil;

import model.FileInfo;

public class FileDetailsActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Mode value passed to ResultHandler and SearchTextWatcher. The other handlers use 1 and 2.
     */
    public static final int DEFAULT_STATE = 0;

    /**
     * Handed to openOperateFilePage so that the export page's result returns through ResultHandler
     * mode 0.
     */
    public ActivityResultLauncher exportLauncher;
    public ActivityFileDetailsBinding binding;
    public MyViewModel viewModel;
    /**
     * Stays null when the intent has no "file_info" extra. In that case no view is filled and no
     * click listener is attached, so onClick never runs.
     */
    public FileInfo fileInfo;

    /**
     * Set either when onClick shows a dialog or by the tag lookup in onResume.
     */
    public EditDialogFragment renameDialog;
    public DeleteDialogFragment deleteDialog;
    public DeleteDialogFragment openDroiTongDialog;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_file_details);
        Intent fileIntent = getIntent();
        if (fileIntent != null) {
            fileInfo = (FileInfo) fileIntent.getSerializableExtra("file_info");
        }
        viewModel = new ViewModelProvider(this).get(MyViewModel.class);
        if (fileInfo != null) {
            String fileName = fileInfo.name;
            long fileSize = fileInfo.size;
            String filePath = fileInfo.path;
            // Formatted once here and reused by the file panel in bindFileInfo.
            final String modifiedDate = AppUtils.formatDate(this, fileInfo.modifiedTime);
            int fileCategory = fileInfo.category;
            // 基于参数设置视图组件
            binding.ivBack.setOnClickListener(this);
            binding.ivFilePath.setOnClickListener(this);
            binding.operationView.menuRename.setOnClickListener(this);
            binding.operationView.menuDelete.setOnClickListener(this);
            binding.operationView.menuExport.setOnClickListener(this);

            binding.tvTitle.setText(fileName);
            // Category 1 is an image. On a load failure Glide shows default_image_img, and
            // ResourceListener mode 0 receives the load outcome.
            if (fileCategory == 1) {
                // 图片详情界面
                binding.imageDetailsView.getRoot().setVisibility(View.VISIBLE);
                binding.imageDetailsErrorView.getRoot().setVisibility(View.GONE);
                Glide.with(this)
                        .load(filePath)
                        .error(R.mipmap.default_image_img)
                        .listener(new ResourceListener(this, 0))
                        .into(binding.imageDetailsView.imageViewer);
            } else if (fileCategory == 2) {
                // 视频详情界面
                binding.imageDetailsView.getRoot().setVisibility(View.VISIBLE);
                // Glide decodes a frame of the video file into the same viewer as the image. The
                // play overlay is shown, and its tap is handled in onClick.
                binding.imageDetailsView.videoPlayFlag.setVisibility(View.VISIBLE);
                binding.videoDetailsErrorView.getRoot().setVisibility(View.GONE);
                binding.imageDetailsView.videoPlayFlag.setOnClickListener(this);
                Glide.with(this)
                        .load(filePath)
                        .error(R.mipmap.default_video_img)
                        .listener(new ResourceListener(this, 1))
                        .into(binding.imageDetailsView.imageViewer);
            } else if (fileCategory == 5) {
                // Category 5 gets the generic panel plus an install button handled by
                // MultiClickHandler with code 11.
                bindFileInfo(fileInfo, fileName, fileSize, modifiedDate);
                binding.fileDetailsView.fileOperation.setVisibility(View.VISIBLE);
                binding.fileDetailsView.fileOperation.setText(R.string.operation_install);
                binding.fileDetailsView.fileOperation.setOnClickListener(new MultiClickHandler(this, 11));
            } else {
                bindFileInfo(fileInfo, fileName, fileSize, modifiedDate);
            }
        }
        // The Activity Result API requires registration before the activity reaches STARTED. It is
        // therefore done on every onCreate and cannot move into onClick.
        exportLauncher = registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(), new ResultHandler(this, DEFAULT_STATE));
    }

    @Override
    public final void onResume() {
        super.onResume();
        // After recreation these fields are null, while FragmentManager may have restored the
        // dialogs under their tags. The restored instances are found again and given this
        // activity's listeners so their callbacks reach the live activity.
        if (renameDialog == null) {
            renameDialog = (EditDialogFragment) getSupportFragmentManager().findFragmentByTag("tag_rename_dialog");
            if (renameDialog != null && renameDialog.isAdded()) {
                renameDialog.textWatcher = renameListener;
                renameDialog.renameListener = editCallback;
            }
        }
        if (deleteDialog == null) {
            deleteDialog = (DeleteDialogFragment) getSupportFragmentManager().findFragmentByTag("tag_delete_dialog");
            if (deleteDialog != null && deleteDialog.isAdded()) {
                deleteDialog.callback = deleteListener;
            }
        }
        if (openDroiTongDialog == null) {
            openDroiTongDialog = (DeleteDialogFragment) getSupportFragmentManager().findFragmentByTag("tag_open_droitong_dialog");
            if (openDroiTongDialog != null && openDroiTongDialog.isAdded()) {
                openDroiTongDialog.callback = openDroiTongListener;
            }
        }
    }

    /**
     * Makes the generic file panel visible. DebugLogUtil sets the icon and formats the size, and
     * the date is the string computed in onCreate.
     */
    public final void bindFileInfo(FileInfo fileInfo, String fileName, long fileSize, String modifiedDate) {
        binding.fileDetailsView.getRoot().setVisibility(View.VISIBLE);
        DebugLogUtil.setFileIcon(this, binding.fileDetailsView.fileIcon, fileInfo, 1);
        binding.fileDetailsView.fileName.setText(fileName);
        binding.fileDetailsView.fileSize.setText(DebugLogUtil.formatFileSize(fileSize));
        binding.fileDetailsView.fileTime.setText(modifiedDate);
    }

    @Override
    public void onClick(View view) {
        // Compares the tapped view's id with the id of each bound view, checking them in order.
        int clickId = view.getId();
        if (clickId == binding.ivBack.getId()) {
            // 任务返回键
            this.finish();
        } else if (clickId == binding.operationView.menuRename.getId()) {
            // 重命名操作
            if (fileInfo != null) {
                // A new dialog is created on each tap. Its tag matches the one onResume looks up.
                renameDialog = new EditDialogFragment();
                Bundle args = new Bundle();
                args.putSerializable("file_info", fileInfo);
                renameDialog.setArguments(args);
                renameDialog.textWatcher = renameListener;
                renameDialog.renameListener = editCallback;
                renameDialog.show(getSupportFragmentManager(), "tag_rename_dialog");
            }
        } else if (clickId == binding.operationView.menuDelete.getId()) {
            // 删除文件
            UiUtils.logInfo("[FileDetailsActivity][deleteFile]: ready to delete file!");
            // The view model builds and shows the dialog for a one-item list and returns it.
            // deleteListener receives the user's choice.
            if (fileInfo != null && viewModel != null) {
                ArrayList<FileInfo> fileList = new ArrayList<>();
                fileList.add(fileInfo);
                // 显示删除文件提示框
                deleteDialog = viewModel.showDeleteDialog(this, deleteListener, fileList);
            }
        } else if (clickId == binding.operationView.menuExport.getId()) {
            // 导出文件到三方应用
            if (viewModel == null) {
                return;
            }
            // The checks run in order, and the first one that fails shows its toast and stops:
            // invalid name, size above 4,000,000,000 bytes, missing path or file, then low
            // storage. For example, a 4,200,000,000-byte file with a valid name stops at the size
            // check.
            ArrayList<FileInfo> fileList = new ArrayList<>();
            fileList.add(fileInfo);
            boolean hasInvalidFileName = viewModel.hasInvalidFileName(fileList);
            if (hasInvalidFileName) {
                Toast.makeText(this,
                        getString(R.string.tips_invalid_file_name), Toast.LENGTH_SHORT).show();
            } else if (fileInfo.size > 4000000000L) {
                Toast.makeText(this,
                        getString(R.string.large_single_file_toast_text),
                        Toast.LENGTH_SHORT).show();
            } else if (fileInfo == null || fileInfo.path == null || !new File(fileInfo.path).exists()) {
                Toast.makeText(this,
                        getString(R.string.tips_export_file_not_exist), Toast.LENGTH_SHORT).show();
            } else if (viewModel.isMemorySizeShort(fileList)) {
                Toast.makeText(this,
                        getString(R.string.tips_memory_size_not_enough), Toast.LENGTH_SHORT).show();
            } else {
                FileType itemType = this.fileInfo.fileType;
                String fileListStr = viewModel.toJson(fileList);
                // Preferences must be initialised before they are read. The target package comes
                // from the key "bundleName", with a built-in default when the key is absent.
                AppContextHolder.initPreferences(this, "sp_name_app_config");
                String droiTongPkgName = AppContextHolder.preferences
                        .getString("bundleName", "com.droi.tong");
                // The list is passed as JSON together with the file type and package name. The
                // boolean result is only logged.
                boolean openResult = viewModel.openOperateFilePage(this, false,
                        itemType, fileListStr, droiTongPkgName, exportLauncher);
                UiUtils.logInfo("[FileDetailsActivity][openExportPage]: " + (openResult ? "success !" : "failed !"));
            }
        } else if (clickId == binding.imageDetailsView.videoPlayFlag.getId()) {
            // 1: 无法启动播放, 2: 启动成功, 3: 视频文件无效
            int state;
            // Invalid input (a null fileInfo or an empty path) maps to state 3 without starting
            // anything.
            if (fileInfo == null) {
                UiUtils.logInfo("[FileUtils][openVideoFile]: fileInfo is null");
                state = 3;
            } else {
                String videoPath = fileInfo.path;
                if (TextUtils.isEmpty(videoPath)) {
                    UiUtils.logInfo("[FileUtils][openVideoFile]: videoPath is null");
                    state = 3;
                } else {
                    // 查询当前视频文件存在多媒体数据库中的ID
                    ContentResolver resolver = getContentResolver();
                    // Looks up the MediaStore row whose DATA column equals the file path, so that
                    // a content URI can be built. Only the first match is used.
                    String[] selection = {MediaStore.Video.Media._ID};
                    String selectionClause = MediaStore.Video.Media.DATA + "=?";
                    String[] selectionArgs = {videoPath};
                    Cursor cursor = resolver.query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, selection, selectionClause, selectionArgs, null);
                    Uri uri = null;

                    // The cursor is closed whether or not a row was found.
                    if (cursor != null && cursor.moveToFirst()) {
                        long id = cursor.getLong(cursor.getColumnIndex(MediaStore.Video.Media._ID));
                        uri = ContentUris.withAppendedId(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, id);
                        cursor.close();
                    } else if (cursor != null) {
                        cursor.close();
                    }
                    // When no row matches, the raw path is parsed as the URI. For example,
                    // "/sdcard/a.mp4" becomes a URI with no scheme.
                    if (null == uri) {
                        uri = Uri.parse(videoPath);
                    }
                    // 开启系统应用程序播放
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    String type = fileInfo.mimeType;
                    intent.setDataAndType(uri, type);
                    UiUtils.logInfo("[FileUtils][openVideoFile]: uri:" + uri
                            + " mimeType:" + type);
                    // The grant flags let the receiving player open a content URI. NEW_TASK starts
                    // it in its own task.
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    // startActivity throws when no app handles the URI and MIME type. Any
                    // exception is caught and becomes state 1.
                    try {
                        startActivity(intent);
                        UiUtils.logInfo("[FileUtils][openVideoFile]: success! ");
                        state = 2;
                    } catch (Exception e) {
                        UiUtils.logInfo("[FileUtils][openVideoFile]: error:" + e);
                        state = 1;
                    }
                }
            }
            // LoadMoreStatusHelper converts the state into the value switched on here. Result 2
            // shows a play-failure toast, result 0 opens the confirmation dialog, and any other
            // value does nothing.
            switch (LoadMoreStatusHelper.parseResult(state)) {
                case 2:
                    Toast.makeText(this, R.string.tips_play_video_failed, Toast.LENGTH_SHORT).show();
                    break;
                case 0:
                    UiUtils.logInfo("[CommonDialogFragment][newInstance]: content = 2131755247, type = 1");
                    // dialog_type 1 and openDroiTongListener decide how the dialog behaves and
                    // where its result goes. The tag matches the one onResume looks up.
                    openDroiTongDialog = new DeleteDialogFragment();
                    Bundle args = new Bundle();
                    args.putInt("dialog_content", R.string.message_open_droi_tong);
                    args.putInt("dialog_type", 1);
                    openDroiTongDialog.setArguments(args);
                    openDroiTongDialog.callback = openDroiTongListener;
                    openDroiTongDialog.show(getSupportFragmentManager(), "tag_open_droitong_dialog");
                    break;
                default:
                    break;
            }
        } else if (clickId == binding.ivFilePath.getId()) {
            // Unlike the other dialogs, this one receives no callback and is not looked up again
            // in onResume.
            if (viewModel != null) {
                // 显示文件详情对话框
                FragmentManager fragmentManager = getSupportFragmentManager();
                ContentDialogFragment detailsDialog = new ContentDialogFragment();
                Bundle args = new Bundle();
                args.putSerializable("file_info", fileInfo);
                detailsDialog.setArguments(args);
                if (!detailsDialog.isAdded()) {
                    detailsDialog.show(fragmentManager, "tag_details_dialog");
                }
            }
        }
    }

    /**
     * Instance field initialisers run when the activity is constructed, before onCreate. These
     * handlers therefore already exist when onClick or onResume attaches them, and each one holds
     * this activity and a mode value.
     */
    public final ResultHandler openDroiTongListener = new ResultHandler(this, 1);

    /**
     * Assigned as the rename dialog's textWatcher.
     */
    public final SearchTextWatcher renameListener = new SearchTextWatcher(this, DEFAULT_STATE);

    public final ResultHandler deleteListener = new ResultHandler(this, 2);

    /**
     * Assigned as the rename dialog's renameListener.
     */
    public final AccountManager editCallback = new AccountManager(this);
}
