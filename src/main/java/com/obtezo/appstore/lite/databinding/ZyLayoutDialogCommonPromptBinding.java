/*
 * Binds the common prompt dialog layout. It exposes the dialog container, title and content text,
 * and both a double-button row and a single-button row, each through its own binding class.
 * inflate builds the tree from the layout resource and passes it to bind. bind looks up each
 * required ID in turn and either builds the holder or throws, naming the first missing ID. Both
 * button rows are required lookups, so the layout must contain both at once.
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
import com.obtezo.appstore.lite.corelib.widgets.MaxHeightScrollView;
import com.obtezo.appstore.lite.corelib.widgets.TypefaceTextView;

public final class ZyLayoutDialogCommonPromptBinding implements ViewBinding {
    /**
     * Root of the inflated tree; getRoot returns it.
     */
    @NonNull
    public final ConstraintLayout rootView;

    /**
     * Container child found under dialog_container, separate from the root.
     */
    @NonNull
    public final ConstraintLayout dialogContainer;

    /**
     * Nested binding created from the double_option_buttons subtree.
     */
    @NonNull
    public final ZyViewCommDoubleButtonsBinding doubleOptionButtons;

    /**
     * Nested binding created from the single_option_button subtree.
     */
    @NonNull
    public final ZyViewCommSingleButtonBinding singleOptionButton;

    @NonNull
    public final TypefaceTextView tvContent;

    @NonNull
    public final TypefaceTextView tvTitle;

    /**
     * Assigns the references without any lookup. Values passed in directly are not checked against
     * the layout.
     */
    public ZyLayoutDialogCommonPromptBinding(@NonNull ConstraintLayout rootView,
            @NonNull ConstraintLayout dialogContainer,
            @NonNull ZyViewCommDoubleButtonsBinding doubleOptionButtons,
            @NonNull ZyViewCommSingleButtonBinding singleOptionButton,
            @NonNull TypefaceTextView tvContent, @NonNull TypefaceTextView tvTitle) {
        this.rootView = rootView;
        this.dialogContainer = dialogContainer;
        this.doubleOptionButtons = doubleOptionButtons;
        this.singleOptionButton = singleOptionButton;
        this.tvContent = tvContent;
        this.tvTitle = tvTitle;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }

    @NonNull
    public static ZyLayoutDialogCommonPromptBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent is given, so the root is neither attached nor given container layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ZyLayoutDialogCommonPromptBinding inflate(@NonNull LayoutInflater inflater,
                                                @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing the parent with attach set to false supplies layout params while leaving the add
        // to the following lines; attachToParent true needs a non-null parent.
        View root = inflater.inflate(R.layout.zy_layout_dialog_common_prompt, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // Lookups happen after the add, so a failure leaves the root attached to parent.
        return bind(root);
    }

    @NonNull
    public static ZyLayoutDialogCommonPromptBinding bind(@NonNull View rootView) {
        // Every required child must be present; otherwise the first missing ID is reported.
        int id;
        missingId: {
            // The cast runs before any lookup, so a root that is not a ConstraintLayout throws
            // ClassCastException before any ID is checked.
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
            // The nested bind runs before single_option_button is looked up.
            ZyViewCommDoubleButtonsBinding binding_doubleOptionButtons = ZyViewCommDoubleButtonsBinding.bind(doubleOptionButtons);

            id = R.id.single_option_button;
            View singleOptionButton = ViewBindings.findChildViewById(rootView, id);
            if (singleOptionButton == null) {
                break missingId;
            }
            // The single-button binding is made before sv is checked.
            ZyViewCommSingleButtonBinding binding_singleOptionButton = ZyViewCommSingleButtonBinding.bind(singleOptionButton);

            // sv must be present, though it is not passed to the constructor.
            id = R.id.sv;
            MaxHeightScrollView sv = ViewBindings.findChildViewById(rootView, id);
            if (sv == null) {
                break missingId;
            }

            id = R.id.tv_content;
            TypefaceTextView tvContent = ViewBindings.findChildViewById(rootView, id);
            if (tvContent == null) {
                break missingId;
            }

            id = R.id.tv_title;
            TypefaceTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            // The holder receives the nested bindings rather than the raw button views.
            return new ZyLayoutDialogCommonPromptBinding(layout, dialogContainer,
                    binding_doubleOptionButtons, binding_singleOptionButton, tvContent, tvTitle);
        }
        // id names the lookup that returned null. For example, with everything present but
        // tv_title, the message names tv_title.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
