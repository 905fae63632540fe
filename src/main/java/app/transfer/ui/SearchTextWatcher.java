/*
 * Text watcher shared by two inputs and chosen by mode. Mode 0 caps a new file name in the details
 * screen's rename dialog, and any other mode drives a custom search view. Only onTextChanged acts;
 * the before and after hooks and the private helpers do nothing.
 */
package app.transfer.ui;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;

import com.obtezo.appstore.lite.R;
import com.obtezo.appstore.transfer.ui.FileDetailsActivity;
import com.obtezo.appstore.transfer.view.CustomSearchView;
import com.obtezo.appstore.transfer.view.EditDialogFragment;

import java.nio.charset.StandardCharsets;

import model.FileInfo;

public final class SearchTextWatcher implements TextWatcher {
    public final KeyEvent.Callback target;
    public final int mode;

    public SearchTextWatcher(KeyEvent.Callback callback, int mode) {
        this.mode = mode;
        this.target = callback;
    }

    private final void afterTextChangedRename(Editable editable) {
    }

    private final void afterTextChangedSearch(Editable editable) {
    }

    private final void beforeTextChangedRename(CharSequence charSequence, int i10, int i11, int i12) {
    }

    private final void beforeTextChangedSearch(CharSequence charSequence, int i10, int i11, int i12) {
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        int mode = this.mode;
    }

    @Override
    public final void beforeTextChanged(CharSequence charSequence, int i10, int i11, int i12) {
        int mode = this.mode;
    }

    @Override
    public final void onTextChanged(CharSequence charSequence, int i10, int i11, int i12) {
        switch (mode) {
            case 0: {
                FileDetailsActivity fileDetailsActivity = (FileDetailsActivity) this.target;
                String charSequence2 = charSequence.toString();
                // The cap is on UTF-8 bytes, not characters, so a CJK character costs three bytes.
                int length = charSequence2.getBytes(StandardCharsets.UTF_8).length;
                FileInfo fileInfo = fileDetailsActivity.fileInfo;
                // 保留扩展名所占的字节数
                int lastIndexOf = (fileInfo == null || fileInfo.path == null || fileInfo.path.lastIndexOf(".") <= 0 || fileDetailsActivity.fileInfo.path.lastIndexOf(".") >= fileDetailsActivity.fileInfo.path.length()) ? 0 : fileDetailsActivity.fileInfo.path.length() - fileDetailsActivity.fileInfo.path.lastIndexOf(".");
                // Past 255 bytes the input is trimmed and the error shown; otherwise the error is
                // hidden.
                if (length + lastIndexOf > 255) {
                    int length2 = charSequence2.getBytes(StandardCharsets.UTF_8).length;
                    String str = charSequence2;
                    // Drops one UTF-16 char from the end per pass until the name plus the reserved
                    // part fit in 255 bytes. For example, 84 CJK characters (252 bytes) with
                    // ".jpeg" make 257, and one pass leaves 249 + 5 = 254.
                    while (length2 + lastIndexOf > 255) {
                        str = str.substring(0, str.length() - 1);
                        length2 = str.getBytes(StandardCharsets.UTF_8).length;
                    }
                    EditDialogFragment editDialogFragment = fileDetailsActivity.renameDialog;
                    int length3 = str.length();
                    // The trimmed text replaces the input with the cursor at its end, and the
                    // length-limit tip is shown.
                    editDialogFragment.binding4.dialogEdit.setText(str);
                    editDialogFragment.binding4.dialogEdit.setSelection(length3);
                    fileDetailsActivity.renameDialog.setErrorVisible(true);
                    fileDetailsActivity.renameDialog.binding4.dialogTips.setText(fileDetailsActivity.getString(R.string.tips_length_limited));
                    return;
                }
                fileDetailsActivity.renameDialog.setErrorVisible(false);
                return;
            }
            default: {
                CustomSearchView customSearchView = (CustomSearchView) this.target;
                // The clear icon shows only when there is text.
                customSearchView.clearIcon.setVisibility(charSequence.length() > 0 ? View.VISIBLE : View.GONE);
                // Every change, including clearing to empty, is forwarded to the search listener
                // as a String.
                customSearchView.searchListener.onTextChanged(charSequence.toString());
                return;
            }
        }
    }
}
