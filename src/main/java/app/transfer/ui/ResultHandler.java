/*
 * Handles two callbacks for the file details screen. An activity result carrying an operation
 * message lets the view model toast it and may close the screen. A delete result either opens the
 * app's main screen (request code 1) or deletes the listed files, closing the screen on success
 * and toasting on failure.
 */
package app.transfer.ui;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import com.obtezo.appstore.lite.R;
import com.obtezo.appstore.transfer.ui.FileDetailsActivity;
import com.obtezo.appstore.transfer.viewmodel.MyViewModel;

import java.util.ArrayList;

import app.update2.DebugLogUtil;
import listener.DeleteListener;
import app.log.UiUtils;
import model.FileInfo;

public final class ResultHandler implements ActivityResultCallback, DeleteListener {
    public final int requestCode;
    public final FileDetailsActivity activity;

    public ResultHandler(FileDetailsActivity fileDetailsActivity, int i10) {
        this.requestCode = i10;
        this.activity = fileDetailsActivity;
    }

    @Override
    public final void onActivityResult(Object obj) {
        ActivityResult activityResult = (ActivityResult) obj;
        int i10 = FileDetailsActivity.DEFAULT_STATE;
        FileDetailsActivity fileDetailsActivity = this.activity;
        fileDetailsActivity.getClass();
        UiUtils.logInfo("[FileListActivity][getOperationResult]: resultCode = " + activityResult.getResultCode() + ",data = " + activityResult.getData());
        Intent data = activityResult.getData();
        // A cancelled result or missing data ends with only the log line.
        if (activityResult.getResultCode() == Activity.RESULT_OK && data != null) {
            // The outcome is read from the "data" extra, and an empty or missing value ends here.
            String stringExtra = data.getStringExtra("data");
            UiUtils.logInfo("[MyViewModel][getOperationResult]: intentData = " + stringExtra);
            if (!TextUtils.isEmpty(stringExtra)) {
                MyViewModel myViewModel = fileDetailsActivity.viewModel;
                // The activity finishes only when a view model exists and showOperationResultToast
                // returns true; otherwise it stays open.
                if (myViewModel != null && myViewModel.showOperationResultToast(fileDetailsActivity, stringExtra)) {
                    fileDetailsActivity.finish();
                    return;
                }
                return;
            }
            return;
        }
    }

    @Override
    public final void onDeleteResult(ArrayList arrayList) {
        switch (this.requestCode) {
            case 1:
                FileDetailsActivity fileDetailsActivity = this.activity;
                fileDetailsActivity.getClass();
                Intent intent = new Intent();
                // Targets the main activity by explicit component name. NEW_TASK with CLEAR_TOP
                // brings it to the front and closes activities above it in its task.
                intent.setComponent(new ComponentName("com.obtezo.appstore.lite", "com.obtezo.appstore.lite.main.MainActivity"));
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                try {
                    fileDetailsActivity.startActivity(intent);
                    UiUtils.logInfo("[FileUtils][openDroiTong]: success!");
                    return;
                } catch (Exception e) {
                    UiUtils.logInfo("[FileUtils][openDroiTong]: failed, error = " + e);
                    e.printStackTrace();
                    return;
                }
            default:
                FileDetailsActivity fileDetailsActivity2 = this.activity;
                fileDetailsActivity2.getClass();
                // A null list does nothing, and an empty list runs no iterations.
                if (arrayList == null) {
                    return;
                }
                // Each entry is handled on its own: a deleted file calls finish, while a null
                // entry or a failed delete toasts and dismisses the delete dialog. With two
                // entries where only the second fails, finish is called and then the toast and
                // dismissal still follow.
                for (int i12 = 0; i12 < arrayList.size(); i12++) {
                    FileInfo fileInfo = (FileInfo) arrayList.get(i12);
                    if (fileInfo != null && DebugLogUtil.deleteFile(fileInfo.path)) {
                        fileDetailsActivity2.finish();
                    } else {
                        Toast.makeText(fileDetailsActivity2, R.string.tips_delete_failed, Toast.LENGTH_LONG).show();
                        fileDetailsActivity2.deleteDialog.dismiss();
                    }
                }
                return;
        }
    }
}
