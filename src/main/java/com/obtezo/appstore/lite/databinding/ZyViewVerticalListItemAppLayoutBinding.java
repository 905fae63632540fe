/*
 * Holds direct references to the views of one inflated vertical-list app item whose root is an
 * ExposeRelativeLayout: download button, icon, name, description, download count and divider line.
 * Callers either use inflate, which ends in bind, or pass an already inflated root to bind. bind
 * looks up each required child in a fixed order and throws on the first one it cannot find, so an
 * instance it returns has every field set. Most children are reachable under two field names that
 * refer to the same object.
 */
package com.obtezo.appstore.lite.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obtezo.appstore.lite.R;
import com.obtezo.appstore.lite.corelib.widgets.DownLoadProgressButton;
import com.obtezo.appstore.lite.corelib.widgets.expose.ExposeRelativeLayout;

public final class ZyViewVerticalListItemAppLayoutBinding implements ViewBinding {
    @NonNull
    public final ExposeRelativeLayout rootView;

    @NonNull
    public final DownLoadProgressButton btnDownload;

    /** The same view under the name the screens use. */
    @NonNull
    public final DownLoadProgressButton downloadButton;

    @NonNull
    public final ExposeRelativeLayout exposeLayout;

    @NonNull
    public final AppCompatImageView ivIcon;

    /** The same view under the name the screens use. */
    @NonNull
    public final AppCompatImageView icon;

    @NonNull
    public final AppCompatTextView tvDesc;

    /** The same view under the name the screens use. */
    @NonNull
    public final AppCompatTextView desc;

    @NonNull
    public final TextView tvDownloadNum;

    /** The same view under the name the screens use. */
    @NonNull
    public final TextView downloadNum;

    @NonNull
    public final AppCompatTextView tvName;

    /** The same view under the name the screens use. */
    @NonNull
    public final AppCompatTextView name;

    @NonNull
    public final View vLine;

    /** The same view under the name the screens use. */
    @NonNull
    public final View divideLine;

    /**
     * Each alias is assigned from the field just set, so downloadButton and btnDownload are one
     * object and a change made through either shows through both; when built by bind, exposeLayout
     * and rootView are also the same view.
     */
    public ZyViewVerticalListItemAppLayoutBinding(@NonNull ExposeRelativeLayout rootView,
            @NonNull DownLoadProgressButton btnDownload, @NonNull ExposeRelativeLayout exposeLayout,
            @NonNull AppCompatImageView ivIcon, @NonNull AppCompatTextView tvDesc,
            @NonNull TextView tvDownloadNum, @NonNull AppCompatTextView tvName, @NonNull View vLine) {
        this.rootView = rootView;
        this.btnDownload = btnDownload;
        this.downloadButton = this.btnDownload;
        this.exposeLayout = exposeLayout;
        this.ivIcon = ivIcon;
        this.icon = this.ivIcon;
        this.tvDesc = tvDesc;
        this.desc = this.tvDesc;
        this.tvDownloadNum = tvDownloadNum;
        this.downloadNum = this.tvDownloadNum;
        this.tvName = tvName;
        this.name = this.tvName;
        this.vLine = vLine;
        this.divideLine = this.vLine;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }

    @NonNull
    public static ZyViewVerticalListItemAppLayoutBinding inflate(
            @NonNull LayoutInflater inflater) {
        // With no parent, the root gets no layout params from a container and is not attached
        // anywhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ZyViewVerticalListItemAppLayoutBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false keeps inflate returning the item's own root rather than the parent, while
        // parent still supplies layout params; attaching is done by hand afterwards, so
        // attachToParent true needs a non-null parent or addView fails.
        View root = inflater.inflate(R.layout.zy_view_vertical_list_item_app_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ZyViewVerticalListItemAppLayoutBinding bind(@NonNull View rootView) {
        // Each lookup records its id so the first missing view can be reported.
        int id;
        // A failed lookup breaks out of this block with id still holding that view's id; if
        // tv_desc and tv_name were both missing, only tv_desc would be reported because it is
        // checked first.
        missingId: {
            id = R.id.btn_download;
            // findChildViewById searches below rootView and returns null on no match; rootView
            // itself is never matched.
            DownLoadProgressButton btnDownload = ViewBindings.findChildViewById(rootView, id);
            if (btnDownload == null) {
                break missingId;
            }

            // The root is the expose layout, so it is cast instead of looked up, and a root of
            // another type throws ClassCastException here.
            ExposeRelativeLayout exposeLayout = (ExposeRelativeLayout) rootView;

            id = R.id.iv_icon;
            AppCompatImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
            if (ivIcon == null) {
                break missingId;
            }

            id = R.id.lv_info;
            // A missing lv_info also fails the bind, though no field keeps it.
            LinearLayout lvInfo = ViewBindings.findChildViewById(rootView, id);
            if (lvInfo == null) {
                break missingId;
            }

            id = R.id.tv_desc;
            AppCompatTextView tvDesc = ViewBindings.findChildViewById(rootView, id);
            if (tvDesc == null) {
                break missingId;
            }

            id = R.id.tv_download_num;
            TextView tvDownloadNum = ViewBindings.findChildViewById(rootView, id);
            if (tvDownloadNum == null) {
                break missingId;
            }

            id = R.id.tv_name;
            AppCompatTextView tvName = ViewBindings.findChildViewById(rootView, id);
            if (tvName == null) {
                break missingId;
            }

            id = R.id.v_line;
            View vLine = ViewBindings.findChildViewById(rootView, id);
            if (vLine == null) {
                break missingId;
            }

            return new ZyViewVerticalListItemAppLayoutBinding((ExposeRelativeLayout) rootView,
                    btnDownload, exposeLayout, ivIcon, tvDesc, tvDownloadNum, tvName, vLine);
        }
        // Reached only through a break, and turns the failed id into its full resource name for
        // the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
