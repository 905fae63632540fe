/*
 * Binds a title row with a trailing "more" icon and text inside a ConstraintLayout. inflate builds
 * the view tree and delegates to bind, which looks up iv_more, tv_more and tv_title in that order
 * and throws a NullPointerException naming the first one absent. Unlike the bindings that keep
 * only their root, this one stores all three children. Each child is reachable under two field
 * names that point to the same object, so setting text through titleText or tvTitle changes one
 * view.
 */
package com.obtezo.appstore.lite.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obtezo.appstore.lite.R;

public final class LayoutTitleMoreBinding implements ViewBinding {

    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final AppCompatImageView moreIcon;

    /** The same view under the name the screens use. */
    @NonNull
    public final AppCompatImageView ivMore;

    @NonNull
    public final AppCompatTextView moreText;

    /** The same view under the name the screens use. */
    @NonNull
    public final AppCompatTextView tvMore;

    @NonNull
    public final AppCompatTextView titleText;

    /** The same view under the name the screens use. */
    @NonNull
    public final AppCompatTextView tvTitle;

    /**
     * Each pair of fields receives the same reference, so the aliases cannot diverge. All fields
     * are final and set only here.
     */
    public LayoutTitleMoreBinding(@NonNull ConstraintLayout root, @NonNull AppCompatImageView moreIcon, @NonNull AppCompatTextView moreText, @NonNull AppCompatTextView titleText) {
        this.root = root;
        this.moreIcon = moreIcon;
        this.ivMore = moreIcon;
        this.moreText = moreText;
        this.tvMore = moreText;
        this.titleText = titleText;
        this.tvTitle = titleText;
    }

    @NonNull
    @Override
    public View getRoot() {
        return this.root;
    }

    @NonNull
    public static LayoutTitleMoreBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, (ViewGroup)null, false);
    }

    @NonNull
    public static LayoutTitleMoreBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                                 boolean attachToParent) {
        // false is passed to the inflater so the inflated row itself is returned. Attachment, when
        // requested, happens through addView.
        View root = inflater.inflate(R.layout.layout_title_more, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }

        return bind(root);
    }

    @NonNull
    public static LayoutTitleMoreBinding bind(@NonNull View rootView) {
        int missingId = R.id.iv_more;
        AppCompatImageView ivMore = ViewBindings.findChildViewById(rootView, R.id.iv_more);
        if (ivMore != null) {
            missingId = R.id.tv_more;
            AppCompatTextView tvMore = ViewBindings.findChildViewById(rootView, R.id.tv_more);
            if (tvMore != null) {
                missingId = R.id.tv_title;
                AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, R.id.tv_title);
                if (tvTitle != null) {
                    // The cast needs the layout's top-level element to be a ConstraintLayout; any
                    // other root type raises ClassCastException here.
                    return new LayoutTitleMoreBinding((ConstraintLayout)rootView, ivMore, tvMore, tvTitle);
                }
            }
        }

        // missingId trails the lookups. For example, if iv_more is found and tv_more is absent, it
        // stays at R.id.tv_more, so the message names tv_more and tv_title is never checked.
        String resourceName = rootView.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
