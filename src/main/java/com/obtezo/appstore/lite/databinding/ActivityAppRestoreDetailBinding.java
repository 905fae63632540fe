/*
 * View binding for the app-restore detail screen: it checks ten named children in a fixed order
 * and stops at the first one that is absent. Otherwise it keeps nine of them plus the
 * ConstraintLayout root for callers to use directly.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obtezo.appstore.lite.R;
import com.obtezo.appstore.lite.corelib.widgets.DownLoadProgressButton;
import com.obtezo.appstore.lite.corelib.widgets.PageLoadingLayout;

public final class ActivityAppRestoreDetailBinding implements ViewBinding {
  /**
   * Returned by getRoot and never null once bind succeeds.
   */
  @NonNull
  private final ConstraintLayout rootLayout;

  @NonNull
  public final DownLoadProgressButton btnDownload;

  @NonNull
  public final AppCompatImageView ivClose;

  @NonNull
  public final AppCompatImageView ivIcon;

  @NonNull
  public final AppCompatImageView ivTip;

  @NonNull
  public final LinearLayout llTip;

  @NonNull
  public final PageLoadingLayout loadingView;

  @NonNull
  public final AppCompatTextView tvName;

  @NonNull
  public final AppCompatTextView tvTip;

  /**
   * Typed as a plain View, so any widget under v_name satisfies the lookup.
   */
  @NonNull
  public final View vName;

  private ActivityAppRestoreDetailBinding(@NonNull ConstraintLayout rootLayout,
      @NonNull DownLoadProgressButton btnDownload, @NonNull AppCompatImageView ivClose,
      @NonNull AppCompatImageView ivIcon, @NonNull AppCompatImageView ivTip,
      @NonNull LinearLayout llTip, @NonNull PageLoadingLayout loadingView,
      @NonNull AppCompatTextView tvName, @NonNull AppCompatTextView tvTip, @NonNull View vName) {
    this.rootLayout = rootLayout;
    this.btnDownload = btnDownload;
    this.ivClose = ivClose;
    this.ivIcon = ivIcon;
    this.ivTip = ivTip;
    this.llTip = llTip;
    this.loadingView = loadingView;
    this.tvName = tvName;
    this.tvTip = tvTip;
    this.vName = vName;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootLayout;
  }

  @NonNull
  public static ActivityAppRestoreDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form with no parent; the root's layout_* attributes from XML are then not
    // applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAppRestoreDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false here and the view is added by hand, so bind always receives the
    // inflated root itself rather than the parent.
    View root = inflater.inflate(R.layout.activity_app_restore_detail, parent, false);
    if (attachToParent) {
      // Throws NullPointerException if attachToParent is true but parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAppRestoreDetailBinding bind(@NonNull View rootView) {
    // Holds the id being searched; after a break it names the missing view.
    int id;
    missingId: {
      // The lookup order decides which missing view is reported when several are absent.
      id = R.id.btn_download;
      DownLoadProgressButton btnDownload = ViewBindings.findChildViewById(rootView, id);
      if (btnDownload == null) {
        break missingId;
      }

      // Required to exist but not kept on the binding.
      id = R.id.cl;
      ConstraintLayout cl = ViewBindings.findChildViewById(rootView, id);
      if (cl == null) {
        break missingId;
      }

      id = R.id.iv_close;
      AppCompatImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.iv_icon;
      AppCompatImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.iv_tip;
      AppCompatImageView ivTip = ViewBindings.findChildViewById(rootView, id);
      if (ivTip == null) {
        break missingId;
      }

      id = R.id.ll_tip;
      LinearLayout llTip = ViewBindings.findChildViewById(rootView, id);
      if (llTip == null) {
        break missingId;
      }

      id = R.id.loading_view;
      PageLoadingLayout loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }

      id = R.id.tv_name;
      AppCompatTextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_tip;
      AppCompatTextView tvTip = ViewBindings.findChildViewById(rootView, id);
      if (tvTip == null) {
        break missingId;
      }

      id = R.id.v_name;
      View vName = ViewBindings.findChildViewById(rootView, id);
      if (vName == null) {
        break missingId;
      }

      // The root is cast only after every child is found, so a wrong root type shows up as
      // ClassCastException rather than as a missing-view error.
      return new ActivityAppRestoreDetailBinding((ConstraintLayout) rootView, btnDownload, ivClose,
          ivIcon, ivTip, llTip, loadingView, tvName, tvTip, vName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Reached only through a break; the text ends with the resource name from the line above.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
