/*
 * One LiveData observer type for the file list screen. The kind fixed at construction decides what
 * the value means: 0 is a map of files by type, 1 the loading flag, 2 the selected tab's type, 3
 * one file whose tick changed, and any other kind the edit-mode flag. Each branch brings the
 * activity's selection fields and views in line with the value.
 */
package app.transfer.ui;

import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.Observer;

import com.obtezo.appstore.transfer.ui.FileListActivity;
import com.obtezo.appstore.transfer.view.CustomTabLayout;
import com.obtezo.appstore.transfer.viewmodel.MyViewModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import app.filetransfer.FileType;
import app.log.UiUtils;
import model.FileInfo;

public final class SelectionObserver implements Observer {
    public final FileListActivity activity;
    /**
     * Picks both the type the observed value is cast to and the branch that handles it; a value of
     * another type throws ClassCastException.
     */
    public final int kind;

    public SelectionObserver(FileListActivity fileListActivity, int i10) {
        this.kind = i10;
        this.activity = fileListActivity;
    }

    @Override
    public final void onChanged(Object obj) {
        switch (this.kind) {
            case 0:
                FileListActivity fileListActivity = this.activity;
                // The map is stored before the current tab is redrawn with the type held in
                // currentFileType.
                fileListActivity.filesByType = (HashMap) obj;
                fileListActivity.updateCurrentTabData((FileType) fileListActivity.currentFileType.getValue());
                return;
            case 1:
                Boolean bool = (Boolean) obj;
                FileListActivity fileListActivity2 = this.activity;
                fileListActivity2.binding.loadingView.setVisibility(bool.booleanValue() ? View.VISIBLE : View.GONE);
                return;
            case 2:
                FileType fileType = (FileType) obj;
                this.activity.updateCurrentTabData(fileType);
                return;
            case 3:
                FileInfo fileInfo = (FileInfo) obj;
                FileListActivity fileListActivity4 = this.activity;
                fileListActivity4.getClass();
                UiUtils.logInfo("[FileListActivity][onSelectedFileChanged]: fileInfo = " + fileInfo);
                // Keeps selectedFiles free of duplicates. A ticked file is added only if absent,
                // and an unticked one is removed, with no effect if it was absent.
                if (fileInfo.selected) {
                    if (!fileListActivity4.selectedFiles.contains(fileInfo)) {
                        fileListActivity4.selectedFiles.add(fileInfo);
                    }
                } else {
                    fileListActivity4.selectedFiles.remove(fileInfo);
                }
                fileListActivity4.setBottomBarEnabled(fileListActivity4.selectedFiles.isEmpty() ? false : true);
                fileListActivity4.updateTotalFilesView(fileListActivity4.selectedFiles.size());
                // Select-all is true only when the selected count equals the adapter's item count,
                // for example 3 of 3; 2 of 3 gives false.
                boolean z10 = fileListActivity4.selectedFiles.size() == fileListActivity4.adapter.getItemCount();
                fileListActivity4.authorizeChecked = z10;
                fileListActivity4.updateSelectAllText(z10);
                return;
            default:
                boolean booleanValue = ((Boolean) obj).booleanValue();
                FileListActivity fileListActivity5 = this.activity;
                // true enters edit mode and false leaves it.
                if (!booleanValue) {
                    fileListActivity5.getClass();
                    UiUtils.logInfo("[FileListActivity][updateSelectMode]: exit select file mode!");
                }
                fileListActivity5.binding.setEditMode(Boolean.valueOf(booleanValue));
                TextView textView = fileListActivity5.binding.sortButton.textView;
                // In edit mode the sort button, list switch and every tab are disabled and the
                // action bar is hidden. Leaving edit mode re-enables and shows them.
                boolean z11 = !booleanValue;
                textView.setEnabled(z11);
                fileListActivity5.binding.sortButton.getRoot().setEnabled(z11);
                fileListActivity5.binding.btListSwitch.setEnabled(z11);
                fileListActivity5.binding.actionbar.getRoot().setVisibility(!booleanValue ? View.VISIBLE : View.GONE);
                CustomTabLayout customTabLayout = fileListActivity5.binding.tabLayout;
                int childCount = customTabLayout.binding.container.getChildCount();
                for (int i13 = 0; i13 < childCount; i13++) {
                    customTabLayout.binding.container.getChildAt(i13).setEnabled(z11);
                }
                // Leaving edit mode empties the selection and resets select-all, so the count
                // shows zero. The selected flag on each file in currentFiles is cleared only when
                // a view model exists.
                if (!booleanValue) {
                    fileListActivity5.selectedFiles.clear();
                    MyViewModel myViewModel = fileListActivity5.viewModel;
                    if (myViewModel != null) {
                        List list = fileListActivity5.currentFiles;
                        ArrayList arrayList = new ArrayList();
                        if (list != null) {
                            Iterator it = list.iterator();
                            while (it.hasNext()) {
                                FileInfo fileInfo2 = (FileInfo) it.next();
                                fileInfo2.selected = false;
                                arrayList.add(fileInfo2);
                            }
                        }
                    }
                    fileListActivity5.authorizeChecked = false;
                    fileListActivity5.updateTotalFilesView(fileListActivity5.selectedFiles.size());
                }
                // These run in both directions. After leaving, the bottom bar is disabled and the
                // select-all text shows unchecked before the list is refreshed.
                fileListActivity5.setBottomBarEnabled(!fileListActivity5.selectedFiles.isEmpty());
                fileListActivity5.updateSelectAllText(fileListActivity5.authorizeChecked);
                fileListActivity5.refreshView();
                return;
        }
    }
}
