/*
 * Inflates the search screen layout and binds its search bar, back button, clear icon, suggestion
 * list, result area, loading view and an included search home section. bind looks up fifteen ids
 * in a fixed order and wraps the included section with LayoutSearchHomeBinding.bind. It throws a
 * NullPointerException naming the first id it cannot find. Ten of the lookup results are kept,
 * plus the root, which fills two fields.
 */
package com.obtezo.appstore.lite.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obtezo.appstore.lite.R;
import com.obtezo.appstore.lite.corelib.widgets.PageLoadingLayout;
import com.obtezo.appstore.lite.corelib.widgets.shape.ShapeConstraintLayout;

public final class ZyLayoutActivitySearchMainBinding implements ViewBinding {
    /**
     * The inflated root, returned by getRoot.
     */
    public final FrameLayout rootView;

    /**
     * searchInput and backContainer hold the views with ids et_search and fl_back.
     */
    public final EditText searchInput;

    public final FrameLayout backContainer;

    /**
     * bind sets this to the same root FrameLayout as rootView, not to a separate child view.
     */
    public final FrameLayout contentFrame;

    /**
     * clearIcon holds the view with id iv_clear.
     */
    public final AppCompatImageView clearIcon;

    public final LayoutSearchHomeBinding searchHome;

    /**
     * contentLayout and searchResultLayout hold the views with ids rl_content and
     * rl_search_result.
     */
    public final RelativeLayout contentLayout;

    public final RelativeLayout searchResultLayout;

    /**
     * searchPreList, searchButton, divider and loadingView hold the views with ids rv_search_pre,
     * tv_search, v_line and zy_loading_layout.
     */
    public final RecyclerView searchPreList;

    public final AppCompatTextView searchButton;

    public final View divider;

    public final PageLoadingLayout loadingView;

    @NonNull
    public static ZyLayoutActivitySearchMainBinding inflate(
            @NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static ZyLayoutActivitySearchMainBinding inflate(
            @NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup,
            boolean attachToRoot) {
        // Inflates against the parent for layout params but returns the inflated root; attaching
        // afterwards needs a non-null viewGroup.
        View root = layoutInflater.inflate(R.layout.zy_layout_activity_search_main, viewGroup, false);
        if (attachToRoot) {
            viewGroup.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ZyLayoutActivitySearchMainBinding bind(@NonNull View rootView) {
        // id is updated before each lookup, so after a break it names the view that was not found.
        int id;
        missingId:
        {
            // cl_search, ic_back, iv_search_bottom, ll and ll_title are required to exist but are
            // not kept.
            id = R.id.cl_search;
            ShapeConstraintLayout clSearch = ViewBindings.findChildViewById(rootView, id);
            if (clSearch == null) {
                break missingId;
            }

            id = R.id.et_search;
            EditText etSearch = ViewBindings.findChildViewById(rootView, id);
            if (etSearch == null) {
                break missingId;
            }

            id = R.id.fl_back;
            FrameLayout flBack = ViewBindings.findChildViewById(rootView, id);
            if (flBack == null) {
                break missingId;
            }

            // The root is cast only after the first three lookups, so a missing cl_search,
            // et_search or fl_back is reported before a root of the wrong type raises
            // ClassCastException.
            FrameLayout flRoot = (FrameLayout) rootView;

            id = R.id.ic_back;
            ImageView icBack = ViewBindings.findChildViewById(rootView, id);
            if (icBack == null) {
                break missingId;
            }

            id = R.id.iv_clear;
            AppCompatImageView ivClear = ViewBindings.findChildViewById(rootView, id);
            if (ivClear == null) {
                break missingId;
            }

            id = R.id.iv_search_bottom;
            AppCompatImageView ivSearchBottom = ViewBindings.findChildViewById(rootView, id);
            if (ivSearchBottom == null) {
                break missingId;
            }

            id = R.id.layout_search_home;
            View layoutSearchHome = ViewBindings.findChildViewById(rootView, id);
            LayoutSearchHomeBinding binding_layoutSearchHome;
            if (layoutSearchHome != null) {
                // The nested binding is created only after the include is found; if it is missing,
                // the break skips the nested bind.
                binding_layoutSearchHome = LayoutSearchHomeBinding.bind(layoutSearchHome);
            } else {
                break missingId;
            }

            id = R.id.ll;
            LinearLayout ll = ViewBindings.findChildViewById(rootView, id);
            if (ll == null) {
                break missingId;
            }

            id = R.id.ll_title;
            LinearLayout llTitle = ViewBindings.findChildViewById(rootView, id);
            if (llTitle == null) {
                break missingId;
            }

            id = R.id.rl_content;
            RelativeLayout rlContent = ViewBindings.findChildViewById(rootView, id);
            if (rlContent == null) {
                break missingId;
            }

            id = R.id.rl_search_result;
            RelativeLayout rlSearchResult = ViewBindings.findChildViewById(rootView, id);
            if (rlSearchResult == null) {
                break missingId;
            }

            id = R.id.rv_search_pre;
            RecyclerView rvSearchPre = ViewBindings.findChildViewById(rootView, id);
            if (rvSearchPre == null) {
                break missingId;
            }

            id = R.id.tv_search;
            AppCompatTextView tvSearch = ViewBindings.findChildViewById(rootView, id);
            if (tvSearch == null) {
                break missingId;
            }

            id = R.id.v_line;
            View vLine = ViewBindings.findChildViewById(rootView, id);
            if (vLine == null) {
                break missingId;
            }

            id = R.id.zy_loading_layout;
            PageLoadingLayout zyLoadingLayout = ViewBindings.findChildViewById(rootView, id);
            if (zyLoadingLayout == null) {
                break missingId;
            }

            // flRoot is passed twice, filling both rootView and contentFrame.
            return new ZyLayoutActivitySearchMainBinding(flRoot, etSearch, flBack, flRoot,
                    ivClear, binding_layoutSearchHome, rlContent, rlSearchResult, rvSearchPre, tvSearch, vLine,
                    zyLoadingLayout);
        }
        // Example: if both rv_search_pre and v_line are missing, the rv_search_pre check runs
        // first, so the message names only rv_search_pre.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * Stores each reference unchanged; values that come through bind are never null.
     */
    public ZyLayoutActivitySearchMainBinding(FrameLayout rootView, EditText searchInput, FrameLayout backContainer,
            FrameLayout contentFrame, AppCompatImageView clearIcon, LayoutSearchHomeBinding searchHome,
            RelativeLayout contentLayout, RelativeLayout searchResultLayout, RecyclerView searchPreList,
            AppCompatTextView searchButton, View divider, PageLoadingLayout loadingView) {
        this.rootView = rootView;
        this.searchInput = searchInput;
        this.backContainer = backContainer;
        this.contentFrame = contentFrame;
        this.clearIcon = clearIcon;
        this.searchHome = searchHome;
        this.contentLayout = contentLayout;
        this.searchResultLayout = searchResultLayout;
        this.searchPreList = searchPreList;
        this.searchButton = searchButton;
        this.divider = divider;
        this.loadingView = loadingView;
    }

    @NonNull
    @Override
    public final View getRoot() {
        return rootView;
    }
}
