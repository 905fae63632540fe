/*
 * Binds the exit-market tip dialog layout and keeps only its root. inflate creates the tree from
 * the layout resource and passes it to bind. bind checks dialog_container, double_option_buttons
 * and tv_content in that order and throws on the first one missing. None of these children is
 * exposed as a field.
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

public final class ZyLayoutDialogExitMarketTipBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    /**
     * Holds the root alone and does no check.
     */
    public ZyLayoutDialogExitMarketTipBinding(@NonNull ConstraintLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }

    @NonNull
    public static ZyLayoutDialogExitMarketTipBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent, so no container layout params and no attachment.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ZyLayoutDialogExitMarketTipBinding inflate(@NonNull LayoutInflater inflater,
                                                @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent provides layout params while the add is done below; a true attachToParent
        // needs a non-null parent.
        View root = inflater.inflate(R.layout.zy_layout_dialog_exit_market_tip, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // Checks run after the add, so a failure leaves the root already attached.
        return bind(root);
    }

    @NonNull
    public static ZyLayoutDialogExitMarketTipBinding bind(@NonNull View rootView) {
        // Every required child must be present; otherwise the first missing ID is reported.
        int id;
        missingId: {
            // The cast runs before the lookups, so a wrong root type throws ClassCastException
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
            // The nested bind runs before tv_content is looked up.
            ZyViewCommDoubleButtonsBinding binding_doubleOptionButtons = ZyViewCommDoubleButtonsBinding.bind(doubleOptionButtons);

            id = R.id.tv_content;
            TypefaceTextView tvContent = ViewBindings.findChildViewById(rootView, id);
            if (tvContent == null) {
                break missingId;
            }

            // Only the root goes into the holder once all three lookups succeed.
            return new ZyLayoutDialogExitMarketTipBinding(layout);
        }
        // id names the lookup that returned null. For example, if only tv_content is absent, the
        // message names tv_content.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
