/*
 * Inflates the search-result jump-link item layout and wraps its LinearLayout root, a more icon,
 * two nested single-line link bindings and two text views. bind walks eight IDs in order. For the
 * two link slots it finds the child view and hands it to ZyViewJumpLinkSingleLineItemBinding.bind,
 * so those children must also pass that method. The first failed lookup ends in a
 * NullPointerException naming the ID. ivMore, jumpLinkA and jumpLinkB each have a second field
 * holding the same reference.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obtezo.appstore.lite.R;

public final class ZyViewSearchResultJumpLinkItemBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final AppCompatImageView ivMore;

  /** The same view under the name the screens use. */
  @NonNull public final AppCompatImageView more;

  /**
   * A nested binding built by ZyViewJumpLinkSingleLineItemBinding.bind from the jump_link_a child
   * view.
   */
  @NonNull
  public final ZyViewJumpLinkSingleLineItemBinding jumpLinkA;

  /** The same view under the name the screens use. */
  @NonNull public final ZyViewJumpLinkSingleLineItemBinding linkA;

  @NonNull
  public final ZyViewJumpLinkSingleLineItemBinding jumpLinkB;

  /** The same view under the name the screens use. */
  @NonNull public final ZyViewJumpLinkSingleLineItemBinding linkB;

  @NonNull
  public final AppCompatTextView tvDisclaimers;

  @NonNull
  public final AppCompatTextView tvMore;

  public ZyViewSearchResultJumpLinkItemBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatImageView ivMore, @NonNull ZyViewJumpLinkSingleLineItemBinding jumpLinkA,
      @NonNull ZyViewJumpLinkSingleLineItemBinding jumpLinkB, @NonNull AppCompatTextView tvDisclaimers,
      @NonNull AppCompatTextView tvMore) {
    this.rootView = rootView;
    this.ivMore = ivMore;
    this.more = this.ivMore;
    this.jumpLinkA = jumpLinkA;
    this.linkA = this.jumpLinkA;
    this.jumpLinkB = jumpLinkB;
    this.linkB = this.jumpLinkB;
    this.tvDisclaimers = tvDisclaimers;
    this.tvMore = tvMore;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static ZyViewSearchResultJumpLinkItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ZyViewSearchResultJumpLinkItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.zy_view_search_result_jump_link_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ZyViewSearchResultJumpLinkItemBinding bind(@NonNull View rootView) {
    // id holds the last looked-up child so the exception can name the missing one.
    int id;
    missingId: {
      id = R.id.iv_more;
      AppCompatImageView ivMore = ViewBindings.findChildViewById(rootView, id);
      if (ivMore == null) {
        break missingId;
      }

      id = R.id.jump_link_a;
      View jumpLinkA = ViewBindings.findChildViewById(rootView, id);
      if (jumpLinkA == null) {
        break missingId;
      }
      // The nested bind runs before the remaining lookups, so anything it throws for the included
      // layout surfaces before a missing tv_disclaimers or later ID would be reported.
      ZyViewJumpLinkSingleLineItemBinding binding_jumpLinkA = ZyViewJumpLinkSingleLineItemBinding.bind(jumpLinkA);

      id = R.id.jump_link_b;
      View jumpLinkB = ViewBindings.findChildViewById(rootView, id);
      if (jumpLinkB == null) {
        break missingId;
      }
      // Link B is bound the same way, and only after link A's nested bind has returned.
      ZyViewJumpLinkSingleLineItemBinding binding_jumpLinkB = ZyViewJumpLinkSingleLineItemBinding.bind(jumpLinkB);

      id = R.id.tv_disclaimers;
      AppCompatTextView tvDisclaimers = ViewBindings.findChildViewById(rootView, id);
      if (tvDisclaimers == null) {
        break missingId;
      }

      id = R.id.tv_more;
      AppCompatTextView tvMore = ViewBindings.findChildViewById(rootView, id);
      if (tvMore == null) {
        break missingId;
      }

      // The last three lookups gate success. A layout lacking tv_title, v_line_1 or v_line_2 fails
      // even though every constructor argument was already found.
      id = R.id.tv_title;
      AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.v_line_1;
      View vLine1 = ViewBindings.findChildViewById(rootView, id);
      if (vLine1 == null) {
        break missingId;
      }

      id = R.id.v_line_2;
      View vLine2 = ViewBindings.findChildViewById(rootView, id);
      if (vLine2 == null) {
        break missingId;
      }

      // The root cast requires a LinearLayout. The two link arguments are the nested bindings, not
      // the raw child views.
      return new ZyViewSearchResultJumpLinkItemBinding((LinearLayout) rootView, ivMore,
          binding_jumpLinkA, binding_jumpLinkB, tvDisclaimers, tvMore);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
