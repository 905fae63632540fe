/*
 * Deletes a list of files on a background thread and reports the outcome to the file list screen.
 * doInBackground splits the files by the result of DebugLogUtil.deleteFile and records how long
 * the loop took, raised to at least 200 ms. onPostExecute then runs on the main thread: it closes
 * the delete dialog, leaves select mode, logs both counts and shows a toast if any deletion
 * failed.
 */
package app.filetransfer;

import android.os.AsyncTask;
import android.widget.Toast;

import com.obtezo.appstore.lite.R;
import com.obtezo.appstore.transfer.ui.FileListActivity;

import java.util.List;

import model.FileInfo;
import app.filetransfer.model.FileScanResult;
import app.log.UiUtils;
import app.transfer.ui.DeleteResultHandler;
import app.update2.DebugLogUtil;

public final class DeleteFilesTask extends AsyncTask {
    public final DeleteResultHandler owner;

    public DeleteFilesTask(DeleteResultHandler owner) {
        this.owner = owner;
    }

    @Override
    public final Object doInBackground(Object[] objArr) {
        // Stays null when no list is passed, and that null becomes the task result.
        FileScanResult tmp = null;
        List[] allFiles = (List[]) objArr;
        if (allFiles != null && allFiles[0] != null) {
            List files = allFiles[0];
            tmp = new FileScanResult();
            
            long startTime = System.currentTimeMillis();
            for (Object obj : files) {
                FileInfo fileInfo = (FileInfo) obj;
                // Success goes to systemFiles and failure to otherFiles; onPostExecute logs them
                // as success and failed counts.
                if (DebugLogUtil.deleteFile(fileInfo.path)) {
                    tmp.systemFiles.add(fileInfo);
                } else {
                    tmp.otherFiles.add(fileInfo);
                }
            }
            long endTime = System.currentTimeMillis();
            long duration = endTime - startTime;
            // Clamps the stored time to at least 200: a 50 ms run is stored as 200, a 350 ms run
            // as 350.
            if (duration > 200) {
                tmp.scanTimeMillis = duration;
            } else {
                tmp.scanTimeMillis = 200;
            }
        }
        return tmp;
    }

    @Override
    public final void onPostExecute(Object obj) {
        FileScanResult fileScanResult = (FileScanResult) obj;
        // A stored value of exactly 200 means the run took 200 ms or less, so only short runs add
        // this 200 ms wait before the dialog is dismissed.
        if (fileScanResult.scanTimeMillis == 200) {
            try {
                Thread.sleep(200);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        DeleteResultHandler deleteResultHandler = owner;
        if (deleteResultHandler != null) {
            FileListActivity fileListActivity = deleteResultHandler.activity;
            fileListActivity.deleteDialog.dismiss();
            fileListActivity.switchSelectMode(false);
            List list = fileScanResult.otherFiles;
            int size = list.size();
            int size2 = fileScanResult.systemFiles.size();
            UiUtils.logInfo("[FileListActivity][deleteFilesInBg]: delete files finished, success " + size2 + ",failed " + size);
            if (!list.isEmpty()) {
                Toast.makeText(fileListActivity, R.string.tips_delete_failed_some_files, Toast.LENGTH_LONG).show();
            }
        }
    }
}
