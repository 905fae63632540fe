/*
 * Inflates the qualification screen layout, a linear-layout root with a qualification row and a
 * record number row. bind requires seven ids under the root, checks them in order, and throws a
 * NullPointerException naming the first missing one. It keeps the two row containers and the
 * record number text, and drops the other views once they are confirmed present. The root is cast
 * only when the binding is built, after every lookup has succeeded.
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
import com.obtezo.appstore.lite.corelib.widgets.TypefaceTextView;

public final class ZyLayoutActivityQualificationBinding implements ViewBinding {
    public final LinearLayout rootView;

    /**
     * qualificationContainer, recordNumberContainer and recordNumberText hold the views with ids
     * rl_qualification, rl_record_number and tv_record_number.
     */
    public final RelativeLayout qualificationContainer;

    public final RelativeLayout recordNumberContainer;

    public final TypefaceTextView recordNumberText;

    @NonNull
    public static ZyLayoutActivityQualificationBinding inflate(
            @NonNull LayoutInflater layoutInflater) {
        // Inflates with no parent; attachToRoot false keeps addView from running on null.
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static ZyLayoutActivityQualificationBinding inflate(
            @NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup,
            boolean attachToRoot) {
        // The parent supplies only layout params here, so the inflated root is returned for bind;
        // attachToRoot true requires viewGroup to be non-null.
        View root = layoutInflater.inflate(R.layout.zy_layout_activity_qualification, viewGroup, false);
        if (attachToRoot) {
            viewGroup.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ZyLayoutActivityQualificationBinding bind(@NonNull View rootView) {
        // id always holds the most recently requested id, which is the one named if the following
        // check fails.
        int id;
        missingId:
        {
            id = R.id.rl_qualification;
            RelativeLayout rlQualification = ViewBindings.findChildViewById(rootView, id);
            if (rlQualification == null) {
                break missingId;
            }

            id = R.id.rl_record_number;
            RelativeLayout rlRecordNumber = ViewBindings.findChildViewById(rootView, id);
            if (rlRecordNumber == null) {
                break missingId;
            }

            // tv_qualification, tv_title_record_number and both zy_iv_right views are required to
            // exist but are not stored.
            id = R.id.tv_qualification;
            TypefaceTextView tvQualification = ViewBindings.findChildViewById(rootView, id);
            if (tvQualification == null) {
                break missingId;
            }

            id = R.id.tv_record_number;
            TypefaceTextView tvRecordNumber = ViewBindings.findChildViewById(rootView, id);
            if (tvRecordNumber == null) {
                break missingId;
            }

            id = R.id.tv_title_record_number;
            TypefaceTextView tvTitleRecordNumber = ViewBindings.findChildViewById(rootView, id);
            if (tvTitleRecordNumber == null) {
                break missingId;
            }

            id = R.id.zy_iv_right_qualification;
            ImageView zyIvRightQualification = ViewBindings.findChildViewById(rootView, id);
            if (zyIvRightQualification == null) {
                break missingId;
            }

            id = R.id.zy_iv_right_record_number;
            ImageView zyIvRightRecordNumber = ViewBindings.findChildViewById(rootView, id);
            if (zyIvRightRecordNumber == null) {
                break missingId;
            }

            // The cast to LinearLayout runs only here, so a missing id is reported before a root
            // of the wrong type raises ClassCastException.
            return new ZyLayoutActivityQualificationBinding((LinearLayout) rootView, rlQualification, rlRecordNumber,
                    tvRecordNumber);
        }
        // Example: if only tv_record_number is missing, the first three checks pass, and the
        // message names tv_record_number by its full resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * Assigns the four references as given; bind passes only non-null values.
     */
    public ZyLayoutActivityQualificationBinding(LinearLayout rootView, RelativeLayout qualificationContainer,
            RelativeLayout recordNumberContainer, TypefaceTextView recordNumberText) {
        this.rootView = rootView;
        this.qualificationContainer = qualificationContainer;
        this.recordNumberContainer = recordNumberContainer;
        this.recordNumberText = recordNumberText;
    }

    @NonNull
    @Override
    public final View getRoot() {
        return rootView;
    }
}
