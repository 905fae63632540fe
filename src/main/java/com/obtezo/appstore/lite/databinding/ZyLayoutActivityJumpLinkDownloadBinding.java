/*
 * Gives typed access to the views of the layout zy_layout_activity_jump_link_download, whose root
 * is a RelativeLayout. inflate builds the tree without attaching it, adds it to a parent when
 * asked, and always passes the root to bind. bind checks seven child ids in order, throws for the
 * first one that is absent, and keeps four of them. Three of those four are also stored under a
 * second field name. The root is cast only at construction, after every lookup has passed.
 */
package com.obtezo.appstore.lite.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obtezo.appstore.lite.R;
import com.obtezo.appstore.lite.corelib.widgets.CommonWebViewLayout;
import com.obtezo.appstore.lite.corelib.widgets.DownLoadProgressButton;
import com.obtezo.appstore.lite.corelib.widgets.TypefaceTextView;

public final class ZyLayoutActivityJumpLinkDownloadBinding implements ViewBinding {
  /**
   * Layout root returned by getRoot; bind's parameter shares this name but is typed as a plain
   * View.
   */
  @NonNull
  public final RelativeLayout rootView;

  /**
   * Button found under id btn_download.
   */
  @NonNull
  public final DownLoadProgressButton btnDownload;

  /** The same view under the name the screens use. */
  @NonNull
  public final DownLoadProgressButton downloadButton;

  /**
   * Container found under id flLeft; bind also requires ivLeft but does not keep it.
   */
  @NonNull
  public final FrameLayout flLeft;

  /**
   * Text view found under id tvTitle.
   */
  @NonNull
  public final TypefaceTextView tvTitle;

  /** The same view under the name the screens use. */
  @NonNull
  public final TypefaceTextView titleView;

  /**
   * Web layout found under id zy_webLayout.
   */
  @NonNull
  public final CommonWebViewLayout zyWebLayout;

  /** The same view under the name the screens use. */
  @NonNull
  public final CommonWebViewLayout webLayout;

  /**
   * Each argument is stored once under its own name and, except flLeft, again under its alias, so
   * both names of a pair are one object.
   */
  public ZyLayoutActivityJumpLinkDownloadBinding(@NonNull RelativeLayout rootView,
      @NonNull DownLoadProgressButton btnDownload, @NonNull FrameLayout flLeft,
      @NonNull TypefaceTextView tvTitle, @NonNull CommonWebViewLayout zyWebLayout) {
    this.rootView = rootView;
    this.btnDownload = btnDownload;
    this.downloadButton = btnDownload;
    this.flLeft = flLeft;
    this.tvTitle = tvTitle;
    this.titleView = tvTitle;
    this.zyWebLayout = zyWebLayout;
    this.webLayout = zyWebLayout;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ZyLayoutActivityJumpLinkDownloadBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root's layout_ attributes are not resolved against a container, and
    // nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ZyLayoutActivityJumpLinkDownloadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False keeps the inflater from attaching, so bind receives the layout root instead of the
    // parent.
    View root = inflater.inflate(R.layout.zy_layout_activity_jump_link_download, parent, false);
    if (attachToParent) {
      // Reached only when attachToParent is true, which then requires a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ZyLayoutActivityJumpLinkDownloadBinding bind(@NonNull View rootView) {
    // Every required child is looked up in turn; the first missing one is reported by name.
    int id;
    // A break anywhere in this block skips the return and reaches the throw, with id still naming
    // the view that was not found.
    missingId: {
      id = R.id.btn_download;
      DownLoadProgressButton btnDownload = ViewBindings.findChildViewById(rootView, id);
      if (btnDownload == null) {
        break missingId;
      }

      id = R.id.flLeft;
      FrameLayout flLeft = ViewBindings.findChildViewById(rootView, id);
      if (flLeft == null) {
        break missingId;
      }

      id = R.id.ivLeft;
      AppCompatImageView ivLeft = ViewBindings.findChildViewById(rootView, id);
      if (ivLeft == null) {
        break missingId;
      }

      id = R.id.toolbarContainer;
      ConstraintLayout toolbarContainer = ViewBindings.findChildViewById(rootView, id);
      if (toolbarContainer == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TypefaceTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.vMask;
      View vMask = ViewBindings.findChildViewById(rootView, id);
      if (vMask == null) {
        break missingId;
      }

      id = R.id.zy_webLayout;
      CommonWebViewLayout zyWebLayout = ViewBindings.findChildViewById(rootView, id);
      if (zyWebLayout == null) {
        break missingId;
      }

      // The cast happens only here, so a root that is not a RelativeLayout passes all seven checks
      // and then fails with ClassCastException.
      return new ZyLayoutActivityJumpLinkDownloadBinding((RelativeLayout) rootView, btnDownload,
          flLeft, tvTitle, zyWebLayout);
    }
    // The full resource name has the form package:id/entry; for example, it ends in id/vMask when
    // only that child is absent.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown instead of returning null, so a returned binding always has every field set.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
