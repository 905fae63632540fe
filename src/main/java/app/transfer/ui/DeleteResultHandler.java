/*
 * Each callback acts on the one FileListActivity given at construction. A successful activity
 * result goes to handleOperationResult. A delete confirmation locks the delete dialog into a
 * progress view before DeleteFilesTask starts. A tab tap only sets currentFileType.
 */
package app.transfer.ui;

import android.app.Dialog;
import android.view.View;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import com.obtezo.appstore.lite.R;
import com.obtezo.appstore.transfer.ui.FileListActivity;
import com.obtezo.appstore.transfer.view.CustomTabLayout;
import com.obtezo.appstore.transfer.view.DeleteDialogFragment;

import java.util.ArrayList;
import java.util.List;

import app.filetransfer.DeleteFilesTask;
import app.filetransfer.FileType;
import listener.DeleteListener;
import app.log.UiUtils;

/**
 * Drives deletion from FileListActivity. onDeleteResult starts the task, onActivityResult
 * handles returned results, and onTabSelected shows the kind of file whose tab was tapped.
 */
public final class DeleteResultHandler implements DeleteListener, ActivityResultCallback, CustomTabLayout.OnTabSelectedListener {
    public final FileListActivity activity;

    public DeleteResultHandler(FileListActivity fileListActivity) {
        this.activity = fileListActivity;
    }

    @Override
    public final void onActivityResult(Object obj) {
        ActivityResult activityResult = (ActivityResult) obj;
        FileListActivity fileListActivity = this.activity;
        fileListActivity.getClass();
        UiUtils.logInfo("[FileListActivity][getOperationResult]: resultCode = " + activityResult.getResultCode() + ",data = " + activityResult.getData());
        // -1 is Activity.RESULT_OK. Cancelled or other codes end after the log line, and on
        // success the data Intent is handed over as returned.
        if (activityResult.getResultCode() == -1) {
            fileListActivity.handleOperationResult(activityResult.getData());
        }
    }

    @Override
    public final void onDeleteResult(ArrayList arrayList) {
        DeleteDialogFragment deleteDialogFragment = this.activity.deleteDialog;
        // The dialog shows the progress text and loses its buttons, so it cannot be confirmed
        // again while files are deleted. A null dialog skips only the cancel locks below.
        deleteDialogFragment.binding3.dialogContent.setText(R.string.tips_delete_progress);
        deleteDialogFragment.binding3.dialogButtonLayout.setVisibility(View.GONE);
        Dialog dialog = deleteDialogFragment.dialog;
        if (dialog != null) {
            // Both touch-outside and back-key dismissal are turned off while the deletion runs.
            dialog.setCanceledOnTouchOutside(false);
            deleteDialogFragment.dialog.setCancelable(false);
        }
        // The task gets the selected list as its single varargs argument, and a new handler for
        // the same activity as its listener.
        new DeleteFilesTask(new DeleteResultHandler(this.activity)).execute(new List[]{arrayList});
    }

    @Override
    public final void onTabSelected(FileType fileType) {
        // The tab's kind goes to the list's LiveData; its observer redraws the list for it.
        this.activity.currentFileType.setValue(fileType);
    }
}
