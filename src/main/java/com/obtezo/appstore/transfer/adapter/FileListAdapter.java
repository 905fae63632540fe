/*
 * Shows FileInfo entries either as grid cells or as list rows, chosen by layoutType. updateDatas
 * swaps in a new list and new sort settings, then redraws every item. onBindViewHolder never
 * reorders the list; it maps each display position through the sort index fields stored in each
 * FileInfo. Grid cells show name, date, size, icon and video duration. List rows highlight the
 * search keyword and join date and size. Both read selectModeLiveData to show a selection marker
 * and attach click and long-click listeners, though search-list rows get no long-click.
 */
package com.obtezo.appstore.transfer.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.RecyclerView;

import app.util.AppUtils;

import com.obtezo.appstore.lite.R;
import com.obtezo.appstore.transfer.databinding.GridFileListItemBinding;
import com.obtezo.appstore.transfer.databinding.ListFileListItemBinding;
import com.obtezo.appstore.transfer.databinding.VodeoTimeTipsBinding;

import listener.AppMappingRequester;
import app.ui.adapter.RestoreItemClickListener;

import java.util.ArrayList;
import java.util.List;

import app.log.UiUtils;

import app.filetransfer.FileType;
import app.filetransfer.SortType;

import model.FileInfo;

import app.update2.DebugLogUtil;

public class FileListAdapter extends RecyclerView.Adapter<FileListAdapter.MyViewHolder> {

    /**
     * The sort settings are stored here for onBindViewHolder's position mapping. A null list is
     * accepted and makes getItemCount report zero. A full redraw is used because every row's order
     * may change.
     */
    @SuppressLint("NotifyDataSetChanged")
    public final void updateDatas(List<FileInfo> data, SortType sortType, int subSortType) {
        this.sortType = sortType;
        this.sortOrder = subSortType;

        this.files = data;
        if (files == null) UiUtils.logInfo("[FileListAdapter][updateDatas]: no files to show!");
        else {
            UiUtils.logInfo("[FileListAdapter][updateDatas]: current ui should show " + files.size()+
                    " files, sortType = " + sortType + ", subSortType = " + com.obs.services.internal.CommonHelper.subSortTypeName(subSortType));
        }
        notifyDataSetChanged();
    }

    @Override
    public final int getItemCount() {
        return files != null ? files.size() : 0;
    }

    @Override
    public final int getItemViewType(int position) {
        // This branch is not reached in normal use, since getItemCount is 0 while files is null.
        if (files == null) return -1;
        // A layoutType of 2 gives view type 1 (grid); any other value gives 0 (list).
        return layoutType == 2 ? 1 : 0;
    }

