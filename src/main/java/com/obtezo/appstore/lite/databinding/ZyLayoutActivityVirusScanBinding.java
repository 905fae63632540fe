/*
 * Binds the virus-scan screen layout to typed view references. inflate builds the view tree from
 * the layout resource and hands it to bind, which checks each required child ID in a fixed order
 * and then builds the holder. Two child subtrees, view_scanning and view_success, are wrapped by
 * their own binding classes, so their inner widgets are reached through nested objects. Several
 * children that bind requires are not kept as fields, yet bind fails when any of them is absent,
 * just as it does for exposed ones.
 */
package com.obtezo.appstore.lite.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obtezo.appstore.lite.R;
import com.obtezo.appstore.lite.corelib.widgets.BounceNestedScrollView;
import com.obtezo.appstore.lite.corelib.widgets.shape.ShapeTextView;

public final class ZyLayoutActivityVirusScanBinding implements ViewBinding {
    /**
     * Root of the inflated layout; getRoot returns it.
     */
    @NonNull
    public final ConstraintLayout rootView;

    /**
     * bind sets this to the same ConstraintLayout object as rootView, not to a separate child
     * view.
     */
    @NonNull
    public final ConstraintLayout rootLayout;

    @NonNull
    public final RecyclerView rcv;

    @NonNull
    public final RecyclerView rcvSafe;

    @NonNull
    public final BounceNestedScrollView scrollLayout;

    @NonNull
    public final ShapeTextView tvClear;

    @NonNull
    public final ShapeTextView tvRefresh;

    @NonNull
    public final TextView tvRescan;

    /**
     * Nested binding built over the subtree found under view_scanning.
     */
    @NonNull
    public final ItemVirusScanningBinding viewScanning;

    /**
     * Nested binding built over the subtree found under view_success.
     */
    @NonNull
    public final ItemVirusSuccessBinding viewSuccess;

    /**
     * Stores the references as given and performs no lookup or check. A caller other than bind
     * must supply views that belong to one matching tree.
     */
    public ZyLayoutActivityVirusScanBinding(@NonNull ConstraintLayout rootView,
            @NonNull ConstraintLayout rootLayout,
            @NonNull RecyclerView rcv, @NonNull RecyclerView rcvSafe,
            @NonNull BounceNestedScrollView scrollLayout, @NonNull ShapeTextView tvClear,
            @NonNull ShapeTextView tvRefresh, @NonNull TextView tvRescan,
            @NonNull ItemVirusScanningBinding viewScanning,
            @NonNull ItemVirusSuccessBinding viewSuccess) {
        this.rootView = rootView;
        this.rootLayout = rootLayout;
        this.rcv = rcv;
        this.rcvSafe = rcvSafe;
        this.scrollLayout = scrollLayout;
        this.tvClear = tvClear;
        this.tvRefresh = tvRefresh;
        this.tvRescan = tvRescan;
        this.viewScanning = viewScanning;
        this.viewSuccess = viewSuccess;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }

    @NonNull
    public static ZyLayoutActivityVirusScanBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent is given, so the root takes no layout params from a container and is not
        // attached anywhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ZyLayoutActivityVirusScanBinding inflate(@NonNull LayoutInflater inflater,
                                                @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with attach set to false lets the parent supply layout params while the
        // add is left to the lines below. A true attachToParent therefore needs a non-null parent.
        View root = inflater.inflate(R.layout.zy_layout_activity_virus_scan, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // Children are checked only after any attachment, so a missing child throws after the root
        // has already been added to parent.
        return bind(root);
    }

    @NonNull
    public static ZyLayoutActivityVirusScanBinding bind(@NonNull View rootView) {
        // Every required child must be present; otherwise the first missing ID is reported.
        int id;
        // id is assigned before each lookup, so a break leaves it holding the ID that was not
        // found. For example, if every view up to tv_refresh is present but tv_rescan is absent,
        // the exception names tv_rescan.
        missingId: {
            id = R.id.cl_bottom;
            ConstraintLayout clBottom = ViewBindings.findChildViewById(rootView, id);
            if (clBottom == null) {
                break missingId;
            }

            // The cast runs only after cl_bottom is found, so a missing cl_bottom is reported by
            // ID. If cl_bottom is present but the root is not a ConstraintLayout, a
            // ClassCastException is thrown here instead of the missing-ID error.
            ConstraintLayout layout = (ConstraintLayout) rootView;

            // info_rcv, iv_view_c, lv_result, tv_clear_result and tv_clear_result_info must be
            // present, but none of them is passed to the constructor.
            id = R.id.info_rcv;
            RelativeLayout infoRcv = ViewBindings.findChildViewById(rootView, id);
            if (infoRcv == null) {
                break missingId;
            }

            id = R.id.iv_view_c;
            ImageView ivViewC = ViewBindings.findChildViewById(rootView, id);
            if (ivViewC == null) {
                break missingId;
            }

            id = R.id.lv_result;
            LinearLayout lvResult = ViewBindings.findChildViewById(rootView, id);
            if (lvResult == null) {
                break missingId;
            }

            id = R.id.rcv;
            RecyclerView rcv = ViewBindings.findChildViewById(rootView, id);
            if (rcv == null) {
                break missingId;
            }

            id = R.id.rcv_safe;
            RecyclerView rcvSafe = ViewBindings.findChildViewById(rootView, id);
            if (rcvSafe == null) {
                break missingId;
            }

            id = R.id.scroll_layout;
            BounceNestedScrollView scrollLayout = ViewBindings.findChildViewById(rootView, id);
            if (scrollLayout == null) {
                break missingId;
            }

            id = R.id.tv_clear;
            ShapeTextView tvClear = ViewBindings.findChildViewById(rootView, id);
            if (tvClear == null) {
                break missingId;
            }

            id = R.id.tv_clear_result;
            TextView tvClearResult = ViewBindings.findChildViewById(rootView, id);
            if (tvClearResult == null) {
                break missingId;
            }

            id = R.id.tv_clear_result_info;
            TextView tvClearResultInfo = ViewBindings.findChildViewById(rootView, id);
            if (tvClearResultInfo == null) {
                break missingId;
            }

            id = R.id.tv_refresh;
            ShapeTextView tvRefresh = ViewBindings.findChildViewById(rootView, id);
            if (tvRefresh == null) {
                break missingId;
            }

            id = R.id.tv_rescan;
            TextView tvRescan = ViewBindings.findChildViewById(rootView, id);
            if (tvRescan == null) {
                break missingId;
            }

            id = R.id.view_scanning;
            View viewScanning = ViewBindings.findChildViewById(rootView, id);
            if (viewScanning == null) {
                break missingId;
            }
            // The nested bind runs as soon as its container is found, before view_success is
            // looked up.
            ItemVirusScanningBinding binding_viewScanning = ItemVirusScanningBinding.bind(viewScanning);

            id = R.id.view_success;
            View viewSuccess = ViewBindings.findChildViewById(rootView, id);
            if (viewSuccess == null) {
                break missingId;
            }
            ItemVirusSuccessBinding binding_viewSuccess = ItemVirusSuccessBinding.bind(viewSuccess);

            // layout is passed twice, filling both rootView and rootLayout.
            return new ZyLayoutActivityVirusScanBinding(layout, layout,
                    rcv, rcvSafe, scrollLayout, tvClear, tvRefresh, tvRescan,
                    binding_viewScanning, binding_viewSuccess);
        }
        // Reached only through a break; the resource name of the last ID assigned to id goes into
        // the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
