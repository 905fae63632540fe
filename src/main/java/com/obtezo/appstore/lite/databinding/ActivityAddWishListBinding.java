/*
 * Holds typed references to the views of the add-wish-list layout. inflate creates the layout and
 * passes its root to bind. bind looks up each required child by ID, throws on the first missing
 * one, and builds the binding from the root and the views it keeps. Three views are exposed under
 * two field names that point to the same object. The included bottom button area gets its own
 * LayoutBottomButtonBinding.
 */
package com.obtezo.appstore.lite.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obtezo.appstore.lite.R;
import com.obtezo.appstore.lite.corelib.widgets.BounceNestedScrollView;
import com.obtezo.appstore.lite.corelib.widgets.TypefaceTextView;
import com.obtezo.appstore.lite.corelib.widgets.shape.ShapeEditText;
import com.obtezo.appstore.lite.corelib.widgets.shape.ShapeLinearLayout;

public final class ActivityAddWishListBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final LayoutBottomButtonBinding bottomButtonLayout;

    @NonNull
    public final EditText descriptionInput;

    @NonNull
    public final ShapeEditText wishInput;

    /** The same view under the name the screens use. */
    @NonNull public final ShapeEditText etName;

    @NonNull
    public final RecyclerView imageList;

    @NonNull
    public final LinearLayoutCompat rlRoot;

    /** The same view under the name the screens use. */
    @NonNull
    public final LinearLayoutCompat addWishListRlRoot;

    @NonNull
    public final BounceNestedScrollView svRoot;

    @NonNull
    public final AppCompatTextView inputLength;

    /** The same view under the name the screens use. */
    @NonNull public final AppCompatTextView tvCount;

    /**
     * Takes only the views the binding keeps. Each alias field is filled from the same argument as
     * its partner, so both names always refer to one view.
     */
    public ActivityAddWishListBinding(@NonNull ConstraintLayout rootView,
                                       @NonNull LinearLayoutCompat rlRoot,
                                       @NonNull BounceNestedScrollView svRoot,
                                       @NonNull EditText descriptionInput,
                                       @NonNull ShapeEditText wishInput,
                                       @NonNull LayoutBottomButtonBinding bottomButtonLayout,
                                       @NonNull RecyclerView imageList,
                                       @NonNull AppCompatTextView inputLength) {
        this.rootView = rootView;
        this.rlRoot = rlRoot;
        this.addWishListRlRoot = rlRoot;
        this.svRoot = svRoot;
        this.descriptionInput = descriptionInput;
        this.wishInput = wishInput;
        this.etName = this.wishInput;
        this.bottomButtonLayout = bottomButtonLayout;
        this.imageList = imageList;
        this.inputLength = inputLength;
        this.tvCount = this.inputLength;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityAddWishListBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes no parent, so the root gets no layout params from a parent and is not attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityAddWishListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToRoot) {
        // Inflated without attaching, then added by hand, so the parent still supplies layout
        // params. With attachToRoot true, parent must be non-null or addView throws
        // NullPointerException.
        View root = inflater.inflate(R.layout.activity_add_wish_list, parent, false);
        if (attachToRoot) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityAddWishListBinding bind(@NonNull View rootView) {
        int id;
        // Each failed lookup breaks out of this block with id still holding the missing ID. The
        // code after the block turns that ID into the error message.
        missingId:
        {
            id = R.id.add_wish_list_rl_root;
            LinearLayoutCompat rlRoot = ViewBindings.findChildViewById(rootView, id);
            if (rlRoot == null) {
                break missingId;
            }

            id = R.id.add_wish_sv_root;
            BounceNestedScrollView svRoot = ViewBindings.findChildViewById(rootView, id);
            if (svRoot == null) {
                break missingId;
            }

            id = R.id.cl_input_description;
            // Required only for its presence: a layout without it fails to bind, but it is not
            // stored.
            ShapeLinearLayout clInputDescription = ViewBindings.findChildViewById(rootView, id);
            if (clInputDescription == null) {
                break missingId;
            }

            id = R.id.et_input_description;
            EditText descriptionInput = ViewBindings.findChildViewById(rootView, id);
            if (descriptionInput == null) {
                break missingId;
            }

            id = R.id.et_input_wish;
            ShapeEditText wishInput = ViewBindings.findChildViewById(rootView, id);
            if (wishInput == null) {
                break missingId;
            }

            id = R.id.layout_bottom_button;
            View layoutBottomButton = ViewBindings.findChildViewById(rootView, id);
            if (layoutBottomButton == null) {
                break missingId;
            }
            // The include's root is wrapped in its own binding here, before the remaining lookups
            // run.
            LayoutBottomButtonBinding bottomButtonBinding = LayoutBottomButtonBinding.bind(layoutBottomButton);

            // These title containers, like the text views up to tv_detailed_description, must
            // exist but are not kept in the binding.
            id = R.id.ll_title_1;
            LinearLayout llTitle1 = ViewBindings.findChildViewById(rootView, id);
            if (llTitle1 == null) {
                break missingId;
            }

            id = R.id.ll_title_2;
            LinearLayout llTitle2 = ViewBindings.findChildViewById(rootView, id);
            if (llTitle2 == null) {
                break missingId;
            }

            id = R.id.ll_title_3;
            LinearLayout llTitle3 = ViewBindings.findChildViewById(rootView, id);
            if (llTitle3 == null) {
                break missingId;
            }

            id = R.id.rv_add_image;
            RecyclerView rvAddImage = ViewBindings.findChildViewById(rootView, id);
            if (rvAddImage == null) {
                break missingId;
            }

            id = R.id.tv_add_image_title;
            TypefaceTextView tvAddImageTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvAddImageTitle == null) {
                break missingId;
            }

            id = R.id.tv_app_listing_tips;
            TypefaceTextView tvAppListingTips = ViewBindings.findChildViewById(rootView, id);
            if (tvAppListingTips == null) {
                break missingId;
            }

            id = R.id.tv_asterisk;
            TypefaceTextView tvAsterisk = ViewBindings.findChildViewById(rootView, id);
            if (tvAsterisk == null) {
                break missingId;
            }

            id = R.id.tv_detailed_description;
            TypefaceTextView tvDetailedDescription = ViewBindings.findChildViewById(rootView, id);
            if (tvDetailedDescription == null) {
                break missingId;
            }

            id = R.id.tv_input_length;
            AppCompatTextView tvInputLength = ViewBindings.findChildViewById(rootView, id);
            if (tvInputLength == null) {
                break missingId;
            }

            // rvAddImage becomes imageList and tvInputLength becomes inputLength. Lookups run in
            // the order above, so the first missing ID in that order is the one reported.
            return new ActivityAddWishListBinding((ConstraintLayout) rootView, rlRoot, svRoot, descriptionInput,
                    wishInput, bottomButtonBinding, rvAddImage, tvInputLength);
        }
        // Turns the numeric ID into its resource name, one ending in id/tv_input_length for
        // example, so the message names the view.
        String missingId = rootView.getResources().getResourceName(id);
        // A missing required view always surfaces as this NullPointerException, from bind and
        // therefore from both inflate methods.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
