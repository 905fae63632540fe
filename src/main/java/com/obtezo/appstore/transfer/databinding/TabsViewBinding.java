/*
 * Gives typed access to the tabs layout: a container and three text views, tabImage, tabVideo and
 * tabFile. It holds no bound values, so callers work on the views directly. The two inflate
 * overloads and bind use the tabs_view resource and the default component. inflate with only an
 * inflater builds the view without a parent and without attaching.
 */
package com.obtezo.appstore.transfer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.obtezo.appstore.lite.R;

public abstract class TabsViewBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout container;

  @NonNull
  public final TextView tabImage;

  @NonNull
  public final TextView tabVideo;

  @NonNull
  public final TextView tabFile;

  public TabsViewBinding(@Nullable Object _bindingComponent, @NonNull View _root,
      LinearLayout container, TextView tabImage, TextView tabVideo,
      TextView tabFile) {
    // 0 observed local fields, since no variable of this layout is watched for changes.
    super(_bindingComponent, _root, 0);
    this.container = container;
    this.tabImage = tabImage;
    this.tabVideo = tabVideo;
    this.tabFile = tabFile;
  }

  @NonNull
  public static TabsViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return ViewDataBinding.<TabsViewBinding>inflateInternal(inflater, R.layout.tabs_view, root, attachToRoot,
        DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static TabsViewBinding inflate(@NonNull LayoutInflater inflater) {
    return ViewDataBinding.<TabsViewBinding>inflateInternal(inflater, R.layout.tabs_view, null, false,
        DataBindingUtil.getDefaultComponent());
  }

  public static TabsViewBinding bind(@NonNull View view) {
    return (TabsViewBinding)ViewDataBinding.bind(DataBindingUtil.getDefaultComponent(), view, R.layout.tabs_view);
  }
}
