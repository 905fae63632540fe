/*
 * Template for data-binding dialogs. Subclasses supply a layout through createBinding and fill it
 * in onBindDialog. onCreateDialog wraps the binding root in a plain Dialog, makes any
 * dialog_cancel view dismiss it, and applies AppUtils2.setDialogWindowStyle. When createBinding
 * returns null, the stock DialogFragment dialog is used instead and no styling is applied, even
 * after a configuration change. The viewModel is set in onCreate, which runs before
 * onCreateDialog, so onBindDialog can use it.
 */
package com.obtezo.appstore.transfer.base;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;

import app.util.AppUtils2;

import com.obtezo.appstore.lite.R;

import com.obtezo.appstore.transfer.viewmodel.MyViewModel;

@SuppressLint("RestrictedApi")
public class BaseDialogFragment extends DialogFragment {

    /**
     * The default null makes onCreateDialog fall back to super.onCreateDialog.
     */
    public ViewDataBinding createBinding() {
        return null;
    }

    /**
     * Runs after the content view is set, but before the cancel wiring and window styling.
     */
    public void onBindDialog(ViewDataBinding binding) {
    }

    public MyViewModel viewModel;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Scoped to the host activity, so every fragment of that activity and the activity itself
        // share one MyViewModel instance.
        viewModel = new ViewModelProvider(requireActivity()).get(MyViewModel.class);
    }

    public Dialog dialog;

    @NonNull
    @Override
    public final Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        binding = createBinding();
        if (binding != null) {
            dialog = new Dialog(requireActivity());
            dialog.setContentView(binding.getRoot());

            onBindDialog(binding);
            // The cancel view is optional; layouts without dialog_cancel simply get no dismiss
            // handler.
            View cancel = binding.getRoot().findViewById(R.id.dialog_cancel);
            if (cancel != null) cancel.setOnClickListener(v -> dismiss());

            FragmentActivity activity = requireActivity();
            binding.getRoot();
            // Styling comes after setContentView, once the dialog has its content.
            AppUtils2.setDialogWindowStyle(activity, dialog);
            return dialog;
        }
        return super.onCreateDialog(savedInstanceState);
    }

    @Override
    public final Dialog getDialog() {
        // Returns the field set in onCreateDialog, or the default dialog when createBinding returned null.
        return dialog != null ? dialog : super.getDialog();
    }

    @Override
    public final void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // requireActivity is called before the binding check, so it throws if the fragment is
        // detached, even for the default dialog.
        FragmentActivity activity = requireActivity();
        // Reapplies window styling after rotation or resize. It only applies when createBinding
        // returned non-null.
        if (binding == null) return;
        binding.getRoot();
        AppUtils2.setDialogWindowStyle(activity, dialog);
    }

    /**
     * Stays null until onCreateDialog, and also when createBinding returned null.
     */
    public ViewDataBinding binding;

}
