/*
 * Fills a details dialog from a FileInfo passed in its arguments. createBinding inflates the
 * layout and keeps it in binding2. onBindDialog then writes into binding2, not into its parameter,
 * so it relies on createBinding having run first. If the arguments or the FileInfo are missing,
 * only the title is set.
 */
package com.obtezo.appstore.transfer.view;

import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.databinding.ViewDataBinding;

import com.obtezo.appstore.lite.R;
import com.obtezo.appstore.transfer.base.BaseDialogFragment;
import com.obtezo.appstore.transfer.databinding.ContentDialogBinding;

import app.callbacks.MultiClickHandler;
import app.update2.DebugLogUtil;
import app.util.AppUtils;
import model.FileInfo;

/** Shows a file's name, path, size, time and type (argument "file_info"). */
public class ContentDialogFragment extends BaseDialogFragment {
    public ContentDialogBinding binding2;

    @Override
    public ViewDataBinding createBinding() {
        binding2 = ContentDialogBinding.inflate(LayoutInflater.from(requireActivity()));
        return binding2;
    }

    @Override
    public void onBindDialog(ViewDataBinding binding) {
        Bundle args = getArguments();
        FileInfo fileInfo = args != null ? (FileInfo) args.getSerializable("file_info") : null;
        binding2.tvDialogTitle.setText(R.string.transfer_details_title);
        if (fileInfo != null) {
            binding2.tvFileName.setText(fileInfo.name);
            binding2.tvFilePath.setText(fileInfo.path);
            // Only size and time are formatted: the size by DebugLogUtil.formatFileSize and the
            // time by AppUtils.formatDate with the activity. Name, path and type are shown as
            // stored.
            binding2.tvFileSize.setText(DebugLogUtil.formatFileSize(fileInfo.size));
            binding2.tvFileTime.setText(AppUtils.formatDate(requireActivity(), fileInfo.modifiedTime));
            binding2.tvFileType.setText(fileInfo.mimeType);
        }
        binding2.getRoot().setOnClickListener(new MultiClickHandler(this, 12));
    }
}
