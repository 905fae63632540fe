/*
 * Binds layout_bottom_button: a ConstraintLayout root with a download progress button and a shape
 * text view. The constructor fills each alias from the same object, so container, llBottom and
 * rootView are one view, and downloadButton and btnDownload are one button. A change made through
 * either name affects the same widget. bind looks up btn_download before casting the root, then
 * tv_bottom, and throws a NullPointerException with the resource name of the first id it cannot
 * find.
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
import com.obtezo.appstore.lite.corelib.widgets.DownLoadProgressButton;
import com.obtezo.appstore.lite.corelib.widgets.shape.ShapeTextView;

public final class LayoutBottomButtonBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /** The same view under the name the screens use. */
  @NonNull public final ConstraintLayout container;

  /** The same view under the name the screens use. */
  @NonNull
  public final ConstraintLayout llBottom;

  /**
   * The view with id btn_download, required by bind.
   */
  @NonNull
  public final DownLoadProgressButton btnDownload;

  /** The same view under the name the screens use. */
  @NonNull
  public final DownLoadProgressButton downloadButton;

  /**
   * The view with id tv_bottom, required by bind.
   */
  @NonNull
  public final ShapeTextView tvBottom;

  public LayoutBottomButtonBinding(@NonNull ConstraintLayout rootView,
      @NonNull DownLoadProgressButton btnDownload, @NonNull ShapeTextView tvBottom) {
    this.rootView = rootView;
    // The aliases are copied from the stored field rather than cast again, so they always refer to
    // the same object as rootView.
    this.container = this.rootView;
    this.llBottom = this.rootView;
    this.btnDownload = btnDownload;
    this.downloadButton = btnDownload;
    this.tvBottom = tvBottom;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutBottomButtonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutBottomButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_bottom_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutBottomButtonBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.btn_download;
      DownLoadProgressButton btnDownload = ViewBindings.findChildViewById(rootView, id);
      if (btnDownload == null) {
        break missingId;
      }

      // The cast sits after the btn_download check, so a missing btn_download is reported as a
      // missing id even when the root is the wrong type; past this point a wrong root type throws
      // ClassCastException.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = R.id.tv_bottom;
      ShapeTextView tvBottom = ViewBindings.findChildViewById(rootView, id);
      if (tvBottom == null) {
        break missingId;
      }

      // All three constructor inputs come from this single pass, so every alias field is non-null
      // when built here.
      return new LayoutBottomButtonBinding(container, btnDownload, tvBottom);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
