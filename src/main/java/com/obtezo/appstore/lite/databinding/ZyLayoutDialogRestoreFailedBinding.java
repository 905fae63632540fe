/*
 * Wraps the zy_layout_dialog_restore_failed layout. Unlike the other bindings in these files, it
 * exposes its children as public final fields: content, dialogContainer, icon and a nested
 * double-button binding. inflate builds the tree and passes it to bind. bind casts the root to
 * ConstraintLayout, looks up four children in order, binds the included button view through
 * ZyViewCommDoubleButtonsBinding.bind, and passes everything to the private constructor.
 */
package com.obtezo.appstore.lite.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obtezo.appstore.lite.R;
import com.obtezo.appstore.lite.corelib.widgets.TypefaceTextView;

public final class ZyLayoutDialogRestoreFailedBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Field names differ from their ids: content comes from tv_content and icon from iv_icon.
     */
    @NonNull
    public final TypefaceTextView content;

    @NonNull
    public final ConstraintLayout dialogContainer;

    /**
     * Holds the binding built from the view found under double_option_buttons, not that view
     * itself.
     */
    @NonNull
    public final ZyViewCommDoubleButtonsBinding doubleOptionButtons;

    @NonNull
    public final AppCompatImageView icon;

    /**
     * When called from bind, every argument is non-null, because each lookup is checked before
     * this call.
     */
    private ZyLayoutDialogRestoreFailedBinding(@NonNull ConstraintLayout rootView,
            @NonNull TypefaceTextView content, @NonNull ConstraintLayout dialogContainer,
            @NonNull ZyViewCommDoubleButtonsBinding doubleOptionButtons,
            @NonNull AppCompatImageView icon) {
        this.rootView = rootView;
        this.content = content;
        this.dialogContainer = dialogContainer;
        this.doubleOptionButtons = doubleOptionButtons;
        this.icon = icon;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static ZyLayoutDialogRestoreFailedBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ZyLayoutDialogRestoreFailedBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // parent only shapes the root's layout params. The inflater never attaches here, so bind
        // receives this layout's root.
        View root = inflater.inflate(R.layout.zy_layout_dialog_restore_failed, parent, false);
        if (attachToParent) {
            // A null parent with attachToParent true throws NullPointerException. The view is
            // added before bind, so it stays in parent if bind throws.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ZyLayoutDialogRestoreFailedBinding bind(@NonNull View rootView) {
        // The cast runs before any lookup, so a root of another type fails with ClassCastException
        // even when children are also missing.
        ConstraintLayout root = (ConstraintLayout) rootView;
        // id holds the view reported when a required child is missing.
        int id;
        missingId: {
            id = R.id.dialog_container;
            ConstraintLayout dialogContainer = ViewBindings.findChildViewById(rootView, id);
            if (dialogContainer == null) {
                break missingId;
            }

            // The include is found as a plain View, and its binding is built on the next line.
            id = R.id.double_option_buttons;
            View doubleOptionButtons = ViewBindings.findChildViewById(rootView, id);
            if (doubleOptionButtons == null) {
                break missingId;
            }
            ZyViewCommDoubleButtonsBinding binddoubleOptionButtons = ZyViewCommDoubleButtonsBinding.bind(doubleOptionButtons);

            id = R.id.iv_icon;
            AppCompatImageView icon = ViewBindings.findChildViewById(rootView, id);
            if (icon == null) {
                break missingId;
            }

            id = R.id.tv_content;
            TypefaceTextView content = ViewBindings.findChildViewById(rootView, id);
            if (content == null) {
                break missingId;
            }

            // Arguments follow the constructor's order (root, content, dialogContainer, buttons
            // binding, icon), not the lookup order.
            return new ZyLayoutDialogRestoreFailedBinding(root, content,
                    dialogContainer, binddoubleOptionButtons, icon);
        }
        // id holds the last id assigned before the break, so a missing tv_content gives a message
        // ending in ":id/tv_content".
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
