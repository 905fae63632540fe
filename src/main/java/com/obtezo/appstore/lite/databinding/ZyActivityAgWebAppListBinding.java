/*
 * Binds the zy_activity_ag_web_app_list layout, a LinearLayoutCompat root holding one RecyclerView
 * found under the zy_agd_ext2_app_list_view ID. bind looks the list up first, then casts the root
 * and passes both to the constructor, which stores the list under two field names pointing at the
 * same object. A missing list ends bind with a NullPointerException naming that ID.
 */
package com.obtezo.appstore.lite.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obtezo.appstore.lite.R;

public final class ZyActivityAgWebAppListBinding implements ViewBinding {
  @NonNull
  public final LinearLayoutCompat root;

  /**
   * Holds the list found under zy_agd_ext2_app_list_view; recyclerView always refers to this same
   * instance.
   */
  @NonNull
  public final RecyclerView appListView;

  /** The same view under the name the screens use. */
  @NonNull
  public final RecyclerView recyclerView;

  public ZyActivityAgWebAppListBinding(@NonNull LinearLayoutCompat root,
      @NonNull RecyclerView appListView) {
    this.root = root;
    this.appListView = appListView;
    this.recyclerView = this.appListView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return root;
  }

  @NonNull
  public static ZyActivityAgWebAppListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ZyActivityAgWebAppListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false makes the inflater return the layout root itself, which bind then casts.
    View root = inflater.inflate(R.layout.zy_activity_ag_web_app_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ZyActivityAgWebAppListBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The lookup precedes the cast, so a root lacking the list reports the missing ID before its
      // type is checked; id is set only on this failing branch, since it is read only after a
      // break.
      RecyclerView appListView = ViewBindings.findChildViewById(rootView, R.id.zy_agd_ext2_app_list_view);
      if (appListView == null) {
        id = R.id.zy_agd_ext2_app_list_view;
        break missingId;
      }

      // Reached only when the list exists; a root that is not a LinearLayoutCompat throws
      // ClassCastException here.
      LinearLayoutCompat root = (LinearLayoutCompat) rootView;

      return new ZyActivityAgWebAppListBinding((LinearLayoutCompat) rootView, appListView);
    }
    // Here id is always R.id.zy_agd_ext2_app_list_view, the only child this bind requires.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
