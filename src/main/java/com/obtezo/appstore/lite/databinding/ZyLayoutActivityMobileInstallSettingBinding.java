/*
 * Inflates the mobile install setting layout and binds its views into one holder object. Both
 * inflate overloads pass the new tree to bind. bind checks, in a fixed order, that each required
 * id exists under the root, and stops at the first absent one with a NullPointerException naming
 * that id. Only the scroll root and three icon and container pairs (hint, off and on) are kept as
 * fields; the other lookups only enforce that those views are present. Every field is final and
 * set once in the constructor, so a binding keeps the views of the tree it was built from.
 */
package com.obtezo.appstore.lite.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obtezo.appstore.lite.R;
import com.obtezo.appstore.lite.corelib.widgets.BounceNestedScrollView;
import com.obtezo.appstore.lite.corelib.widgets.TypefaceTextView;

public final class ZyLayoutActivityMobileInstallSettingBinding implements ViewBinding {
    /**
     * Root of the inflated tree and the value getRoot returns; bind casts the passed view to this
     * type before any id check, so a root of another type fails with ClassCastException first.
     */
    public final BounceNestedScrollView rootView;

    /**
     * hintIcon and hintContainer hold the views with ids zy_mobile_install_hint and
     * zy_mobile_install_hint_container; the field names differ from the ids, so match them by the
     * lookups in bind.
     */
    public final ImageView hintIcon;

    public final RelativeLayout hintContainer;

    /**
     * offIcon and offContainer hold the views with ids zy_mobile_install_off and
     * zy_mobile_install_off_container.
     */
    public final ImageView offIcon;

    public final RelativeLayout offContainer;

    /**
     * onIcon and onContainer hold the views with ids zy_mobile_install_on and
     * zy_mobile_install_on_container.
     */
    public final ImageView onIcon;

    public final RelativeLayout onContainer;

