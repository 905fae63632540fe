/*
 * Typed access to the app restore list layout. inflate creates the layout and calls bind. bind
 * requires nine child IDs, throws a NullPointerException naming the first one missing, and keeps
 * six of those views plus the root. The restore list is exposed under two field names that point
 * to the same RecyclerView.
 */
package com.obtezo.appstore.lite.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obtezo.appstore.lite.R;
import com.obtezo.appstore.lite.corelib.widgets.TypefaceTextView;

public final class ActivityAppRestoreDiversionListBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    /**
     * View found with ID btn_restore.
     */
    @NonNull
    public final ConstraintLayout btnRestore;

    /**
     * View found with ID tv_all_check.
     */
    @NonNull
    public final TypefaceTextView allCheck;

    /**
     * View found with ID tv_restore_ready_count.
     */
    @NonNull
    public final TypefaceTextView restoreReadyCount;

    /**
     * View found with ID zy_rv_restore_ready. zyRvRestoreReady holds this same object.
     */
    @NonNull
    public final RecyclerView restoreReadyList;

    /** The same view under the name the screens use. */
    @NonNull
    public final RecyclerView zyRvRestoreReady;

    /**
     * View found with ID tv_btn_restore.
     */
    @NonNull
    public final TextView btnRestoreText;

    /**
     * View found with ID cl_tips_bg.
     */
    @NonNull
    public final ConstraintLayout tipsBg;

    /**
     * Argument order differs from field order: tipsBg comes third and btnRestoreText fifth, so
     * positional calls must follow this signature.
     */
    public ActivityAppRestoreDiversionListBinding(@NonNull ConstraintLayout rootView,
                                                   @NonNull ConstraintLayout btnRestore,
                                                   @NonNull ConstraintLayout tipsBg,
                                                   @NonNull TypefaceTextView allCheck,
                                                   @NonNull TextView btnRestoreText,
                                                   @NonNull TypefaceTextView restoreReadyCount,
                                                   @NonNull RecyclerView restoreReadyList) {
        this.rootView = rootView;
        this.btnRestore = btnRestore;
        this.tipsBg = tipsBg;
        this.allCheck = allCheck;
        this.btnRestoreText = btnRestoreText;
        this.restoreReadyCount = restoreReadyCount;
        this.restoreReadyList = restoreReadyList;
        this.zyRvRestoreReady = restoreReadyList;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityAppRestoreDiversionListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityAppRestoreDiversionListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToRoot) {
        // Inflated without attaching and added by hand when attachToRoot is true. A null parent
        // then throws NullPointerException.
        View root = inflater.inflate(R.layout.activity_app_restore_diversion_list, parent, false);
        if (attachToRoot) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityAppRestoreDiversionListBinding bind(@NonNull View rootView) {
        int id;
        // A failed lookup breaks out with id set to the missing ID, which the lines after the
        // block report.
        missingId:
        {
            id = R.id.btn_restore;
            ConstraintLayout btnRestore = ViewBindings.findChildViewById(rootView, id);
            if (btnRestore == null) {
                break missingId;
            }

            // cl_bottom_bg, fl and tv_tips must exist but are not kept, so a layout lacking any of
            // them fails to bind.
            id = R.id.cl_bottom_bg;
            ConstraintLayout clBottomBg = ViewBindings.findChildViewById(rootView, id);
            if (clBottomBg == null) {
                break missingId;
            }

            id = R.id.cl_tips_bg;
            ConstraintLayout clTipsBg = ViewBindings.findChildViewById(rootView, id);
            if (clTipsBg == null) {
                break missingId;
            }

            id = R.id.fl;
            FrameLayout fl = ViewBindings.findChildViewById(rootView, id);
            if (fl == null) {
                break missingId;
            }

            id = R.id.tv_all_check;
            TypefaceTextView tvAllCheck = ViewBindings.findChildViewById(rootView, id);
            if (tvAllCheck == null) {
                break missingId;
            }

            id = R.id.tv_btn_restore;
            TextView tvBtnRestore = ViewBindings.findChildViewById(rootView, id);
            if (tvBtnRestore == null) {
                break missingId;
            }

            id = R.id.tv_restore_ready_count;
            TypefaceTextView tvRestoreReadyCount = ViewBindings.findChildViewById(rootView, id);
            if (tvRestoreReadyCount == null) {
                break missingId;
            }

            id = R.id.tv_tips;
            TextView tvTips = ViewBindings.findChildViewById(rootView, id);
            if (tvTips == null) {
                break missingId;
            }

            id = R.id.zy_rv_restore_ready;
            RecyclerView zyRvRestoreReady = ViewBindings.findChildViewById(rootView, id);
            if (zyRvRestoreReady == null) {
                break missingId;
            }

            // The root is cast to ConstraintLayout, so any other root type throws
            // ClassCastException after all lookups have succeeded.
            return new ActivityAppRestoreDiversionListBinding((ConstraintLayout) rootView, btnRestore, clTipsBg,
                    tvAllCheck, tvBtnRestore, tvRestoreReadyCount, zyRvRestoreReady);
        }
        // Resource name of the first ID in lookup order that was not found, used in the exception
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
