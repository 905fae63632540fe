/*
 * Binds one inflated wish-list row whose root is a LinearLayout containing an
 * ExposeRelativeLayout. The row exposes the download button, selection checkbox, icon, name,
 * description, download count, wish date, wish name, wish number, wish state and wish line.
 * inflate builds the views and ends in bind. bind finds twelve children by id, in a fixed order,
 * and throws naming the first one absent, so an instance it returns has every field set. The
 * checkbox is exposed under three field names and most other children under two, each name
 * referring to one object.
 */
package com.obtezo.appstore.lite.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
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
import com.obtezo.appstore.lite.corelib.widgets.TypefaceTextView;
import com.obtezo.appstore.lite.corelib.widgets.expose.ExposeRelativeLayout;

public final class ZyViewholderWishListItemBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final DownLoadProgressButton btnDownload;

    /** The same view under the name the screens use. */
    @NonNull
    public final DownLoadProgressButton downloadButton;

    @NonNull
    public final CheckBox cbWishCheck;

    /** The same view under the name the screens use. */
    @NonNull public final CheckBox selectView;

    /** The same view under the name the screens use. */
    @NonNull
    public final CheckBox checkBox;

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
    public final TypefaceTextView tvWishDate;

    /** The same view under the name the screens use. */
    @NonNull
    public final TypefaceTextView wishDate;

    @NonNull
    public final TypefaceTextView tvWishName;

    /** The same view under the name the screens use. */
    @NonNull
    public final TypefaceTextView wishName;

    @NonNull
    public final TypefaceTextView tvWishNum;

    /** The same view under the name the screens use. */
    @NonNull
    public final TypefaceTextView wishNum;

    @NonNull
    public final TypefaceTextView tvWishState;

    /** The same view under the name the screens use. */
    @NonNull
    public final TypefaceTextView wishState;

    @NonNull
    public final View vWishLine;

    /** The same view under the name the screens use. */
    @NonNull
    public final View wishLine;

    /**
     * Aliases here are assigned straight from the parameters instead of from the fields, with the
     * same result: downloadButton and btnDownload are one object, and selectView, checkBox and
     * cbWishCheck are all the same CheckBox.
     */
    public ZyViewholderWishListItemBinding(@NonNull LinearLayout rootView,
            @NonNull DownLoadProgressButton btnDownload, @NonNull CheckBox cbWishCheck,
            @NonNull ExposeRelativeLayout exposeLayout, @NonNull AppCompatImageView ivIcon,
            @NonNull AppCompatTextView tvDesc, @NonNull TextView tvDownloadNum,
            @NonNull AppCompatTextView tvName, @NonNull TypefaceTextView tvWishDate,
            @NonNull TypefaceTextView tvWishName, @NonNull TypefaceTextView tvWishNum,
            @NonNull TypefaceTextView tvWishState, @NonNull View vWishLine) {
        this.rootView = rootView;
        this.btnDownload = btnDownload;
        this.downloadButton = btnDownload;
        this.cbWishCheck = cbWishCheck;
        this.selectView = this.cbWishCheck;
        this.checkBox = this.cbWishCheck;
        this.exposeLayout = exposeLayout;
        this.ivIcon = ivIcon;
        this.icon = ivIcon;
        this.tvDesc = tvDesc;
        this.desc = tvDesc;
        this.tvDownloadNum = tvDownloadNum;
        this.downloadNum = tvDownloadNum;
        this.tvName = tvName;
        this.name = tvName;
        this.tvWishDate = tvWishDate;
        this.wishDate = tvWishDate;
        this.tvWishName = tvWishName;
        this.wishName = tvWishName;
        this.tvWishNum = tvWishNum;
        this.wishNum = tvWishNum;
        this.tvWishState = tvWishState;
        this.wishState = tvWishState;
        this.vWishLine = vWishLine;
        this.wishLine = vWishLine;
    }

    @Override
    @NonNull
    public final View getRoot() {
        // Returns the outer LinearLayout; the ExposeRelativeLayout is a separate child held in
        // exposeLayout.
        return rootView;
    }

    @NonNull
    public static ZyViewholderWishListItemBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the row is not attached and gets no layout params from a container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ZyViewholderWishListItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so inflate returns the row root that bind needs; parent still
        // shapes layout params, and attachToParent true requires a non-null parent for the manual
        // addView.
        View root = inflater.inflate(R.layout.zy_viewholder_wish_list_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ZyViewholderWishListItemBinding bind(@NonNull View rootView) {
        // Each lookup records its id so the first missing view can be reported.
        int id;
        // Any failed lookup breaks out with id holding that view's id; the twelve are checked in
        // order from btn_download to v_wish_line, so if cb_wish_check and tv_wish_state were both
        // missing, only cb_wish_check is named.
        missingId: {
            id = R.id.btn_download;
            // findChildViewById searches below rootView and returns null when nothing matches;
            // rootView itself is never matched.
            DownLoadProgressButton btnDownload = ViewBindings.findChildViewById(rootView, id);
            if (btnDownload == null) {
                break missingId;
            }

            id = R.id.cb_wish_check;
            CheckBox cbWishCheck = ViewBindings.findChildViewById(rootView, id);
            if (cbWishCheck == null) {
                break missingId;
            }

            // Here the expose layout is a child of the LinearLayout root, so unlike the other item
            // rows it is found by id instead of being cast from the root.
            id = R.id.el_expose;
            ExposeRelativeLayout exposeLayout = ViewBindings.findChildViewById(rootView, id);
            if (exposeLayout == null) {
                break missingId;
            }

            id = R.id.iv_icon;
            AppCompatImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
            if (ivIcon == null) {
                break missingId;
            }

            id = R.id.lv_info;
            // A missing lv_info fails the bind as well, though no field keeps it.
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

            id = R.id.tv_wish_date;
            TypefaceTextView tvWishDate = ViewBindings.findChildViewById(rootView, id);
            if (tvWishDate == null) {
                break missingId;
            }

            id = R.id.tv_wish_name;
            TypefaceTextView tvWishName = ViewBindings.findChildViewById(rootView, id);
            if (tvWishName == null) {
                break missingId;
            }

            id = R.id.tv_wish_num;
            TypefaceTextView tvWishNum = ViewBindings.findChildViewById(rootView, id);
            if (tvWishNum == null) {
                break missingId;
            }

            id = R.id.tv_wish_state;
            TypefaceTextView tvWishState = ViewBindings.findChildViewById(rootView, id);
            if (tvWishState == null) {
                break missingId;
            }

            id = R.id.v_wish_line;
            View vWishLine = ViewBindings.findChildViewById(rootView, id);
            if (vWishLine == null) {
                break missingId;
            }

            // The cast assumes a LinearLayout root; any other root type throws ClassCastException
            // here, after every lookup has passed.
            return new ZyViewholderWishListItemBinding((LinearLayout) rootView, btnDownload,
                    cbWishCheck, exposeLayout, ivIcon, tvDesc, tvDownloadNum, tvName, tvWishDate,
                    tvWishName, tvWishNum, tvWishState, vWishLine);
        }
        // Only a break reaches here; the failed id is turned into its full resource name for the
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
