/*
 * Fills a shared confirm layout in one of two modes, chosen by its arguments. With a file list it
 * shows the title and a message that counts the files. Without one it hides the title and takes
 * the text from the "dialog_content" resource id. Either way OK passes the list, or null, to
 * callback when callback is set.
 */
package com.obtezo.appstore.transfer.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.obtezo.appstore.lite.R;
import com.obtezo.appstore.transfer.base.BaseDialogFragment;
import com.obtezo.appstore.transfer.databinding.CommonDialogViewBinding;

import java.util.ArrayList;

import listener.DeleteListener;

/**
 * Asks before files are deleted (argument "key_file_info", the list) and hands the list to
 * {@link #callback} on OK. With "dialog_content" (a string resource) instead it is a plain prompt
 * whose OK calls the callback with no list.
 */
public class DeleteDialogFragment extends BaseDialogFragment {
    public DeleteListener callback;
    public CommonDialogViewBinding binding3;

    @Override
    public ViewDataBinding createBinding() {
        binding3 = CommonDialogViewBinding.inflate(LayoutInflater.from(requireActivity()));
        return binding3;
    }

    @Override
    public void onBindDialog(ViewDataBinding binding) {
        Bundle args = getArguments();
        ArrayList files = args != null ? (ArrayList) args.getSerializable("key_file_info") : null;
        if (files != null) {
            binding3.dialogTitle.setText(R.string.transfer_delete_title);
            // The file count fills the message's format argument, so three files give the message
            // with 3 in it.
            binding3.dialogContent.setText(getString(R.string.transfer_delete_message, files.size()));
        } else {
            binding3.dialogTitle.setVisibility(View.GONE);
            // getInt yields 0 when the key is absent, so a missing or zero id leaves the layout's
            // own text.
            if (args != null && args.getInt("dialog_content") != 0) {
                binding3.dialogContent.setText(args.getInt("dialog_content"));
            }
        }
        binding3.dialogOk.setOnClickListener(v -> {
            if (callback != null) {
                callback.onDeleteResult(files);
            }
            // A delete keeps the dialog up to show its progress; the caller closes it.
            if (files == null) {
                dismiss();
            }
        });
    }
}
