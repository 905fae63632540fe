/*
 * Gives typed access to the views of the fragment_app_detail layout, whose root is a
 * BounceNestedScrollView. The two inflate methods inflate the layout and hand the root to bind.
 * bind walks about thirty required IDs in a fixed order, and the first one that is absent aborts
 * with an exception naming it. When every ID resolves, bind passes the subset it keeps, including
 * three nested bindings for the title rows, to the constructor in a fixed positional order.
 * Callers then read the public final fields directly.
 */
package com.obtezo.appstore.lite.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obtezo.appstore.lite.R;
import com.obtezo.appstore.lite.appdetail.widget.WarningTipView;
import com.obtezo.appstore.lite.corelib.widgets.BounceNestedScrollView;

/**
 * Instances are built only by bind after all lookups succeed, so every field of a returned
 * instance is non-null.
 */
public final class FragmentAppDetailBinding implements ViewBinding {
    @NonNull
    public final BounceNestedScrollView rootView;

    @NonNull
    public final ConstraintLayout clAppComplaint;

    @NonNull
    public final ConstraintLayout clAppPermission;

    @NonNull
    public final ConstraintLayout clPrivacyPolicy;

    @NonNull
    public final WarningTipView cvWarningTip;

    /**
     * The about row uses LayoutTitleMoreBinding, while the developer, ICP and update-date rows use
     * LayoutTitleNoMoreBinding. Each of these fields is a nested binding over an included layout,
     * not a plain view.
     */
    @NonNull
    public final LayoutTitleMoreBinding layoutTitleAbout;

    /**
     * Three fields share the type LayoutTitleNoMoreBinding, so the compiler cannot catch it if
     * their arguments are swapped in the constructor call.
     */
    @NonNull
    public final LayoutTitleNoMoreBinding layoutTitleDeveloper;

    @NonNull
    public final LayoutTitleNoMoreBinding layoutTitleIcp;

    @NonNull
    public final LayoutTitleNoMoreBinding layoutTitleUpdateDate;

    /**
     * Each ll* container kept here pairs with one of the title bindings above, by name.
     */
    @NonNull
    public final LinearLayout llAbout;

    @NonNull
    public final LinearLayout llDeveloper;

    @NonNull
    public final LinearLayout llIcp;

    @NonNull
    public final LinearLayout llUpdateDate;

    /**
     * rv_preview is the only list view in this layout that the binding exposes.
     */
    @NonNull
    public final RecyclerView rvPreview;

    /**
     * Eight of the fields from here on are AppCompatTextView, so their order in the constructor
     * call must be kept in step by hand.
     */
    @NonNull
    public final AppCompatTextView tvAgeBottom;

    @NonNull
    public final AppCompatTextView tvAgeTop;

    @NonNull
    public final AppCompatTextView tvDeveloper;

    @NonNull
    public final AppCompatTextView tvDownloadNum;

    @NonNull
    public final AppCompatTextView tvIcp;

    @NonNull
    public final AppCompatTextView tvIntroduce;

    @NonNull
    public final AppCompatTextView tvUpdateDate;

    @NonNull
    public final AppCompatTextView tvVersion;

    /**
     * The parameters are positional and many share a type. Adding or reordering a view means
     * changing this signature, the field list and the single call at the end of bind together.
     */
    public FragmentAppDetailBinding(@NonNull BounceNestedScrollView rootView,
                                    @NonNull ConstraintLayout clAppComplaint,
                                    @NonNull ConstraintLayout clAppPermission,
                                    @NonNull ConstraintLayout clPrivacyPolicy,
                                    @NonNull WarningTipView cvWarningTip,
                                    @NonNull LayoutTitleMoreBinding layoutTitleAbout,
                                    @NonNull LayoutTitleNoMoreBinding layoutTitleDeveloper,
                                    @NonNull LayoutTitleNoMoreBinding layoutTitleIcp,
                                    @NonNull LayoutTitleNoMoreBinding layoutTitleUpdateDate,
                                    @NonNull LinearLayout llAbout, @NonNull LinearLayout llDeveloper,
                                    @NonNull LinearLayout llIcp,
                                    @NonNull LinearLayout llUpdateDate,
                                    @NonNull RecyclerView rvPreview,
                                    @NonNull AppCompatTextView tvAgeBottom,
                                    @NonNull AppCompatTextView tvAgeTop,
                                    @NonNull AppCompatTextView tvDeveloper, @NonNull AppCompatTextView tvDownloadNum, @NonNull AppCompatTextView tvIcp, @NonNull AppCompatTextView tvIntroduce, @NonNull AppCompatTextView tvUpdateDate, @NonNull AppCompatTextView tvVersion) {
        this.rootView = rootView;
        this.clAppComplaint = clAppComplaint;
        this.clAppPermission = clAppPermission;
        this.clPrivacyPolicy = clPrivacyPolicy;
        this.cvWarningTip = cvWarningTip;
        this.layoutTitleAbout = layoutTitleAbout;
        this.layoutTitleDeveloper = layoutTitleDeveloper;
        this.layoutTitleIcp = layoutTitleIcp;
        this.layoutTitleUpdateDate = layoutTitleUpdateDate;
        this.llAbout = llAbout;
        this.llDeveloper = llDeveloper;
        this.llIcp = llIcp;
        this.llUpdateDate = llUpdateDate;
        this.rvPreview = rvPreview;
        this.tvAgeBottom = tvAgeBottom;
        this.tvAgeTop = tvAgeTop;
        this.tvDeveloper = tvDeveloper;
        this.tvDownloadNum = tvDownloadNum;
        this.tvIcp = tvIcp;
        this.tvIntroduce = tvIntroduce;
        this.tvUpdateDate = tvUpdateDate;
        this.tvVersion = tvVersion;
    }

