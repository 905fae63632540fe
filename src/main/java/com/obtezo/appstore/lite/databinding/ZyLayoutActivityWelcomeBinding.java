/*
 * Binds the welcome layout and exposes only its root ConstraintLayout. inflate builds the tree
 * from the layout resource and passes it to bind. bind checks the checkbox, dialog container,
 * double-button row, content container, scroll view, content text and title in that order, and
 * fails on the first one missing. None of the checked children is kept as a field.
 */
package com.obtezo.appstore.lite.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obtezo.appstore.lite.R;
import com.obtezo.appstore.lite.corelib.widgets.MaxHeightScrollView;
import com.obtezo.appstore.lite.corelib.widgets.TypefaceTextView;

public final class ZyLayoutActivityWelcomeBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    /**
     * Holds the root only; no child check happens here.
     */
    public ZyLayoutActivityWelcomeBinding(@NonNull ConstraintLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }

    @NonNull
    public static ZyLayoutActivityWelcomeBinding inflate(@NonNull LayoutInflater inflater) {
        // Without a parent, the root is neither given container layout params nor attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ZyLayoutActivityWelcomeBinding inflate(@NonNull LayoutInflater inflater,
                                                @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent supplies layout params while attach is left to the next step, so a true
        // attachToParent needs a non-null parent.
        View root = inflater.inflate(R.layout.zy_layout_activity_welcome, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // Checks run after any attachment, so a failure still leaves the root added to parent.
        return bind(root);
    }

    @NonNull
    public static ZyLayoutActivityWelcomeBinding bind(@NonNull View rootView) {
        // Every required child must be present; otherwise the first missing ID is reported.
        int id;
        // id is set before each lookup, so a break reports the first absent ID. For example, if
        // every child is found except tv_title, the message names tv_title.
        missingId: {
            id = R.id.cb_dialog_auto_install;
            CheckBox cbDialogAutoInstall = ViewBindings.findChildViewById(rootView, id);
            if (cbDialogAutoInstall == null) {
                break missingId;
            }

            // The cast follows the checkbox check. If the checkbox is found but the root is not a
            // ConstraintLayout, a ClassCastException is thrown here rather than the missing-ID
            // error.
            ConstraintLayout layout = (ConstraintLayout) rootView;

            id = R.id.dialog_container;
            ConstraintLayout dialogContainer = ViewBindings.findChildViewById(rootView, id);
            if (dialogContainer == null) {
                break missingId;
            }

            id = R.id.double_option_buttons;
            View doubleOptionButtons = ViewBindings.findChildViewById(rootView, id);
            if (doubleOptionButtons == null) {
                break missingId;
            }
            // The nested bind runs on the button-row subtree before ll_content is looked up.
            ZyViewCommDoubleButtonsBinding binding_doubleOptionButtons = ZyViewCommDoubleButtonsBinding.bind(doubleOptionButtons);

            id = R.id.ll_content;
            LinearLayout llContent = ViewBindings.findChildViewById(rootView, id);
            if (llContent == null) {
                break missingId;
            }

            id = R.id.sv_selfupdate_dialog_content;
            MaxHeightScrollView svSelfupdateDialogContent = ViewBindings.findChildViewById(rootView, id);
            if (svSelfupdateDialogContent == null) {
                break missingId;
            }

            id = R.id.tv_content;
            TextView tvContent = ViewBindings.findChildViewById(rootView, id);
            if (tvContent == null) {
                break missingId;
            }

            id = R.id.tv_title;
            TypefaceTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            // Only the root reaches the holder; the lookups above decide whether this line is
            // reached at all.
            return new ZyLayoutActivityWelcomeBinding(layout);
        }
        // id still holds the ID whose lookup returned null.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
