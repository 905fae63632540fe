/*
 * Maps each data-bound layout of the app to the code that builds its binding object from an
 * inflated view. A layout resource id is first turned into a small private id through
 * INTERNAL_LAYOUT_ID_LOOKUP. getDataBinder then switches on that id and checks the root view's
 * tag. It gathers the tagged child views with MapperAccess.mapBindings, constructs the matching
 * binding class, clears the temporary tags, links any included sub-bindings, ties the binding to
 * the root and marks every expression dirty. getLayoutId and convertBrIdToString answer reverse
 * lookups from tables held in other classes, and collectDependencies gives the framework one more
 * mapper to consult.
 */
package com.obtezo.appstore.transfer;

import ipc.migrate.StringUtils2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.MapperAccess;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.obtezo.appstore.lite.R;
import com.obtezo.appstore.transfer.databinding.ActionbarViewBinding;
import com.obtezo.appstore.transfer.databinding.ActionbarViewBindingImpl;
import com.obtezo.appstore.transfer.databinding.ActivityFileDetailsBindingImpl;
import com.obtezo.appstore.transfer.databinding.ActivityFileListBindingImpl;
import com.obtezo.appstore.transfer.databinding.ActivitySearchBindingImpl;
import com.obtezo.appstore.transfer.databinding.CommonDialogViewBindingImpl;
import com.obtezo.appstore.transfer.databinding.ContentDialogBindingImpl;
import com.obtezo.appstore.transfer.databinding.CustomEditDialogBindingImpl;
import com.obtezo.appstore.transfer.databinding.EmptyViewBinding;
import com.obtezo.appstore.transfer.databinding.EmptyViewBindingImpl;
import com.obtezo.appstore.transfer.databinding.FileDetailsViewBinding;
import com.obtezo.appstore.transfer.databinding.FileDetailsViewBindingImpl;
import com.obtezo.appstore.transfer.databinding.FragmentTutorialBindingImpl;
import com.obtezo.appstore.transfer.databinding.GridFileListItemBindingImpl;
import com.obtezo.appstore.transfer.databinding.ImageDetailsErrorViewBinding;
import com.obtezo.appstore.transfer.databinding.ImageDetailsErrorViewBindingImpl;
import com.obtezo.appstore.transfer.databinding.ImageDetailsViewBinding;
import com.obtezo.appstore.transfer.databinding.ImageDetailsViewBindingImpl;
import com.obtezo.appstore.transfer.databinding.ListFileListItemBindingImpl;
import com.obtezo.appstore.transfer.databinding.NoPermissionViewBinding;
import com.obtezo.appstore.transfer.databinding.NoPermissionViewBindingImpl;
import com.obtezo.appstore.transfer.databinding.OperationViewBinding;
import com.obtezo.appstore.transfer.databinding.OperationViewBindingImpl;
import com.obtezo.appstore.transfer.databinding.SelectViewBindingImpl;
import com.obtezo.appstore.transfer.databinding.ShowSelectedFileViewBinding;
import com.obtezo.appstore.transfer.databinding.ShowSelectedFileViewBindingImpl;
import com.obtezo.appstore.transfer.databinding.SortButtonBinding;
import com.obtezo.appstore.transfer.databinding.SortButtonBindingImpl;
import com.obtezo.appstore.transfer.databinding.SortDialogLayoutBindingImpl;
import com.obtezo.appstore.transfer.databinding.SortItemLayoutBinding;
import com.obtezo.appstore.transfer.databinding.SortItemLayoutBindingImpl;
import com.obtezo.appstore.transfer.databinding.TabsViewBindingImpl;
import com.obtezo.appstore.transfer.databinding.TipsViewBinding;
import com.obtezo.appstore.transfer.databinding.TipsViewBindingImpl;
import com.obtezo.appstore.transfer.databinding.VideoDetailsErrorViewBinding;
import com.obtezo.appstore.transfer.databinding.VideoDetailsErrorViewBindingImpl;
import com.obtezo.appstore.transfer.databinding.VodeoTimeTipsBinding;
import com.obtezo.appstore.transfer.databinding.VodeoTimeTipsBindingImpl;
import com.obtezo.appstore.transfer.view.CustomSearchView;
import com.obtezo.appstore.transfer.view.CustomTabLayout;
import com.obtezo.appstore.transfer.view.LoadingView;
import com.obtezo.appstore.transfer.view.fab.FloatingActionButton;
import com.obtezo.appstore.transfer.view.fab.FloatingActionMenu;

import java.util.ArrayList;
import java.util.List;

import p8.BrIdNames;
import p8.LayoutIdMap;

