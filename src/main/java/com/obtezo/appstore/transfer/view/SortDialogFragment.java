/*
 * Shows four sort rows and saves the one the user taps. onBindDialog reads the saved order and
 * direction through MyViewModel and marks the current row with its arrow. Each row's click works
 * out the new direction, writes both values, tells sortListener and closes the dialog. ITEMS and
 * the four row bindings are paired by index, so their orders must match.
 */
package com.obtezo.appstore.transfer.view;

import android.view.LayoutInflater;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.obtezo.appstore.transfer.base.BaseDialogFragment;
import com.obtezo.appstore.transfer.databinding.SortDialogLayoutBinding;
import com.obtezo.appstore.transfer.databinding.SortItemLayoutBinding;
import com.obtezo.appstore.transfer.viewmodel.MyViewModel;

import app.context.AppContextHolder;
import app.filetransfer.SortEventListener;
import app.filetransfer.SortType;

/**
 * Lets the user pick the file order: time, name, size or type. Picking the current order again
 * flips it between ascending and descending. The choice is saved ("sort_type" and
 * "sub_sort_type" of FileTransPreferences, as MyViewModel reads them) and reported to
 * {@link #sortListener}.
 */
public class SortDialogFragment extends BaseDialogFragment {
    /**
     * Row i shows ITEMS[i]; this order only decides where each type appears in the dialog.
     */
    private static final SortType[] ITEMS = {SortType.TIME, SortType.NAME, SortType.SIZE, SortType.TYPE};

    public SortEventListener sortListener;
    public SortDialogLayoutBinding binding5;

    @Override
    public ViewDataBinding createBinding() {
        binding5 = SortDialogLayoutBinding.inflate(LayoutInflater.from(requireActivity()));
        return binding5;
    }

    @Override
    public void onBindDialog(ViewDataBinding binding) {
        SortItemLayoutBinding[] rows = {binding5.item1, binding5.item2, binding5.item3, binding5.item4};
        SortType current = MyViewModel.loadSortType(requireActivity());
        int subSort = MyViewModel.loadSubSortType(requireActivity());
        for (int i = 0; i < rows.length; i++) {
            SortType type = ITEMS[i];
            SortItemLayoutBinding row = rows[i];
            row.setText(MyViewModel.getSortName(requireActivity(), type));
            if (type == current) {
                row.imageView.setImageDrawable(MyViewModel.getSortArrowDrawable(requireActivity(), type, subSort));
                row.imageView.setVisibility(View.VISIBLE);
            } else {
                // INVISIBLE keeps the arrow's space, so the text sits in the same place in every
                // row.
                row.imageView.setVisibility(View.INVISIBLE);
            }
            row.getRoot().setOnClickListener(v -> {
                // sub sort 1 ascending, 2 descending; stored as its index (value - 1)
                int newSubSort = type == current ? (subSort == 1 ? 2 : 1) : 2;
                // editor is used only after init has been called with the preferences name.
                AppContextHolder.init(requireActivity(), "FileTransPreferences");
                // sort_type is stored as the enum's ordinal, so the order of SortType's constants
                // fixes what a saved value means.
                AppContextHolder.editor.putInt("sort_type", type.ordinal())
                        .putInt("sub_sort_type", newSubSort - 1).apply();
                if (sortListener != null) {
                    sortListener.onSortEventChanged(type);
                }
                dismiss();
            });
        }
    }
}
