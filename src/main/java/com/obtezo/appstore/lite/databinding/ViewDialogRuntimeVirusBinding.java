/*
 * Binds a dialog body built on a ConstraintLayout that contains a report CheckBox, an inner
 * dialog_container, an included pair of option buttons, a MaxHeightScrollView sv, and title and
 * content text. inflate creates view_dialog_runtime_virus, and bind checks these six children in a
 * fixed order, updating missingId before each lookup. The included buttons layout is handed to its
 * own binding's bind, whose result is discarded, and only the root ConstraintLayout is kept. The
 * first absent child ends the chain with a NullPointerException naming its ID.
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

public final class ViewDialogRuntimeVirusBinding implements ViewBinding {

    @NonNull
    public final ConstraintLayout root;

    public ViewDialogRuntimeVirusBinding(@NonNull ConstraintLayout root){
        this.root = root;
    }

    @NonNull
    @Override
    public View getRoot() {
        return this.root;
    }

    @NonNull
    public static ViewDialogRuntimeVirusBinding inflate(@NonNull LayoutInflater inflater){
        return inflate(inflater,null,false);
    }

    @NonNull
    public static ViewDialogRuntimeVirusBinding inflate(@NonNull LayoutInflater inflater,@Nullable ViewGroup parent,
                                                        boolean attachToParent){
        // The inflater returns the dialog view rather than the parent because attaching is done by
        // the addView below.
        View root = inflater.inflate(R.layout.view_dialog_runtime_virus,parent,false);
        if (attachToParent){
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewDialogRuntimeVirusBinding bind(@NonNull View rootView) {
        int missingId = R.id.cb_dialog_report;
        CheckBox cbDialogReport = ViewBindings.findChildViewById(rootView, R.id.cb_dialog_report);
        if (cbDialogReport != null) {
            // The cast happens once the checkbox is found, before the remaining lookups. A root
            // that is not a ConstraintLayout therefore throws ClassCastException here instead of
            // reporting a later missing child.
            ConstraintLayout rootLayout = (ConstraintLayout)rootView;
            missingId = R.id.dialog_container;
            ConstraintLayout dialogContainer = ViewBindings.findChildViewById(rootView, R.id.dialog_container);
            if (dialogContainer != null) {
                missingId = R.id.double_option_buttons;
                View doubleOptionButtons = ViewBindings.findChildViewById(rootView, R.id.double_option_buttons);
                if (doubleOptionButtons != null) {
                    // The include is bound between the button lookup and the scroll view check, so
                    // any exception from that call comes before sv is searched.
                    ZyViewCommDoubleButtonsBinding.bind(doubleOptionButtons);
                    missingId = R.id.sv;
                    MaxHeightScrollView sv = ViewBindings.findChildViewById(rootView, R.id.sv);
                    if (sv != null) {
                        missingId = R.id.tv_content;
                        TypefaceTextView tvContent = ViewBindings.findChildViewById(rootView, R.id.tv_content);
                        if (tvContent != null) {
                            missingId = R.id.tv_title;
                            TypefaceTextView tvTitle = ViewBindings.findChildViewById(rootView, R.id.tv_title);
                            if (tvTitle != null) {
                                return new ViewDialogRuntimeVirusBinding(rootLayout);
                            }
                        }
                    }
                }
            }
        }

        // Example: every view up to sv is present but tv_content is not, so missingId is
        // R.id.tv_content and tv_title is never looked up.
        String resourceName = rootView.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

}