/**
 * All state lives in the static lookup table, so an instance holds no fields of its own and every
 * instance behaves the same.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Private ids run 1 to 25 without gaps and are used only as switch labels in getDataBinder. They
   * start at 1 because SparseIntArray.get returns 0 for a missing key, so 0 can stand for a layout
   * this class does not map.
   */
  private static final int LAYOUT_ACTIONBARVIEW = 1;

  private static final int LAYOUT_ACTIVITYFILEDETAILS = 2;

  private static final int LAYOUT_ACTIVITYFILELIST = 3;

  private static final int LAYOUT_ACTIVITYSEARCH = 4;

  private static final int LAYOUT_COMMONDIALOGVIEW = 5;

  private static final int LAYOUT_CONTENTDIALOG = 6;

  private static final int LAYOUT_CUSTOMEDITDIALOG = 7;

  private static final int LAYOUT_EMPTYVIEW = 8;

  private static final int LAYOUT_FILEDETAILSVIEW = 9;

  private static final int LAYOUT_FRAGMENTTUTORIAL = 10;

  private static final int LAYOUT_GRIDFILELISTITEM = 11;

  private static final int LAYOUT_IMAGEDETAILSERRORVIEW = 12;

  private static final int LAYOUT_IMAGEDETAILSVIEW = 13;

  private static final int LAYOUT_LISTFILELISTITEM = 14;

  private static final int LAYOUT_NOPERMISSIONVIEW = 15;

  private static final int LAYOUT_OPERATIONVIEW = 16;

  private static final int LAYOUT_SELECTVIEW = 17;

  private static final int LAYOUT_SHOWSELECTEDFILEVIEW = 18;

  private static final int LAYOUT_SORTBUTTON = 19;

  private static final int LAYOUT_SORTDIALOGLAYOUT = 20;

  private static final int LAYOUT_SORTITEMLAYOUT = 21;

  private static final int LAYOUT_TABSVIEW = 22;

  private static final int LAYOUT_TIPSVIEW = 23;

  private static final int LAYOUT_VIDEODETAILSERRORVIEW = 24;

  /**
   * Largest private id, 25, which is also the number of entries and the capacity given to the
   * lookup array below.
   */
  private static final int LAYOUT_VODEOTIMETIPS = 25;

  /**
   * Maps a layout resource id to a private id. The capacity of 25 equals the number of put calls
   * in the static block, so filling the table does not reallocate. A layout id absent from the
   * table reads as 0, and getDataBinder then returns null for it.
   */
  public static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(25);

  static {
    // Runs once when the class loads, before any method can read the table. Adding a layout needs
    // a new constant, a put here and a case in the switch. With only the put, the lookup yields a
    // positive id that no case matches, and the method returns null.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.actionbar_view, LAYOUT_ACTIONBARVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_file_details, LAYOUT_ACTIVITYFILEDETAILS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_file_list, LAYOUT_ACTIVITYFILELIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_search, LAYOUT_ACTIVITYSEARCH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.common_dialog_view, LAYOUT_COMMONDIALOGVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.content_dialog, LAYOUT_CONTENTDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.custom_edit_dialog, LAYOUT_CUSTOMEDITDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.empty_view, LAYOUT_EMPTYVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.file_details_view, LAYOUT_FILEDETAILSVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_tutorial, LAYOUT_FRAGMENTTUTORIAL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.grid_file_list_item, LAYOUT_GRIDFILELISTITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.image_details_error_view, LAYOUT_IMAGEDETAILSERRORVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.image_details_view, LAYOUT_IMAGEDETAILSVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.list_file_list_item, LAYOUT_LISTFILELISTITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.no_permission_view, LAYOUT_NOPERMISSIONVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.operation_view, LAYOUT_OPERATIONVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.select_view, LAYOUT_SELECTVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.show_selected_file_view, LAYOUT_SHOWSELECTEDFILEVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.sort_button, LAYOUT_SORTBUTTON);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.sort_dialog_layout, LAYOUT_SORTDIALOGLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.sort_item_layout, LAYOUT_SORTITEMLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.tabs_view, LAYOUT_TABSVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.tips_view, LAYOUT_TIPSVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.video_details_error_view, LAYOUT_VIDEODETAILSERRORVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.vodeo_time_tips, LAYOUT_VODEOTIMETIPS);
  }

  /**
   * Builds the binding for a layout with a single root view. Every case follows one sequence:
   * confirm the root tag names this exact layout, let mapBindings walk the tree into an array
   * whose slot 0 is the root, pass typed slots to the constructor, clear tags, link includes, set
   * the root tag and invalidate.
   */
  @Override
  public final ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // An unknown key gives 0. Example: R.layout.empty_view gives 8, which selects the
    // LAYOUT_EMPTYVIEW case; an id from another module gives 0.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // Unmapped layouts skip the tag check entirely and fall through to return null.
    if(localizedLayoutId > 0) {
      // The tag is read once and compared against each case's expected string.
      final Object tag = view.getTag();
      // A mapped layout whose root has no tag cannot be matched to any case, so the method fails
      // at once with a RuntimeException instead of returning null.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Each case accepts one tag string only. Any other non-null tag reaches the throw after the
      // if, so a view inflated from a layout that differs from the given id is rejected rather
      // than bound.
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIONBARVIEW: {
          // The expected string is the layout file name with a _0 suffix. equals is called on the
          // literal, so a tag of any type compares without error, and a non-String tag simply
          // fails the test.
          if ("layout/actionbar_view_0".equals(tag)) {
            // Returns an array of 5 slots. Slot 0 is the root, and the other slots hold views
            // found by binding tags or by the ids in sViewsWithIds. The null argument means this
            // layout includes no other bound layout.
            Object[] bindings = MapperAccess.mapBindings(component, view, 5, null, ActionbarViewBindingImpl.sViewsWithIds);
            // Slots 1 to 4 are cast to the view types they hold in the layout, in the order 1, 4,
            // 3, 2. A slot index pointing at a different view type would fail here with a
            // ClassCastException.
            ActionbarViewBindingImpl binding = new ActionbarViewBindingImpl(component, view, (LinearLayout) bindings[1],
                (ImageView) bindings[4], (ImageView) bindings[3], (ImageView) bindings[2]);
            // -1L sets all 64 bits, so every tracked property counts as changed, and the first
            // binding pass writes every expression, not just changed ones.
            binding.mDirtyFlags = -1L;
            ((LinearLayout) bindings[0]).setTag(null);
            // Stores this binding on the root view so it can later be fetched from the view. This
            // runs after the child tags are cleared and before invalidateAll.
            MapperAccess.setRootTag(binding, view);
            // Requests the first evaluation of the binding expressions. Because mDirtyFlags is
            // already all ones, that pass covers everything.
            binding.invalidateAll();
            return binding;
          }
          // Reached only when a non-null tag differs from the expected string. StringUtils2.concat
          // builds the message from the tag and the fixed text.
          throw new IllegalArgumentException(StringUtils2.concat(tag, "The tag for actionbar_view is invalid. Received: "));
        }
        case  LAYOUT_ACTIVITYFILEDETAILS: {
          if ("layout/activity_file_details_0".equals(tag)) {
            // Passing sIncludes makes included layouts come back in slots 1 to 5 as their own
            // binding objects rather than as plain views.
            Object[] bindings = MapperAccess.mapBindings(component, view, 10, ActivityFileDetailsBindingImpl.sIncludes,
                ActivityFileDetailsBindingImpl.sViewsWithIds);
            // Argument order follows the constructor, not the slot order: slot 2 comes before slot
            // 1. A change on either side must keep the two aligned, or the casts will fail.
            ActivityFileDetailsBindingImpl binding = new ActivityFileDetailsBindingImpl(component, view,
                (ImageDetailsErrorViewBinding) bindings[2], (ImageDetailsViewBinding) bindings[1], (ImageView) bindings[7],
                (ImageView) bindings[9], (RelativeLayout) bindings[0], (OperationViewBinding) bindings[5],
                (FileDetailsViewBinding) bindings[4], (TextView) bindings[8], (VideoDetailsErrorViewBinding) bindings[3]);
            binding.mDirtyFlags = -1L;
            // Sets this binding as the containing binding of each included one. This can only
            // happen after construction, because the child bindings are created inside the mapped
            // array.
            MapperAccess.setContainedBinding(binding, binding.imageDetailsErrorView);
            MapperAccess.setContainedBinding(binding, binding.imageDetailsView);
            // Clears the binding tag on the container once mapBindings has used it to locate the
            // view.
            binding.container.setTag(null);
            MapperAccess.setContainedBinding(binding, binding.operationView);
            MapperAccess.setContainedBinding(binding, binding.fileDetailsView);
            MapperAccess.setContainedBinding(binding, binding.videoDetailsErrorView);
            MapperAccess.setRootTag(binding, view);
            binding.invalidateAll();
            return binding;
          }
          throw new IllegalArgumentException(StringUtils2.concat(tag, "The tag for activity_file_details is invalid. Received: "));
        }
        case  LAYOUT_ACTIVITYFILELIST: {
          if ("layout/activity_file_list_0".equals(tag)) {
            // This is the largest layout here, with 21 slots. Slots 0 to 20 except slot 3 go to
            // the constructor; slot 3's RelativeLayout only has its tag cleared below. Slots 4 to
            // 10 hold included layouts as binding objects.
            Object[] bindings = MapperAccess.mapBindings(component, view, 21, ActivityFileListBindingImpl.sIncludes,
                ActivityFileListBindingImpl.sViewsWithIds);
            ActivityFileListBindingImpl binding = new ActivityFileListBindingImpl(component, view,
                (FloatingActionButton) bindings[20], (FloatingActionButton) bindings[18],
                (FloatingActionButton) bindings[19], (ActionbarViewBinding) bindings[4], (ImageView) bindings[13],
                (SortButtonBinding) bindings[8], (RelativeLayout) bindings[11], (EmptyViewBinding) bindings[9],
                (FloatingActionMenu) bindings[17], (LoadingView) bindings[14], (RelativeLayout) bindings[0],
                (NoPermissionViewBinding) bindings[7], (OperationViewBinding) bindings[10], (RecyclerView) bindings[15],
                (ShowSelectedFileViewBinding) bindings[5], (LoadingView) bindings[16], (CustomTabLayout) bindings[12],
                (RelativeLayout) bindings[2], (TipsViewBinding) bindings[6], (LinearLayout) bindings[1]);
            binding.mDirtyFlags = -1L;
            // Seven included bindings are linked in this block: actionbar, sortButton, emptyView,
            // noPermissionView, operationView, showSelectedFileView and tipsView.
            MapperAccess.setContainedBinding(binding, binding.actionbar);
            MapperAccess.setContainedBinding(binding, binding.sortButton);
            MapperAccess.setContainedBinding(binding, binding.emptyView);
            // Plain views located by tag are cleared here, interleaved with the linking of
            // included bindings. Both kinds of setup finish before setRootTag and invalidateAll.
            binding.linearContainer.setTag(null);
            ((RelativeLayout) bindings[3]).setTag(null);
            MapperAccess.setContainedBinding(binding, binding.noPermissionView);
            MapperAccess.setContainedBinding(binding, binding.operationView);
            MapperAccess.setContainedBinding(binding, binding.showSelectedFileView);
            binding.tabContainer.setTag(null);
            MapperAccess.setContainedBinding(binding, binding.tipsView);
            binding.listContainer.setTag(null);
            MapperAccess.setRootTag(binding, view);
            binding.invalidateAll();
            return binding;
          }
          throw new IllegalArgumentException(StringUtils2.concat(tag, "The tag for activity_file_list is invalid. Received: "));
        }
        case  LAYOUT_ACTIVITYSEARCH: {
          if ("layout/activity_search_0".equals(tag)) {
            Object[] bindings = MapperAccess.mapBindings(component, view, 6, ActivitySearchBindingImpl.sIncludes,
                ActivitySearchBindingImpl.sViewsWithIds);
            ActivitySearchBindingImpl binding = new ActivitySearchBindingImpl(component, view, (ImageView) bindings[3],
                (RelativeLayout) bindings[0], (CustomSearchView) bindings[4], (EmptyViewBinding) bindings[1],
                (RecyclerView) bindings[5]);
            binding.mDirtyFlags = -1L;
            binding.container.setTag(null);
            // The empty view is an included layout, so it arrives as an EmptyViewBinding and is
            // linked, not tag-cleared.
            MapperAccess.setContainedBinding(binding, binding.emptyView);
            MapperAccess.setRootTag(binding, view);
            binding.invalidateAll();
            return binding;
          }
          throw new IllegalArgumentException(StringUtils2.concat(tag, "The tag for activity_search is invalid. Received: "));
        }
        case  LAYOUT_COMMONDIALOGVIEW: {
          if ("layout/common_dialog_view_0".equals(tag)) {
            // null in place of sIncludes, so every slot is a plain view. The constructor receives
            // slots 3, 2, 5 and 1.
            Object[] bindings = MapperAccess.mapBindings(component, view, 6, null, CommonDialogViewBindingImpl.sViewsWithIds);
            CommonDialogViewBindingImpl binding = new CommonDialogViewBindingImpl(component, view, (LinearLayout) bindings[3],
                (TextView) bindings[2], (TextView) bindings[5], (TextView) bindings[1]);
            binding.mDirtyFlags = -1L;
            ((RelativeLayout) bindings[0]).setTag(null);
            MapperAccess.setRootTag(binding, view);
            binding.invalidateAll();
            return binding;
          }
          throw new IllegalArgumentException(StringUtils2.concat(tag, "The tag for common_dialog_view is invalid. Received: "));
        }
        case  LAYOUT_CONTENTDIALOG: {
          if ("layout/content_dialog_0".equals(tag)) {
            // Eight slots. The root LinearLayout in slot 0 is used only to clear its tag, and the
            // TextViews in slots 1 to 6 go to the constructor in the order 1, 2, 6, 4, 5, 3.
            Object[] bindings = MapperAccess.mapBindings(component, view, 8, null, ContentDialogBindingImpl.sViewsWithIds);
            ContentDialogBindingImpl binding = new ContentDialogBindingImpl(component, view, (TextView) bindings[1],
                (TextView) bindings[2], (TextView) bindings[6], (TextView) bindings[4], (TextView) bindings[5],
                (TextView) bindings[3]);
            binding.mDirtyFlags = -1L;
            ((LinearLayout) bindings[0]).setTag(null);
            MapperAccess.setRootTag(binding, view);
            binding.invalidateAll();
            return binding;
          }
          throw new IllegalArgumentException(StringUtils2.concat(tag, "The tag for content_dialog is invalid. Received: "));
        }
        case  LAYOUT_CUSTOMEDITDIALOG: {
          if ("layout/custom_edit_dialog_0".equals(tag)) {
            // Seven slots. The constructor takes slots 1, 2, 4 and 6, with slot 2 cast to
            // EditText.
            Object[] bindings = MapperAccess.mapBindings(component, view, 7, null, CustomEditDialogBindingImpl.sViewsWithIds);
            CustomEditDialogBindingImpl binding = new CustomEditDialogBindingImpl(component, view, (TextView) bindings[1],
                (EditText) bindings[2], (TextView) bindings[4], (TextView) bindings[6]);
            binding.mDirtyFlags = -1L;
            ((RelativeLayout) bindings[0]).setTag(null);
            MapperAccess.setRootTag(binding, view);
            binding.invalidateAll();
            return binding;
          }
          throw new IllegalArgumentException(StringUtils2.concat(tag, "The tag for custom_edit_dialog is invalid. Received: "));
        }
        case  LAYOUT_EMPTYVIEW: {
          if ("layout/empty_view_0".equals(tag)) {
            Object[] bindings = MapperAccess.mapBindings(component, view, 3, null, EmptyViewBindingImpl.sViewsWithIds);
            // This constructor receives only the value 0 and no views. The array is read just for
            // the root in slot 0, whose tag is cleared next.
            EmptyViewBindingImpl binding = new EmptyViewBindingImpl(component, view, 0);
            binding.mDirtyFlags = -1L;
            ((LinearLayout) bindings[0]).setTag(null);
            MapperAccess.setRootTag(binding, view);
            binding.invalidateAll();
            return binding;
          }
          throw new IllegalArgumentException(StringUtils2.concat(tag, "The tag for empty_view is invalid. Received: "));
        }
        case  LAYOUT_FILEDETAILSVIEW: {
          if ("layout/file_details_view_0".equals(tag)) {
            Object[] bindings = MapperAccess.mapBindings(component, view, 6, null, FileDetailsViewBindingImpl.sViewsWithIds);
            // Six slots with the id table. Slots 1 to 5 go to the constructor as one ImageView and
            // then four TextViews, in the order 1, 2, 5, 4, 3.
            FileDetailsViewBindingImpl binding = new FileDetailsViewBindingImpl(component, view, (ImageView) bindings[1],
                (TextView) bindings[2], (TextView) bindings[5], (TextView) bindings[4], (TextView) bindings[3]);
            binding.mDirtyFlags = -1L;
            ((RelativeLayout) bindings[0]).setTag(null);
            MapperAccess.setRootTag(binding, view);
            binding.invalidateAll();
            return binding;
          }
          throw new IllegalArgumentException(StringUtils2.concat(tag, "The tag for file_details_view is invalid. Received: "));
        }
        case  LAYOUT_FRAGMENTTUTORIAL: {
          if ("layout/fragment_tutorial_0".equals(tag)) {
            Object[] bindings = MapperAccess.mapBindings(component, view, 5, null, FragmentTutorialBindingImpl.sViewsWithIds);
            // The root NestedScrollView in slot 0 is itself a constructor argument, next to a
            // ViewPager from slot 2.
            FragmentTutorialBindingImpl binding = new FragmentTutorialBindingImpl(component, view, (TextView) bindings[4],
                (LinearLayout) bindings[3], (NestedScrollView) bindings[0], (TextView) bindings[1], (ViewPager) bindings[2]);
            binding.mDirtyFlags = -1L;
            // Because the root is held in a binding field, its tag is cleared through that field
            // rather than through the array.
            binding.nestedScrollView.setTag(null);
            MapperAccess.setRootTag(binding, view);
            binding.invalidateAll();
            return binding;
          }
          throw new IllegalArgumentException(StringUtils2.concat(tag, "The tag for fragment_tutorial is invalid. Received: "));
        }
        case  LAYOUT_GRIDFILELISTITEM: {
          if ("layout/grid_file_list_item_0".equals(tag)) {
            // sIncludes makes slot 2 a VodeoTimeTipsBinding for the included layout, which is
            // linked as videoTips below.
            Object[] bindings = MapperAccess.mapBindings(component, view, 8, GridFileListItemBindingImpl.sIncludes,
                GridFileListItemBindingImpl.sViewsWithIds);
            GridFileListItemBindingImpl binding = new GridFileListItemBindingImpl(component, view, (CheckBox) bindings[4],
                (CardView) bindings[1], (ImageView) bindings[3], (TextView) bindings[5], (TextView) bindings[6],
                (TextView) bindings[7], (VodeoTimeTipsBinding) bindings[2]);
            binding.mDirtyFlags = -1L;
            // Both the card view and the root LinearLayout in slot 0 carry mapping tags to clear.
            binding.cardView.setTag(null);
            ((LinearLayout) bindings[0]).setTag(null);
            MapperAccess.setContainedBinding(binding, binding.videoTips);
            MapperAccess.setRootTag(binding, view);
            binding.invalidateAll();
            return binding;
          }
          throw new IllegalArgumentException(StringUtils2.concat(tag, "The tag for grid_file_list_item is invalid. Received: "));
        }
        case  LAYOUT_IMAGEDETAILSERRORVIEW: {
          if ("layout/image_details_error_view_0".equals(tag)) {
            Object[] bindings = MapperAccess.mapBindings(component, view, 3, null,
                ImageDetailsErrorViewBindingImpl.sViewsWithIds);
            // As with empty_view, the constructor takes 0 and no views, and slot 0 is used only to
            // clear the root's tag.
            ImageDetailsErrorViewBindingImpl binding = new ImageDetailsErrorViewBindingImpl(component, view, 0);
            binding.mDirtyFlags = -1L;
            ((RelativeLayout) bindings[0]).setTag(null);
            MapperAccess.setRootTag(binding, view);
            binding.invalidateAll();
            return binding;
          }
          throw new IllegalArgumentException(StringUtils2.concat(tag, "The tag for image_details_error_view is invalid. Received: "));
        }
        case  LAYOUT_IMAGEDETAILSVIEW: {
          if ("layout/image_details_view_0".equals(tag)) {
            // Three slots: the root RelativeLayout, plus two ImageViews at 1 and 2 that go to the
            // constructor.
            Object[] bindings = MapperAccess.mapBindings(component, view, 3, null, ImageDetailsViewBindingImpl.sViewsWithIds);
            ImageDetailsViewBindingImpl binding = new ImageDetailsViewBindingImpl(component, view, (ImageView) bindings[1],
                (ImageView) bindings[2]);
            binding.mDirtyFlags = -1L;
            ((RelativeLayout) bindings[0]).setTag(null);
            MapperAccess.setRootTag(binding, view);
            binding.invalidateAll();
            return binding;
          }
          throw new IllegalArgumentException(StringUtils2.concat(tag, "The tag for image_details_view is invalid. Received: "));
        }
        case  LAYOUT_LISTFILELISTITEM: {
          if ("layout/list_file_list_item_0".equals(tag)) {
            // Eight slots. The constructor takes slots 6, 2, 7, 4 and 5 as three ImageViews and
            // two TextViews.
            Object[] bindings = MapperAccess.mapBindings(component, view, 8, null, ListFileListItemBindingImpl.sViewsWithIds);
            ListFileListItemBindingImpl binding = new ListFileListItemBindingImpl(component, view, (ImageView) bindings[6],
                (ImageView) bindings[2], (ImageView) bindings[7], (TextView) bindings[4], (TextView) bindings[5]);
            binding.mDirtyFlags = -1L;
            ((RelativeLayout) bindings[0]).setTag(null);
            MapperAccess.setRootTag(binding, view);
            binding.invalidateAll();
            return binding;
          }
          throw new IllegalArgumentException(StringUtils2.concat(tag, "The tag for list_file_list_item is invalid. Received: "));
        }
        case  LAYOUT_NOPERMISSIONVIEW: {
          if ("layout/no_permission_view_0".equals(tag)) {
            // Two slots: the root at 0 and a single TextView at 1.
            Object[] bindings = MapperAccess.mapBindings(component, view, 2, null, NoPermissionViewBindingImpl.sViewsWithIds);
            NoPermissionViewBindingImpl binding = new NoPermissionViewBindingImpl(component, view, (TextView) bindings[1]);
            binding.mDirtyFlags = -1L;
            ((LinearLayout) bindings[0]).setTag(null);
            MapperAccess.setRootTag(binding, view);
            binding.invalidateAll();
            return binding;
          }
          throw new IllegalArgumentException(StringUtils2.concat(tag, "The tag for no_permission_view is invalid. Received: "));
        }
        case  LAYOUT_OPERATIONVIEW: {
          if ("layout/operation_view_0".equals(tag)) {
            Object[] bindings = MapperAccess.mapBindings(component, view, 4, null, OperationViewBindingImpl.sViewsWithIds);
            // Four slots. The TextViews at 1 to 3 go to the constructor in slot order.
            OperationViewBindingImpl binding = new OperationViewBindingImpl(component, view, (TextView) bindings[1],
                (TextView) bindings[2], (TextView) bindings[3]);
            binding.mDirtyFlags = -1L;
            ((LinearLayout) bindings[0]).setTag(null);
            MapperAccess.setRootTag(binding, view);
            binding.invalidateAll();
            return binding;
          }
          throw new IllegalArgumentException(StringUtils2.concat(tag, "The tag for operation_view is invalid. Received: "));
        }
        case  LAYOUT_SELECTVIEW: {
          if ("layout/select_view_0".equals(tag)) {
            // With one slot and no id table, the array holds only the root, so the root itself is
            // the TextView passed to the constructor. The array is indexed inline because nothing
            // else is read from it.
            TextView selectView = (TextView) MapperAccess.mapBindings(component, view, 1, null, null)[0];
            SelectViewBindingImpl binding = new SelectViewBindingImpl(component, view, selectView);
            binding.mDirtyFlags = -1L;
            binding.selectText.setTag(null);
            MapperAccess.setRootTag(binding, view);
            binding.invalidateAll();
            return binding;
          }
          throw new IllegalArgumentException(StringUtils2.concat(tag, "The tag for select_view is invalid. Received: "));
        }
        case  LAYOUT_SHOWSELECTEDFILEVIEW: {
          if ("layout/show_selected_file_view_0".equals(tag)) {
            Object[] bindings = MapperAccess.mapBindings(component, view, 4, null,
                ShowSelectedFileViewBindingImpl.sViewsWithIds);
            // Four slots. The constructor gets an ImageView from slot 1 and TextViews from slots 2
            // and 3.
            ShowSelectedFileViewBindingImpl binding = new ShowSelectedFileViewBindingImpl(component, view,
                (ImageView) bindings[1], (TextView) bindings[2], (TextView) bindings[3]);
            binding.mDirtyFlags = -1L;
            ((RelativeLayout) bindings[0]).setTag(null);
            MapperAccess.setRootTag(binding, view);
            binding.invalidateAll();
            return binding;
          }
          throw new IllegalArgumentException(StringUtils2.concat(tag, "The tag for show_selected_file_view is invalid. Received: "));
        }
        case  LAYOUT_SORTBUTTON: {
          if ("layout/sort_button_0".equals(tag)) {
            // Neither includes nor an id table is passed, so both slots come from views tagged for
            // binding. The root is at 0 and the TextView at 1, and both tags are cleared below.
            Object[] bindings = MapperAccess.mapBindings(component, view, 2, null, null);
            SortButtonBindingImpl binding = new SortButtonBindingImpl(component, view, (TextView) bindings[1]);
            binding.mDirtyFlags = -1L;
            ((LinearLayout) bindings[0]).setTag(null);
            binding.textView.setTag(null);
            MapperAccess.setRootTag(binding, view);
            binding.invalidateAll();
            return binding;
          }
          throw new IllegalArgumentException(StringUtils2.concat(tag, "The tag for sort_button is invalid. Received: "));
        }
        case  LAYOUT_SORTDIALOGLAYOUT: {
          if ("layout/sort_dialog_layout_0".equals(tag)) {
            // Four included sort items fill slots 1 to 4 as SortItemLayoutBinding objects. No id
            // table is passed.
            Object[] bindings = MapperAccess.mapBindings(component, view, 5, SortDialogLayoutBindingImpl.sIncludes, null);
            // The included bindings go to the constructor as slots 2, 3, 1, 4. Reordering the
            // items in the layout needs the matching change here.
            SortDialogLayoutBindingImpl binding = new SortDialogLayoutBindingImpl(component, view,
                (SortItemLayoutBinding) bindings[2], (SortItemLayoutBinding) bindings[3],
                (SortItemLayoutBinding) bindings[1], (SortItemLayoutBinding) bindings[4]);
            binding.mDirtyFlags = -1L;
            // All four items are linked before the root's tag is cleared.
            MapperAccess.setContainedBinding(binding, binding.item1);
            MapperAccess.setContainedBinding(binding, binding.item2);
            MapperAccess.setContainedBinding(binding, binding.item3);
            MapperAccess.setContainedBinding(binding, binding.item4);
            ((LinearLayout) bindings[0]).setTag(null);
            MapperAccess.setRootTag(binding, view);
            binding.invalidateAll();
            return binding;
          }
          throw new IllegalArgumentException(StringUtils2.concat(tag, "The tag for sort_dialog_layout is invalid. Received: "));
        }
        case  LAYOUT_SORTITEMLAYOUT: {
          if ("layout/sort_item_layout_0".equals(tag)) {
            Object[] bindings = MapperAccess.mapBindings(component, view, 3, null, null);
            // All three slots go to the constructor, including the root LinearLayout at 0. Each of
            // the three views is then cleared through its field.
            SortItemLayoutBindingImpl binding = new SortItemLayoutBindingImpl(component, view, (ImageView) bindings[2],
                (LinearLayout) bindings[0], (TextView) bindings[1]);
            binding.mDirtyFlags = -1L;
            binding.imageView.setTag(null);
            binding.container.setTag(null);
            binding.textView.setTag(null);
            MapperAccess.setRootTag(binding, view);
            binding.invalidateAll();
            return binding;
          }
          throw new IllegalArgumentException(StringUtils2.concat(tag, "The tag for sort_item_layout is invalid. Received: "));
        }
        case  LAYOUT_TABSVIEW: {
          if ("layout/tabs_view_0".equals(tag)) {
            Object[] bindings = MapperAccess.mapBindings(component, view, 4, null, TabsViewBindingImpl.sViewsWithIds);
            // Slot 0, the root LinearLayout, is also a constructor argument, so its tag is cleared
            // through the container field.
            TabsViewBindingImpl binding = new TabsViewBindingImpl(component, view, (LinearLayout) bindings[0],
                (TextView) bindings[1], (TextView) bindings[2], (TextView) bindings[3]);
            binding.mDirtyFlags = -1L;
            binding.container.setTag(null);
            MapperAccess.setRootTag(binding, view);
            binding.invalidateAll();
            return binding;
          }
          throw new IllegalArgumentException(StringUtils2.concat(tag, "The tag for tabs_view is invalid. Received: "));
        }
        case  LAYOUT_TIPSVIEW: {
          if ("layout/tips_view_0".equals(tag)) {
            // Same single-slot pattern as select_view: the root TextView is the only view and the
            // only constructor argument.
            TextView tipsView = (TextView) MapperAccess.mapBindings(component, view, 1, null, null)[0];
            TipsViewBindingImpl binding = new TipsViewBindingImpl(component, view, tipsView);
            binding.mDirtyFlags = -1L;
            binding.textView.setTag(null);
            MapperAccess.setRootTag(binding, view);
            binding.invalidateAll();
            return binding;
          }
          throw new IllegalArgumentException(StringUtils2.concat(tag, "The tag for tips_view is invalid. Received: "));
        }
        case  LAYOUT_VIDEODETAILSERRORVIEW: {
          if ("layout/video_details_error_view_0".equals(tag)) {
            // Four slots with the id table. Slot 2 is passed to the constructor and slot 0 is
            // cleared.
            Object[] bindings = MapperAccess.mapBindings(component, view, 4, null,
                VideoDetailsErrorViewBindingImpl.sViewsWithIds);
            VideoDetailsErrorViewBindingImpl binding = new VideoDetailsErrorViewBindingImpl(component, view,
                (ImageView) bindings[2]);
            binding.mDirtyFlags = -1L;
            ((RelativeLayout) bindings[0]).setTag(null);
            MapperAccess.setRootTag(binding, view);
            binding.invalidateAll();
            return binding;
          }
          throw new IllegalArgumentException(StringUtils2.concat(tag, "The tag for video_details_error_view is invalid. Received: "));
        }
        case  LAYOUT_VODEOTIMETIPS: {
          if ("layout/vodeo_time_tips_0".equals(tag)) {
            Object[] bindings = MapperAccess.mapBindings(component, view, 2, null, VodeoTimeTipsBindingImpl.sViewsWithIds);
            // Two slots: the root LinearLayout at 0 and a TextView at 1 for the constructor.
            VodeoTimeTipsBindingImpl binding = new VodeoTimeTipsBindingImpl(component, view, (TextView) bindings[1]);
            binding.mDirtyFlags = -1L;
            ((LinearLayout) bindings[0]).setTag(null);
            MapperAccess.setRootTag(binding, view);
            binding.invalidateAll();
            return binding;
          }
          throw new IllegalArgumentException(StringUtils2.concat(tag, "The tag for vodeo_time_tips is invalid. Received: "));
        }
      }
    }
    // Reached only for ids the lookup does not know, because every mapped id either returns a
    // binding or throws inside the switch.
    return null;
  }

  /**
   * Overload for a layout inflated into several root views. A null or empty array returns null
   * before any lookup.
   */
  @Override
  public final ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    if(views == null || views.length == 0) {
      return null;
    }
    // For a mapped layout, only the first view's tag is checked, and a missing tag throws. With a
    // tag present, or for an unmapped layout, the method returns null, because no multi-root
    // layout is built here.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public final int getLayoutId(String tag) {
    // A null tag returns 0 before the map is touched.
    if (tag == null) {
      return 0;
    }
    // The map yields a boxed Integer. null means the tag is absent and becomes 0, the same value
    // that marks an unknown layout elsewhere in this class.
    Integer tmpVal = LayoutIdMap.ids.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Returns the name stored for the given BR id in BrIdNames.names, unchanged.
   */
  @Override
  public final String convertBrIdToString(int localId) {
    String tmpVal = BrIdNames.names.get(localId);
    return tmpVal;
  }

  @Override
  public final List<DataBinderMapper> collectDependencies() {
    // Capacity 1 fits the single element added. Each call builds a new list and a fresh mapper
    // instance.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    // The androidx base adapters mapper is handed to the framework, which consults it alongside
    // this one.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }
}