    @NonNull
    public static ZyLayoutActivityMobileInstallSettingBinding inflate(
            @NonNull LayoutInflater layoutInflater) {
        // Inflates without a parent and without attaching; with attachToRoot false, addView is
        // never reached on the null parent.
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static ZyLayoutActivityMobileInstallSettingBinding inflate(
            @NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup,
            boolean attachToRoot) {
        // Passing the parent with false lets the inflater use viewGroup for layout params while
        // still returning the inflated root itself, which bind needs; with true the inflater would
        // return the parent instead.
        View root = layoutInflater.inflate(R.layout.zy_layout_activity_mobile_install_setting, viewGroup, false);
        // attachToRoot true needs a non-null viewGroup, because addView is called on it directly.
        if (attachToRoot) {
            viewGroup.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ZyLayoutActivityMobileInstallSettingBinding bind(@NonNull View rootView) {
        BounceNestedScrollView scrollRoot = (BounceNestedScrollView) rootView;
        // id is set before every lookup, so after a break it still holds the id that was not
        // found.
        int id;
        // Each break leaves this labeled block and lands on the throw below; only the return at
        // the end of the block exits normally.
        missingId:
        {
            // llContainer, the text views and the two line views are looked up only to require
            // that they exist; their references are dropped after the check.
            id = R.id.ll_container;
            // findChildViewById searches the views beneath rootView and returns null when the id
            // is absent, which triggers the break.
            LinearLayout llContainer = ViewBindings.findChildViewById(rootView, id);
            if (llContainer == null) {
                break missingId;
            }

            id = R.id.ll_mobile_install_hint;
            LinearLayout llMobileInstallHint = ViewBindings.findChildViewById(rootView, id);
            if (llMobileInstallHint == null) {
                break missingId;
            }

            id = R.id.ll_mobile_install_off;
            LinearLayout llMobileInstallOff = ViewBindings.findChildViewById(rootView, id);
            if (llMobileInstallOff == null) {
                break missingId;
            }

            id = R.id.ll_mobile_install_on;
            LinearLayout llMobileInstallOn = ViewBindings.findChildViewById(rootView, id);
            if (llMobileInstallOn == null) {
                break missingId;
            }

            id = R.id.tv_mobile_install_hint_content;
            TypefaceTextView tvMobileInstallHintContent = ViewBindings.findChildViewById(rootView, id);
            if (tvMobileInstallHintContent == null) {
                break missingId;
            }

            id = R.id.tv_mobile_install_off_content;
            TypefaceTextView tvMobileInstallOffContent = ViewBindings.findChildViewById(rootView, id);
            if (tvMobileInstallOffContent == null) {
                break missingId;
            }

            id = R.id.tv_mobile_install_on_content;
            TypefaceTextView tvMobileInstallOnContent = ViewBindings.findChildViewById(rootView, id);
            if (tvMobileInstallOnContent == null) {
                break missingId;
            }

            id = R.id.v_line_1;
            View vLine1 = ViewBindings.findChildViewById(rootView, id);
            if (vLine1 == null) {
                break missingId;
            }

            id = R.id.v_line_2;
            View vLine2 = ViewBindings.findChildViewById(rootView, id);
            if (vLine2 == null) {
                break missingId;
            }

            id = R.id.zy_mobile_install_hint;
            ImageView zyMobileInstallHint = ViewBindings.findChildViewById(rootView, id);
            if (zyMobileInstallHint == null) {
                break missingId;
            }

            id = R.id.zy_mobile_install_hint_container;
            RelativeLayout zyMobileInstallHintContainer = ViewBindings.findChildViewById(rootView, id);
            if (zyMobileInstallHintContainer == null) {
                break missingId;
            }

            id = R.id.zy_mobile_install_hint_title;
            TypefaceTextView zyMobileInstallHintTitle = ViewBindings.findChildViewById(rootView, id);
            if (zyMobileInstallHintTitle == null) {
                break missingId;
            }

            id = R.id.zy_mobile_install_off;
            ImageView zyMobileInstallOff = ViewBindings.findChildViewById(rootView, id);
            if (zyMobileInstallOff == null) {
                break missingId;
            }

            id = R.id.zy_mobile_install_off_container;
            RelativeLayout zyMobileInstallOffContainer = ViewBindings.findChildViewById(rootView, id);
            if (zyMobileInstallOffContainer == null) {
                break missingId;
            }

            id = R.id.zy_mobile_install_off_title;
            TypefaceTextView zyMobileInstallOffTitle = ViewBindings.findChildViewById(rootView, id);
            if (zyMobileInstallOffTitle == null) {
                break missingId;
            }

            id = R.id.zy_mobile_install_on;
            ImageView zyMobileInstallOn = ViewBindings.findChildViewById(rootView, id);
            if (zyMobileInstallOn == null) {
                break missingId;
            }

            id = R.id.zy_mobile_install_on_container;
            RelativeLayout zyMobileInstallOnContainer = ViewBindings.findChildViewById(rootView, id);
            if (zyMobileInstallOnContainer == null) {
                break missingId;
            }

            id = R.id.zy_mobile_install_on_title;
            TypefaceTextView zyMobileInstallOnTitle = ViewBindings.findChildViewById(rootView, id);
            if (zyMobileInstallOnTitle == null) {
                break missingId;
            }

            // Of the eighteen lookups, six results reach the binding, passed as icon then
            // container for hint, off and on in turn.
            return new ZyLayoutActivityMobileInstallSettingBinding(scrollRoot, zyMobileInstallHint,
                    zyMobileInstallHintContainer, zyMobileInstallOff, zyMobileInstallOffContainer, zyMobileInstallOn,
                    zyMobileInstallOnContainer);
        }
        // Example: if ll_mobile_install_off is missing, the first three checks pass, id holds
        // R.id.ll_mobile_install_off at the break, and the message ends with its full resource
        // name, in the form package:id/ll_mobile_install_off.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * Stores the references without checking them; values that come through bind are all non-null.
     */
    public ZyLayoutActivityMobileInstallSettingBinding(BounceNestedScrollView rootView, ImageView hintIcon,
            RelativeLayout hintContainer, ImageView offIcon, RelativeLayout offContainer, ImageView onIcon,
            RelativeLayout onContainer) {
        this.rootView = rootView;
        this.hintIcon = hintIcon;
        this.hintContainer = hintContainer;
        this.offIcon = offIcon;
        this.offContainer = offContainer;
        this.onIcon = onIcon;
        this.onContainer = onContainer;
    }

    @NonNull
    @Override
    public final View getRoot() {
        // Returns the scroll root as a plain View to meet the ViewBinding contract.
        return rootView;
    }
}