    @Override
    @NonNull
    public final View getRoot() {
        // This returns the scroll view that bind received as its root.
        return rootView;
    }

    @NonNull
    public static FragmentAppDetailBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentAppDetailBinding inflate(@NonNull LayoutInflater inflater,
                                                   @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed only for layout params, and attaching is done separately so that
        // the returned view is the new root rather than the parent.
        View root = inflater.inflate(R.layout.fragment_app_detail, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentAppDetailBinding bind(@NonNull View rootView) {
        // id records the ID being looked up, which lets the code after the labelled block report
        // the exact view that was missing.
        int id;
        missingId:
        {
            // Lookups run in a fixed order, so when several views are absent, only the first one
            // in this order is named in the exception.
            id = R.id.cl_app_complaint;
            ConstraintLayout clAppComplaint = ViewBindings.findChildViewById(rootView, id);
            if (clAppComplaint == null) {
                break missingId;
            }

            id = R.id.cl_app_permission;
            ConstraintLayout clAppPermission = ViewBindings.findChildViewById(rootView, id);
            if (clAppPermission == null) {
                break missingId;
            }

            id = R.id.cl_privacy_policy;
            ConstraintLayout clPrivacyPolicy = ViewBindings.findChildViewById(rootView, id);
            if (clPrivacyPolicy == null) {
                break missingId;
            }

            id = R.id.cv_warningTip;
            WarningTipView cvWarningTip = ViewBindings.findChildViewById(rootView, id);
            if (cvWarningTip == null) {
                break missingId;
            }

            // The three *_more icons must exist, but no field of the binding holds them.
            id = R.id.iv_app_complaint_more;
            AppCompatImageView ivAppComplaintMore = ViewBindings.findChildViewById(rootView, id);
            if (ivAppComplaintMore == null) {
                break missingId;
            }

            id = R.id.iv_app_permission_more;
            AppCompatImageView ivAppPermissionMore = ViewBindings.findChildViewById(rootView, id);
            if (ivAppPermissionMore == null) {
                break missingId;
            }

            id = R.id.iv_privacy_policy_more;
            AppCompatImageView ivPrivacyPolicyMore = ViewBindings.findChildViewById(rootView, id);
            if (ivPrivacyPolicyMore == null) {
                break missingId;
            }

            // Each included title row is first found as a plain View and then passed to the bind
            // method of its own binding type. That nested bind runs only once its root has been
            // found.
            id = R.id.layout_title_about;
            View layoutTitleAbout = ViewBindings.findChildViewById(rootView, id);
            if (layoutTitleAbout == null) {
                break missingId;
            }
            LayoutTitleMoreBinding binding_layoutTitleAbout = LayoutTitleMoreBinding.bind(layoutTitleAbout);

            id = R.id.layout_title_developer;
            View layoutTitleDeveloper = ViewBindings.findChildViewById(rootView, id);
            if (layoutTitleDeveloper == null) {
                break missingId;
            }
            LayoutTitleNoMoreBinding binding_layoutTitleDeveloper = LayoutTitleNoMoreBinding.bind(layoutTitleDeveloper);

            id = R.id.layout_title_icp;
            View layoutTitleIcp = ViewBindings.findChildViewById(rootView, id);
            if (layoutTitleIcp == null) {
                break missingId;
            }
            LayoutTitleNoMoreBinding binding_layoutTitleIcp = LayoutTitleNoMoreBinding.bind(layoutTitleIcp);

            id = R.id.layout_title_update_date;
            View layoutTitleUpdateDate = ViewBindings.findChildViewById(rootView, id);
            if (layoutTitleUpdateDate == null) {
                break missingId;
            }
            LayoutTitleNoMoreBinding binding_layoutTitleUpdateDate = LayoutTitleNoMoreBinding.bind(layoutTitleUpdateDate);

            id = R.id.ll_about;
            LinearLayout llAbout = ViewBindings.findChildViewById(rootView, id);
            if (llAbout == null) {
                break missingId;
            }

            // ll_age, ll_container, ll_download_num and ll_download_num_and_age are checked for
            // presence only and are not passed to the constructor.
            id = R.id.ll_age;
            LinearLayout llAge = ViewBindings.findChildViewById(rootView, id);
            if (llAge == null) {
                break missingId;
            }

            id = R.id.ll_container;
            LinearLayout llContainer = ViewBindings.findChildViewById(rootView, id);
            if (llContainer == null) {
                break missingId;
            }

            id = R.id.ll_developer;
            LinearLayout llDeveloper = ViewBindings.findChildViewById(rootView, id);
            if (llDeveloper == null) {
                break missingId;
            }

            id = R.id.ll_download_num;
            LinearLayout llDownloadNum = ViewBindings.findChildViewById(rootView, id);
            if (llDownloadNum == null) {
                break missingId;
            }

            id = R.id.ll_download_num_and_age;
            LinearLayout llDownloadNumAndAge = ViewBindings.findChildViewById(rootView, id);
            if (llDownloadNumAndAge == null) {
                break missingId;
            }

            id = R.id.ll_icp;
            LinearLayout llIcp = ViewBindings.findChildViewById(rootView, id);
            if (llIcp == null) {
                break missingId;
            }

            id = R.id.ll_update_date;
            LinearLayout llUpdateDate = ViewBindings.findChildViewById(rootView, id);
            if (llUpdateDate == null) {
                break missingId;
            }

            id = R.id.rv_preview;
            RecyclerView rvPreview = ViewBindings.findChildViewById(rootView, id);
            if (rvPreview == null) {
                break missingId;
            }

            // The cast sits between two lookups, so a missing view earlier in the order is
            // reported before a wrong root type can raise ClassCastException.
            BounceNestedScrollView scrollView = (BounceNestedScrollView) rootView;

            id = R.id.tv_age_bottom;
            AppCompatTextView tvAgeBottom = ViewBindings.findChildViewById(rootView, id);
            if (tvAgeBottom == null) {
                break missingId;
            }

            id = R.id.tv_age_top;
            AppCompatTextView tvAgeTop = ViewBindings.findChildViewById(rootView, id);
            if (tvAgeTop == null) {
                break missingId;
            }

            // The complaint, permission and privacy-policy titles, and tv_download_num_2, are
            // required but not kept. Only their containers or the other text views are exposed.
            id = R.id.tv_app_complaint_title;
            AppCompatTextView tvAppComplaintTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvAppComplaintTitle == null) {
                break missingId;
            }

            id = R.id.tv_app_permission_title;
            AppCompatTextView tvAppPermissionTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvAppPermissionTitle == null) {
                break missingId;
            }

            id = R.id.tv_developer;
            AppCompatTextView tvDeveloper = ViewBindings.findChildViewById(rootView, id);
            if (tvDeveloper == null) {
                break missingId;
            }

            id = R.id.tv_download_num;
            AppCompatTextView tvDownloadNum = ViewBindings.findChildViewById(rootView, id);
            if (tvDownloadNum == null) {
                break missingId;
            }

            id = R.id.tv_download_num_2;
            AppCompatTextView tvDownloadNum2 = ViewBindings.findChildViewById(rootView, id);
            if (tvDownloadNum2 == null) {
                break missingId;
            }

            id = R.id.tv_icp;
            AppCompatTextView tvIcp = ViewBindings.findChildViewById(rootView, id);
            if (tvIcp == null) {
                break missingId;
            }

            id = R.id.tv_introduce;
            AppCompatTextView tvIntroduce = ViewBindings.findChildViewById(rootView, id);
            if (tvIntroduce == null) {
                break missingId;
            }

            id = R.id.tv_privacy_policy_title;
            AppCompatTextView tvPrivacyPolicyTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvPrivacyPolicyTitle == null) {
                break missingId;
            }

            id = R.id.tv_update_date;
            AppCompatTextView tvUpdateDate = ViewBindings.findChildViewById(rootView, id);
            if (tvUpdateDate == null) {
                break missingId;
            }

            id = R.id.tv_version;
            AppCompatTextView tvVersion = ViewBindings.findChildViewById(rootView, id);
            if (tvVersion == null) {
                break missingId;
            }

            // The argument order must match the constructor's parameter order exactly. Same-typed
            // neighbours, such as tvAgeBottom and tvAgeTop, would compile just as well if swapped.
            return new FragmentAppDetailBinding(scrollView, clAppComplaint,
                    clAppPermission, clPrivacyPolicy, cvWarningTip, binding_layoutTitleAbout,
                    binding_layoutTitleDeveloper, binding_layoutTitleIcp,
                    binding_layoutTitleUpdateDate, llAbout, llDeveloper, llIcp, llUpdateDate,
                    rvPreview, tvAgeBottom, tvAgeTop, tvDeveloper, tvDownloadNum,
                    tvIcp, tvIntroduce, tvUpdateDate, tvVersion);
        }
        // This line is reached only by a break. For example, if tv_version alone is missing, every
        // earlier check passes, id is R.id.tv_version, and the message ends with that ID's
        // qualified resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
