/*
 * Binds one inflated app item layout whose root is an ExposeRelativeLayout, exposing its download
 * button, divider line, icon, description and title. inflate builds the view tree and hands the
 * root to bind. bind resolves each required child by id, in order, and throws naming the first one
 * it cannot find. Most children also have a second field that holds the same object.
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
import com.obtezo.appstore.lite.corelib.widgets.DownLoadProgressButton;
import com.obtezo.appstore.lite.corelib.widgets.TypefaceTextView;
import com.obtezo.appstore.lite.corelib.widgets.expose.ExposeRelativeLayout;

public final class ZyViewholderAgdExt1AppItemBinding implements ViewBinding {
    @NonNull
    public final ExposeRelativeLayout rootView;

    @NonNull
    public final DownLoadProgressButton btnDownload;

    /** The same view under the name the screens use. */
    @NonNull
    public final DownLoadProgressButton downloadButton;

    @NonNull
    public final View dividerLine;

    /** The same view under the name the screens use. */
    @NonNull
    public final View divideLine;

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
    public final TypefaceTextView tvTitle;

    /** The same view under the name the screens use. */
    @NonNull
    public final TypefaceTextView title;

    /**
     * Aliases are copied from the fields just assigned, so divideLine and dividerLine, like the
     * other pairs, are the same view; bind passes the root both as rootView and as exposeLayout.
     */
    public ZyViewholderAgdExt1AppItemBinding(@NonNull ExposeRelativeLayout rootView,
            @NonNull DownLoadProgressButton btnDownload, @NonNull View dividerLine,
            @NonNull ExposeRelativeLayout exposeLayout, @NonNull AppCompatImageView ivIcon,
            @NonNull TypefaceTextView tvDesc, @NonNull TypefaceTextView tvTitle) {
        this.rootView = rootView;
        this.btnDownload = btnDownload;
        this.downloadButton = this.btnDownload;
        this.dividerLine = dividerLine;
        this.divideLine = this.dividerLine;
        this.exposeLayout = exposeLayout;
        this.ivIcon = ivIcon;
        this.icon = this.ivIcon;
        this.tvDesc = tvDesc;
        this.desc = this.tvDesc;
        this.tvTitle = tvTitle;
        this.title = this.tvTitle;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }

    @NonNull
    public static ZyViewholderAgdExt1AppItemBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the root is neither attached nor given a container's layout
        // params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ZyViewholderAgdExt1AppItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so inflate returns the item root that bind needs; parent still
        // shapes layout params, and a manual attach with a null parent fails at addView.
        View root = inflater.inflate(R.layout.zy_viewholder_agd_ext1_app_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ZyViewholderAgdExt1AppItemBinding bind(@NonNull View rootView) {
        // Each lookup records its id so the first missing view can be reported.
        int id;
        // Every failed lookup breaks here with id holding the failed view's id, which the code
        // after the block reports; with btn_download and tv_title both absent, btn_download is
        // named because it comes first.
        missingId: {
            id = R.id.btn_download;
            DownLoadProgressButton btnDownload = ViewBindings.findChildViewById(rootView, id);
            if (btnDownload == null) {
                break missingId;
            }

            // The field is named dividerLine but the view it resolves has id divide_line.
            id = R.id.divide_line;
            View dividerLine = ViewBindings.findChildViewById(rootView, id);
            if (dividerLine == null) {
                break missingId;
            }

            // The root itself is the expose layout and cannot be found by a child search, so it is
            // cast, and a root of another type throws ClassCastException.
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

            id = R.id.tv_title;
            TypefaceTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            return new ZyViewholderAgdExt1AppItemBinding((ExposeRelativeLayout) rootView,
                    btnDownload, dividerLine, exposeLayout, ivIcon, tvDesc, tvTitle);
        }
        // Only a break reaches here, and the id is turned into its full resource name for the
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
