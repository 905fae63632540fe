/*
 * Binds the downloaded-app delete-tip dialog layout. inflate builds the tree from the layout
 * resource and hands it to bind. bind confirms dialog_container, double_option_buttons and
 * tv_content in that order, then returns a holder with the root, the container, the button row's
 * nested binding and the content text. The first ID found missing ends bind with an exception
 * naming it.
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

public final class ZyLayoutDialogDownloadedAppDeleteTipBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    /**
     * Child container under dialog_container, not the root itself.
     */
    @NonNull
    public final ConstraintLayout dialogContainer;

    /**
     * Nested binding over the double_option_buttons subtree.
     */
    @NonNull
    public final ZyViewCommDoubleButtonsBinding doubleOptionButtons;

    @NonNull
    public final TypefaceTextView tvContent;

    /**
     * Plain assignment with no lookup or check; views passed in directly must come from one
     * matching tree.
     */
    public ZyLayoutDialogDownloadedAppDeleteTipBinding(@NonNull ConstraintLayout rootView,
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
    public static ZyLayoutDialogDownloadedAppDeleteTipBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root is left unattached and without container layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ZyLayoutDialogDownloadedAppDeleteTipBinding inflate(@NonNull LayoutInflater inflater,
                                                @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToParent false here lets the parent supply layout params while the add happens
        // below; a true flag needs a non-null parent.
        View root = inflater.inflate(R.layout.zy_layout_dialog_downloaded_app_delete_tip, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // Lookups come after the add, so a failed lookup leaves the root attached to parent.
        return bind(root);
    }

    @NonNull
    public static ZyLayoutDialogDownloadedAppDeleteTipBinding bind(@NonNull View rootView) {
        // Every required child must be present; otherwise the first missing ID is reported.
        int id;
        missingId: {
            // The cast precedes all lookups, so a root of another type throws ClassCastException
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
            // The nested bind runs as soon as the button row is found, before tv_content is
            // checked.
            ZyViewCommDoubleButtonsBinding binding_doubleOptionButtons = ZyViewCommDoubleButtonsBinding.bind(doubleOptionButtons);

            id = R.id.tv_content;
            TypefaceTextView tvContent = ViewBindings.findChildViewById(rootView, id);
            if (tvContent == null) {
                break missingId;
            }

            // All three checked children and the root go into the holder.
            return new ZyLayoutDialogDownloadedAppDeleteTipBinding(layout, dialogContainer,
                    binding_doubleOptionButtons, tvContent);
        }
        // The name of the last ID assigned, which is the one not found, goes into the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
