/*
 * Binds the feedback edit screen's layout, a ConstraintLayout holding an included feedback form,
 * an included bottom-button bar and a scroll view. bind casts the root first, then requires each
 * child id in turn, throwing with the resource name of the first one absent. Both inflate
 * overloads end in bind. The two included layouts are kept only as nested bindings, and each is
 * also reachable through an alias field holding the same reference.
 */
package com.obtezo.appstore.lite.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obtezo.appstore.lite.R;
import com.obtezo.appstore.lite.corelib.widgets.BounceNestedScrollView;

public final class ZyActivityFeedbackEditBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ZyViewFeedbackTableBinding feedbackView;

  /** The same view under the name the screens use. */
  @NonNull
  public final ZyViewFeedbackTableBinding includeContent;

  @NonNull
  public final LayoutBottomButtonBinding layoutBottomButton;

  /** The same view under the name the screens use. */
  @NonNull
  public final LayoutBottomButtonBinding includeBottom;

  public ZyActivityFeedbackEditBinding(@NonNull ConstraintLayout rootView,
      @NonNull ZyViewFeedbackTableBinding feedbackView,
      @NonNull LayoutBottomButtonBinding layoutBottomButton) {
    this.rootView = rootView;
    this.feedbackView = feedbackView;
    this.includeContent = this.feedbackView;
    this.layoutBottomButton = layoutBottomButton;
    this.includeBottom = this.layoutBottomButton;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static ZyActivityFeedbackEditBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ZyActivityFeedbackEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached and added by hand when asked, so the result is always the inflated root,
    // never the parent.
    View root = inflater.inflate(R.layout.zy_activity_feedback_edit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ZyActivityFeedbackEditBinding bind(@NonNull View rootView) {
    // The cast happens before any lookup, so a root of the wrong type fails with
    // ClassCastException even when every id is present.
    ConstraintLayout constraintLayout = (ConstraintLayout) rootView;
    int id;
    missingId: {
      id = R.id.feedback_view;
      View feedbackView = ViewBindings.findChildViewById(rootView, id);
      if (feedbackView == null) {
        break missingId;
      }
      // The form is exposed only as this nested binding. Its inner views are reached through it.
      ZyViewFeedbackTableBinding binding_feedbackView = ZyViewFeedbackTableBinding.bind(feedbackView);

      id = R.id.layout_bottom_button;
      View layoutBottomButton = ViewBindings.findChildViewById(rootView, id);
      if (layoutBottomButton == null) {
        break missingId;
      }
      LayoutBottomButtonBinding binding_layoutBottomButton = LayoutBottomButtonBinding.bind(layoutBottomButton);

      // The scroll view is required but not kept. A layout without sv still makes bind throw.
      id = R.id.sv;
      BounceNestedScrollView sv = ViewBindings.findChildViewById(rootView, id);
      if (sv == null) {
        break missingId;
      }

      return new ZyActivityFeedbackEditBinding(constraintLayout, binding_feedbackView,
          binding_layoutBottomButton);
    }
    // Reached only through a break, and names the last id tried.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
