/*
 * Binds layout_search_home, a LinearLayout with search-history views and a FrameLayout fl_ad. The
 * binding keeps the root, the cl_search_history ConstraintLayout, fl_ad, the history RecyclerView
 * and the clear-history text view. bind looks up seven children in a fixed order and throws naming
 * the first one it cannot find. Three of those children, cl_search_history_list, cl_title and
 * tv_search_history, must exist but are not stored, so callers reach them only through getRoot.
 */
package com.obtezo.appstore.lite.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obtezo.appstore.lite.R;

public final class LayoutSearchHomeBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ConstraintLayout clSearchHistory;

  @NonNull
  public final FrameLayout flAd;

  @NonNull
  public final RecyclerView rvSearchHistory;

  @NonNull
  public final AppCompatTextView tvClearSearchHistory;

  /**
   * Receives the root plus four of the seven looked-up views. The constructor does no checks of
   * its own.
   */
  public LayoutSearchHomeBinding(@NonNull LinearLayout rootView,
      @NonNull ConstraintLayout clSearchHistory, @NonNull FrameLayout flAd,
      @NonNull RecyclerView rvSearchHistory, @NonNull AppCompatTextView tvClearSearchHistory) {
    this.rootView = rootView;
    this.clSearchHistory = clSearchHistory;
    this.flAd = flAd;
    this.rvSearchHistory = rvSearchHistory;
    this.tvClearSearchHistory = tvClearSearchHistory;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutSearchHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutSearchHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching, so bind gets the LinearLayout root and not the parent, which
    // inflate would return if it attached.
    View root = inflater.inflate(R.layout.layout_search_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutSearchHomeBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.cl_search_history;
      ConstraintLayout clSearchHistory = ViewBindings.findChildViewById(rootView, id);
      if (clSearchHistory == null) {
        break missingId;
      }

      id = R.id.cl_search_history_list;
      ConstraintLayout clSearchHistoryList = ViewBindings.findChildViewById(rootView, id);
      if (clSearchHistoryList == null) {
        break missingId;
      }

      id = R.id.cl_title;
      ConstraintLayout clTitle = ViewBindings.findChildViewById(rootView, id);
      if (clTitle == null) {
        break missingId;
      }

      // The root cast sits in the middle of the sequence. A root that is not a LinearLayout throws
      // ClassCastException once the first three lookups pass, even if fl_ad or later ids are
      // missing.
      LinearLayout rootLayout = (LinearLayout) rootView;
      id = R.id.fl_ad;
      FrameLayout flAd = ViewBindings.findChildViewById(rootView, id);
      if (flAd == null) {
        break missingId;
      }

      id = R.id.rv_search_history;
      RecyclerView rvSearchHistory = ViewBindings.findChildViewById(rootView, id);
      if (rvSearchHistory == null) {
        break missingId;
      }

      id = R.id.tv_clear_search_history;
      AppCompatTextView tvClearSearchHistory = ViewBindings.findChildViewById(rootView, id);
      if (tvClearSearchHistory == null) {
        break missingId;
      }

      // tv_search_history is the last requirement. Failing here means every other id was found and
      // the root cast succeeded.
      id = R.id.tv_search_history;
      AppCompatTextView tvSearchHistory = ViewBindings.findChildViewById(rootView, id);
      if (tvSearchHistory == null) {
        break missingId;
      }

      // Uses rootLayout, the root that was already cast, rather than casting rootView again.
      return new LayoutSearchHomeBinding(rootLayout, clSearchHistory, flAd, rvSearchHistory, tvClearSearchHistory);
    }
    // For example, with cl_title absent, id equals R.id.cl_title at the break and the message ends
    // with the name of that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
