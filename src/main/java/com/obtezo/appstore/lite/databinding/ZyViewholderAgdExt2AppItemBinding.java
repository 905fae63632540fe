/*
 * Binds one inflated app item layout whose root is an ExposeRelativeLayout and whose download
 * label is a plain text view, alongside the divider line, icon, description and title. inflate
 * builds the views and always finishes in bind, which finds the required children in a fixed order
 * and throws on the first one missing. Each child field has a second name that refers to the same
 * object.
 */
package com.obtezo.appstore.lite.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obtezo.appstore.lite.R;
import com.obtezo.appstore.lite.corelib.widgets.TypefaceTextView;
import com.obtezo.appstore.lite.corelib.widgets.expose.ExposeRelativeLayout;

public final class ZyViewholderAgdExt2AppItemBinding implements ViewBinding {
    @NonNull
    public final ExposeRelativeLayout rootView;

    @NonNull
    public final View dividerLine;

    /** The same view under the name the screens use. */
    @NonNull public final View divideLine;

    @NonNull
    public final ExposeRelativeLayout exposeLayout;

    @NonNull
    public final AppCompatImageView ivIcon;

    /** The same view under the name the screens use. */
    @NonNull
    public final AppCompatImageView icon;

    @NonNull
    public final TypefaceTextView tvDesc;

    /** The same view under the name the screens use. */
    @NonNull
    public final TypefaceTextView desc;

    @NonNull
    public final TypefaceTextView tvDownload;

    /** The same view under the name the screens use. */
    @NonNull
    public final TypefaceTextView downloadText;

    @NonNull
    public final TypefaceTextView tvTitle;

    /** The same view under the name the screens use. */
    @NonNull
    public final TypefaceTextView title;

    /**
     * Each alias is assigned from the field just set, so downloadText and tvDownload are one
     * TypefaceTextView; bind passes its root as both rootView and exposeLayout.
     */
    public ZyViewholderAgdExt2AppItemBinding(@NonNull ExposeRelativeLayout rootView,
            @NonNull View dividerLine, @NonNull ExposeRelativeLayout exposeLayout,
            @NonNull AppCompatImageView ivIcon, @NonNull TypefaceTextView tvDesc,
            @NonNull TypefaceTextView tvDownload, @NonNull TypefaceTextView tvTitle) {
        this.rootView = rootView;
        this.dividerLine = dividerLine;
        this.divideLine = this.dividerLine;
        this.exposeLayout = exposeLayout;
        this.ivIcon = ivIcon;
        this.icon = this.ivIcon;
        this.tvDesc = tvDesc;
        this.desc = this.tvDesc;
        this.tvDownload = tvDownload;
        this.downloadText = this.tvDownload;
        this.tvTitle = tvTitle;
        this.title = this.tvTitle;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }

    @NonNull
    public static ZyViewholderAgdExt2AppItemBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent means the root is not attached and gets no layout params from a container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ZyViewholderAgdExt2AppItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false makes inflate return the item root rather than the parent; attaching
        // happens by hand, which needs a non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.zy_viewholder_agd_ext2_app_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ZyViewholderAgdExt2AppItemBinding bind(@NonNull View rootView) {
        // Each lookup records its id so the first missing view can be reported.
        int id;
        // A failed lookup breaks to the throw below with id set to that view; if divide_line and
        // tv_download were both missing, divide_line would be named, since it is checked first.
        missingId: {
            id = R.id.divide_line;
            View dividerLine = ViewBindings.findChildViewById(rootView, id);
            if (dividerLine == null) {
                break missingId;
            }

            // The root is the expose layout, so it is cast rather than searched for, and any other
            // root type throws ClassCastException.
            ExposeRelativeLayout exposeLayout = (ExposeRelativeLayout) rootView;

            id = R.id.iv_icon;
            AppCompatImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
            if (ivIcon == null) {
                break missingId;
            }

            id = R.id.tv_desc;
            TypefaceTextView tvDesc = ViewBindings.findChildViewById(rootView, id);
            if (tvDesc == null) {
                break missingId;
            }

            id = R.id.tv_download;
            TypefaceTextView tvDownload = ViewBindings.findChildViewById(rootView, id);
            if (tvDownload == null) {
                break missingId;
            }

            id = R.id.tv_title;
            TypefaceTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            return new ZyViewholderAgdExt2AppItemBinding((ExposeRelativeLayout) rootView,
                    dividerLine, exposeLayout, ivIcon, tvDesc, tvDownload, tvTitle);
        }
        // Reached only by a break, and reports the failed id by its full resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
