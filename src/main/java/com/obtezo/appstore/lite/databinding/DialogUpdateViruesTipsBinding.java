/*
 * Wraps the views of the dialog_update_virues_tips layout in typed fields so callers avoid
 * repeated lookups. Both inflate methods inflate the layout and then call bind; bind can also be
 * called on a root that is already inflated. bind checks the required children in a fixed order
 * and throws on the first one that is absent. Otherwise it returns an instance that holds the
 * root, the checkbox, the inner container and a nested binding for the two-button row.
 */
package com.obtezo.appstore.lite.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obtezo.appstore.lite.R;
import com.obtezo.appstore.lite.corelib.widgets.MaxHeightScrollView;
import com.obtezo.appstore.lite.corelib.widgets.TypefaceTextView;

/**
 * Every field is final and set once by the constructor, and bind calls the constructor only after
 * every lookup has succeeded, so no field of a returned instance is ever null.
 */
public final class DialogUpdateViruesTipsBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootLayout;

    @NonNull
    public final CheckBox cbDialogReport;

    @NonNull
    public final ConstraintLayout dialogContainer;

    /**
     * This field holds a binding for the included button row, not a raw view, so the row's own
     * children are reached through it.
     */
    @NonNull
    public final ZyViewCommDoubleButtonsBinding doubleOptionButtons;

    public DialogUpdateViruesTipsBinding(@NonNull ConstraintLayout rootLayout,
                                         @NonNull CheckBox cbDialogReport,
                                         @NonNull ConstraintLayout dialogContainer,
                                         @NonNull ZyViewCommDoubleButtonsBinding doubleOptionButtons) {
        this.rootLayout = rootLayout;
        this.cbDialogReport = cbDialogReport;
        this.dialogContainer = dialogContainer;
        this.doubleOptionButtons = doubleOptionButtons;
    }

    @Override
    @NonNull
    public final View getRoot() {
        // This is the same object bind received, cast to ConstraintLayout.
        return rootLayout;
    }

    @NonNull
    public static DialogUpdateViruesTipsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogUpdateViruesTipsBinding inflate(@NonNull LayoutInflater inflater,
                                                        @Nullable ViewGroup parent,
                                                        boolean attachToParent) {
        // Passing parent lets the inflater build layout params from it, while false stops it from
        // attaching the view. With attachToRoot set to true, inflate would return the parent
        // instead of the new root, so the view is added by hand below.
        View root = inflater.inflate(R.layout.dialog_update_virues_tips, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogUpdateViruesTipsBinding bind(@NonNull View rootView) {
        // id always holds the ID of the lookup in progress. When a break leaves the labelled
        // block, it still names the view that was missing.
        int id;
        missingId:
        {
            id = R.id.cb_dialog_report;
            CheckBox cbDialogReport = ViewBindings.findChildViewById(rootView, id);
            if (cbDialogReport == null) {
                break missingId;
            }

            // The views under cl, sv, tv_content and tv_title only have to be present for bind to
            // succeed, and the returned instance holds no reference to them.
            id = R.id.cl;
            ConstraintLayout cl = ViewBindings.findChildViewById(rootView, id);
            if (cl == null) {
                break missingId;
            }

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
            // The nested bind runs only after the included root has been found, so its own lookups
            // start from that subtree.
            ZyViewCommDoubleButtonsBinding binding_doubleOptionButtons = ZyViewCommDoubleButtonsBinding.bind(doubleOptionButtons);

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

            // The cast throws ClassCastException if the root passed in is not a ConstraintLayout.
            // This happens only after all seven lookups have passed.
            return new DialogUpdateViruesTipsBinding((ConstraintLayout) rootView, cbDialogReport,
                    dialogContainer, binding_doubleOptionButtons);
        }
        // This line is reached only through a break. For example, if cb_dialog_report is absent,
        // the first check breaks with id still set to R.id.cb_dialog_report, and getResourceName
        // turns that int into its qualified package:type/entry name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