    @NonNull
    @Override
    public final MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ViewDataBinding itemBinding;
        // Only type 1 inflates the grid layout; every other type, including -1, inflates the list
        // row.
        if (viewType == 1)
            itemBinding = DataBindingUtil.inflate(
                    LayoutInflater.from(parent.getContext()), R.layout.grid_file_list_item, parent, false);
        else
            itemBinding = DataBindingUtil.inflate(
                    LayoutInflater.from(parent.getContext()), R.layout.list_file_list_item, parent, false);
        // Holders get the adapter's own context, not the parent view's context.
        return new MyViewHolder(context, itemBinding);
    }

    @SuppressLint({"SetTextI18n", "NotifyDataSetChanged"})
    @Override
    public final void onBindViewHolder(@NonNull MyViewHolder holder, final int pos) {
        if (files == null) return;
        int position = pos;
        // map the displayed position to the data index for the current sort order
        if (sortType != null && sortOrder != 0) {
            if (sortType == SortType.NAME) {
                if (sortOrder == 1) {
                    // With sortOrder 1, display slot p shows the file whose index is stored in
                    // files[p].nameSortIndex. Any other nonzero order reads the mirrored slot
                    // count-1-p instead: with 3 files, slot 0 reads files[2]. Each index field
                    // must hold values from 0 to size-1, or files.get throws.
                    position = files.get(position).nameSortIndex;
                } else {
                    position = files.get(getItemCount() - 1 - position).nameSortIndex;
                }
            } else if (sortType == SortType.SIZE) {
                if (sortOrder == 1) {
                    position = files.get(position).sizeSortIndex;
                } else {
                    position = files.get(getItemCount() - 1 - position).sizeSortIndex;
                }
            } else if (sortType == SortType.TIME) {
                if (sortOrder == 1) {
                    position = files.get(position).timeSortIndex;
                } else {
                    position = files.get(getItemCount() - 1 - position).timeSortIndex;
                }
            } else if (sortType == SortType.TYPE) {
                // TYPE ignores the direction, so it uses only the direct mapping. A null sortType
                // or a sortOrder of 0 leaves positions unchanged.
                position = files.get(position).typeSortIndex;
            }
        }
        FileInfo fileInfo = files.get(position);
        // A null entry returns early, so a recycled holder keeps showing its previous content.
        if (fileInfo == null) return;
        int viewType = holder.getItemViewType();
        if (viewType == 1) {
            GridFileListItemBinding binding = (GridFileListItemBinding) holder.binding;
            //文件名称
            binding.fileName.setText(fileInfo.name);
            //文件修改时间
            String modifiedTime = AppUtils.formatDate(holder.context, fileInfo.modifiedTime);
            binding.fileTime.setText(modifiedTime);
            //文件大小
            String fileSizeString = DebugLogUtil.formatFileSize(fileInfo.size);
            binding.fileSize.setText(fileSizeString);
            //文件图标
            DebugLogUtil.setFileIcon(holder.context, binding.fileIcon, fileInfo, 2);
            //显示视频时长
            VodeoTimeTipsBinding subBinding = binding.videoTips;
            subBinding.getRoot().setVisibility(fileInfo.fileType == FileType.VIDEO ? View.VISIBLE : View.GONE);
            long value = fileInfo.duration;
            // The duration is divided by 1000, rounding up below 1000 and down from 1000 on. So
            // 400 becomes 1 and shows "00:01", 61500 becomes 61 and shows "01:01", and 0 shows
            // "00:00".
            if (value < 1000)
                value = (int) Math.ceil(fileInfo.duration / 1000.00);
            else
                value = (int) Math.floor(fileInfo.duration / 1000.00);
            // Hours appear only when at least one is present: 3725 splits into 1, 2 and 5 and
            // shows "01:02:05".
            int hour = (int) value / 3600;
            int minute = (int) (value % 3600) / 60;
            int second = (int) (value % 3600) % 60;
            String durationStr;
            if (hour > 0) durationStr = String.format("%02d:%02d:%02d", hour, minute, second);
            else durationStr = String.format("%02d:%02d", minute, second);
            subBinding.textView.setText(durationStr);
            //选中
            boolean isMultiSelectActive = Boolean.TRUE.equals(selectModeLiveData.getValue());
            View selectView = binding.checkBox;
            selectView.setVisibility(isMultiSelectActive ? View.VISIBLE : View.GONE);
            selectView.setSelected(fileInfo.selected);
            //点击事件
            binding.getRoot().setOnClickListener(new RestoreItemClickListener(holder, fileInfo, 2, binding));
            //长按事件
            holder.binding.getRoot().setOnLongClickListener(new AppMappingRequester(holder, fileInfo, binding, 1));
        } else {
            ListFileListItemBinding binding = (ListFileListItemBinding) holder.binding;
            //文件名称
            String value = fileInfo.name, key = value.toLowerCase();
            // Matching ignores case and colors only the first occurrence. For name "Report.PDF"
            // and keyword "pdf", start is 7 and end is 10.
            if (searchKeyword == null || searchKeyword.isEmpty() || !key.contains(searchKeyword.toLowerCase())) {
                binding.fileName.setText(value);
            } else {
                SpannableStringBuilder builder = new SpannableStringBuilder(value);
                int start = key.indexOf(searchKeyword.toLowerCase());
                int end = start + searchKeyword.length();
                int color = Color.parseColor("#FF0A59F7");
                builder.setSpan(new ForegroundColorSpan(color), start, end, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                binding.fileName.setText(builder);
            }
            //文件修改时间和文件大小
            value = TextUtils.isEmpty(AppUtils.formatDate(holder.context, fileInfo.modifiedTime)) ? holder.context.getString(R.string.file_time_unknow) : AppUtils.formatDate(holder.context, fileInfo.modifiedTime);
            value = holder.context.getString(R.string.file_time_and_size_format, value, DebugLogUtil.formatFileSize(fileInfo.size));
            binding.fileTime.setText(value);
            //文件图标
            DebugLogUtil.setFileIcon(holder.context, binding.fileIcon, fileInfo, 1);
            //显示视频时长
            binding.videoTips.setVisibility(fileInfo.fileType == FileType.VIDEO ? View.VISIBLE : View.GONE);
            //选中
            boolean isMultiSelectActive = Boolean.TRUE.equals(selectModeLiveData.getValue());
            View selectView = binding.coverIcon;
            selectView.setVisibility(isMultiSelectActive ? View.VISIBLE : View.GONE);
            selectView.setSelected(fileInfo.selected);
            //点击事件
            binding.getRoot().setOnClickListener(new RestoreItemClickListener(holder, fileInfo, 3, binding));
            //长按事件
            if (!isSearchList) {
                holder.binding.getRoot().setOnLongClickListener(new AppMappingRequester(holder, fileInfo, binding, 2));
            }
        }
    }

    public final Context context;
    /**
     * Starts empty; updateDatas may replace it with null.
     */
    public List<FileInfo> files = new ArrayList<>();
    public String searchKeyword;
    public final MutableLiveData selectedFileLiveData = new MutableLiveData<>();
    public final MutableLiveData selectModeLiveData = new MutableLiveData<>();
    public final boolean isSearchList;

    @SuppressLint("NotifyDataSetChanged")
    public FileListAdapter(Context context, boolean isSearchList) {
        this.context = context;
        new ArrayList<>();
        this.isSearchList = isSearchList;
    }
    /**
     * Read by getItemViewType each time: 2 selects grid cells, and every other value selects list
     * rows.
     */
    public int layoutType;
    /**
     * onBindViewHolder casts the binding to the grid or list binding type according to the
     * holder's view type.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {

        public final ViewDataBinding binding;
        public final Context context;
        public final FileListAdapter adapter = FileListAdapter.this;

        public MyViewHolder(Context context, ViewDataBinding binding) {
            super(binding.getRoot());
            this.context = context;
            this.binding = binding;
        }
    }
    /**
     * Set only by updateDatas. sortOrder 0 disables mapping, 1 reads the index directly, and any
     * other value reads mirrored slots.
     */
    public SortType sortType;
    public int sortOrder;
}
