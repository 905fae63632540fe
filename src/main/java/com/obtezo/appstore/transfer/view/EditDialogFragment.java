/*
 * Fills a rename dialog from a FileInfo in its arguments. textWatcher and renameListener are read
 * when onBindDialog runs, so they only take effect if set before then. setErrorVisible hides the
 * tips line at the start and is public, so it can be called again from outside to show it.
 */
package com.obtezo.appstore.transfer.view;

import android.os.Bundle;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.obtezo.appstore.lite.R;
import com.obtezo.appstore.transfer.base.BaseDialogFragment;
import com.obtezo.appstore.transfer.databinding.CustomEditDialogBinding;

import model.FileInfo;

/**
 * Renames a file (argument "file_info"): the field starts with the name without its extension,
 * {@link #textWatcher} checks what is typed, OK hands the new name to {@link #renameListener}.
 */
public class EditDialogFragment extends BaseDialogFragment {
    /** Gets the name the user confirmed, without the extension. */
    public interface RenameListener {
        void onRename(FileInfo fileInfo, String newName);
    }

    public TextWatcher textWatcher;
    public RenameListener renameListener;
    public CustomEditDialogBinding binding4;

    @Override
    public ViewDataBinding createBinding() {
        binding4 = CustomEditDialogBinding.inflate(LayoutInflater.from(requireActivity()));
        return binding4;
    }

    @Override
    public void onBindDialog(ViewDataBinding binding) {
        Bundle args = getArguments();
        FileInfo fileInfo = args != null ? (FileInfo) args.getSerializable("file_info") : null;
        binding4.dialogTitle.setText(R.string.transfer_rename_title);
        String name = fileInfo != null && fileInfo.name != null ? fileInfo.name : "";
        // Only a dot after the first character marks an extension. "photo.jpg" gives "photo",
        // "a.b.c" gives "a.b", and ".nomedia" is kept whole because its dot is at 0.
        int dot = name.lastIndexOf('.');
        binding4.dialogEdit.setText(dot > 0 ? name.substring(0, dot) : name);
        // Puts the cursor after the prefilled name.
        binding4.dialogEdit.setSelection(binding4.dialogEdit.getText().length());
        setErrorVisible(false);
        if (textWatcher != null) {
            binding4.dialogEdit.addTextChangedListener(textWatcher);
        }
        binding4.dialogOk.setOnClickListener(v -> {
            String newName = binding4.dialogEdit.getText().toString().trim();
            // Blank or space-only input keeps the dialog open and calls nothing.
            if (newName.isEmpty()) {
                return;
            }
            if (renameListener != null && fileInfo != null) {
                renameListener.onRename(fileInfo, newName);
            }
            // Also reached when fileInfo is null; the dialog then closes without telling the
            // listener.
            dismiss();
        });
    }

    public void setErrorVisible(boolean visible) {
        binding4.dialogTips.setVisibility(visible ? View.VISIBLE : View.GONE);
    }
}
