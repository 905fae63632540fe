/*
 * Binds the delete-APK dialog layout to its root, its dialog container, a double-button row
 * wrapped by its own binding class, and the content text. inflate creates the tree from the layout
 * resource and passes it to bind. bind checks dialog_container, double_option_buttons and
 * tv_content in that order and throws on the first one that is absent. Every child that bind
 * checks is also exposed as a field.
 */
package com.obtezo.appstore.lite.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obtezo.appstore.lite.R;
import com.obtezo.appstore.lite.corelib.widgets.TypefaceTextView;

public final class ZyLayoutDialogDeleteApkBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    /**
     * Container found under dialog_container, distinct from the root.
     */
    @NonNull
    public final ConstraintLayout dialogContainer;

    /**
     * Nested binding built from the double_option_buttons subtree.
     */
    @NonNull
    public final ZyViewCommDoubleButtonsBinding doubleOptionButtons;

    @NonNull
    public final TypefaceTextView tvContent;

    /**
     * Stores the references only; values passed in directly are not checked against the layout.
     */
    public ZyLayoutDialogDeleteApkBinding(@NonNull ConstraintLayout rootView,
            @NonNull ConstraintLayout dialogContainer,
            @NonNull ZyViewCommDoubleButtonsBinding doubleOptionButtons,
            @NonNull TypefaceTextView tvContent) {
        this.rootView = rootView;
        this.dialogContainer = dialogContainer;
        this.doubleOptionButtons = doubleOptionButtons;
        this.tvContent = tvContent;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }

    @NonNull
    public static ZyLayoutDialogDeleteApkBinding inflate(@NonNull LayoutInflater inflater) {
        // Without a parent, the root is not attached and gets no container layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ZyLayoutDialogDeleteApkBinding inflate(@NonNull LayoutInflater inflater,
                                                @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent supplies layout params while attach happens below, so attachToParent true
        // requires a non-null parent.
        View root = inflater.inflate(R.layout.zy_layout_dialog_delete_apk, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // bind runs after any add, so a missing child throws with the root already attached.
        return bind(root);
    }

    @NonNull
    public static ZyLayoutDialogDeleteApkBinding bind(@NonNull View rootView) {
        // Every required child must be present; otherwise the first missing ID is reported.
        int id;
        missingId: {
            // The root is cast before any lookup, so a wrong root type throws ClassCastException
            // before any ID is checked.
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
            // The nested bind completes before tv_content is looked up.
            ZyViewCommDoubleButtonsBinding binding_doubleOptionButtons = ZyViewCommDoubleButtonsBinding.bind(doubleOptionButtons);

            id = R.id.tv_content;
            TypefaceTextView tvContent = ViewBindings.findChildViewById(rootView, id);
            if (tvContent == null) {
                break missingId;
            }

            return new ZyLayoutDialogDeleteApkBinding(layout, dialogContainer,
                    binding_doubleOptionButtons, tvContent);
        }
        // id holds the ID of the failed lookup. For example, if dialog_container is found but
        // double_option_buttons is not, the message names double_option_buttons.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
