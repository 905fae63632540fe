/*
 * Inflates three tabs into this frame and turns a tap on one of them into a FileType. A tap
 * changes neither currentTab nor the binding; it only reaches host, and a tap before host is set
 * is ignored.
 */
package com.obtezo.appstore.transfer.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.obtezo.appstore.transfer.databinding.TabsViewBinding;

import app.filetransfer.FileType;

/**
 * The photo, video and file tabs of the file list (layout tabs_view). The list screen marks the
 * selected tab through {@link #binding} and keeps the shown kind in {@link #currentTab}; a tap on
 * a tab tells {@link #host} the kind picked.
 */
public class CustomTabLayout extends FrameLayout {
    public final TabsViewBinding binding;
    public FileType currentTab;
    /** The list screen's handler, set by FileListActivity. */
    public OnTabSelectedListener host;

    /** Told the kind of file whose tab the user tapped. */
    public interface OnTabSelectedListener {
        void onTabSelected(FileType fileType);
    }

    public CustomTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Passing this with true attaches the inflated tabs to this frame at once, so nothing else
        // has to add them.
        binding = TabsViewBinding.inflate(LayoutInflater.from(context), this, true);
        binding.tabImage.setOnClickListener(v -> select(FileType.IMAGE));
        binding.tabVideo.setOnClickListener(v -> select(FileType.VIDEO));
        binding.tabFile.setOnClickListener(v -> select(FileType.DOC));
    }

    /**
     * Taps on the tab already shown are forwarded too; host decides whether anything changes.
     */
    private void select(FileType fileType) {
        if (host != null) {
            host.onTabSelected(fileType);
        }
    }
}
