/*
 * Binds the complaint edit screen's layout to typed fields, so screen code can reach the submit
 * button, the contact and description inputs, the length counter and two lists without doing its
 * own lookups. Callers either inflate a fresh layout or bind one that is already inflated, and
 * both routes end in bind. bind finds every required child by id and throws with the resource name
 * of the first one that is absent. Otherwise it hands six of the views to the constructor. Each
 * kept view is stored twice, under a layout-derived name and under a shorter alias, and both
 * fields hold the same reference.
 */
package com.obtezo.appstore.lite.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obtezo.appstore.lite.R;
import com.obtezo.appstore.lite.corelib.widgets.TypefaceTextView;
import com.obtezo.appstore.lite.corelib.widgets.shape.ShapeEditText;
import com.obtezo.appstore.lite.corelib.widgets.shape.ShapeLinearLayout;

public final class ZyActivityAppComplaintsEditPageBinding implements ViewBinding {
  /**
   * Returned by getRoot. bind casts the given view to FrameLayout, so the layout's top element
   * must be one.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TypefaceTextView btnSubmit;

  /** The same view under the name the screens use. */
  @NonNull public final TypefaceTextView submitButton;

  @NonNull
  public final ShapeEditText complaintContactEdit;

  /** The same view under the name the screens use. */
  @NonNull
  public final ShapeEditText contactEdit;

  @NonNull
  public final EditText complaintDescEdit;

  /** The same view under the name the screens use. */
  @NonNull
  public final EditText descEdit;

  @NonNull
  public final AppCompatTextView complaintInputLength;

  /** The same view under the name the screens use. */
  @NonNull public final AppCompatTextView inputLength;

  @NonNull
  public final RecyclerView complaintScreenshotList;

  /** The same view under the name the screens use. */
  @NonNull
  public final RecyclerView screenshotList;

  @NonNull
  public final RecyclerView complaintTypeTagList;

  /** The same view under the name the screens use. */
  @NonNull
  public final RecyclerView typeTagList;

  /**
   * Each alias is assigned from the same argument as its primary field, so code may mix the two
   * names and still act on one view. A view added here needs both fields set to keep that pairing.
   */
  public ZyActivityAppComplaintsEditPageBinding(@NonNull FrameLayout rootView,
      @NonNull TypefaceTextView btnSubmit, @NonNull ShapeEditText complaintContactEdit,
      @NonNull EditText complaintDescEdit, @NonNull AppCompatTextView complaintInputLength,
      @NonNull RecyclerView complaintScreenshotList,
      @NonNull RecyclerView complaintTypeTagList) {
    this.rootView = rootView;
    this.btnSubmit = btnSubmit;
    this.submitButton = this.btnSubmit;
    this.complaintContactEdit = complaintContactEdit;
    this.contactEdit = complaintContactEdit;
    this.complaintDescEdit = complaintDescEdit;
    this.descEdit = complaintDescEdit;
    this.complaintInputLength = complaintInputLength;
    this.inputLength = this.complaintInputLength;
    this.complaintScreenshotList = complaintScreenshotList;
    this.screenshotList = complaintScreenshotList;
    this.complaintTypeTagList = complaintTypeTagList;
    this.typeTagList = complaintTypeTagList;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static ZyActivityAppComplaintsEditPageBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and is attached nowhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ZyActivityAppComplaintsEditPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only so the inflater can build layout params that fit it. Attachment is
    // always false here and is done by addView below, so the returned root is the inflated view
    // itself and never the parent.
    View root = inflater.inflate(R.layout.zy_activity_app_complaints_edit_page, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Runs the same id checks a caller gets when binding a ready view, so both routes fail the
    // same way.
    return bind(root);
  }

  @NonNull
  public static ZyActivityAppComplaintsEditPageBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress. When a check fails, the break leaves the block with
    // this still set, which is how the error message names the missing view.
    int id;
    // Each step sets id, searches the children of rootView for it and breaks out on null. The
    // first absent view stops the chain, so later ids go unchecked. Example: if
    // complaint_desc_edit is absent, id still equals R.id.complaint_desc_edit at the break, and
    // the thrown message names that id.
    missingId: {
      id = R.id.btn_submit;
      TypefaceTextView btnSubmit = ViewBindings.findChildViewById(rootView, id);
      if (btnSubmit == null) {
        break missingId;
      }

      id = R.id.complaint_contact_edit;
      ShapeEditText complaintContactEdit = ViewBindings.findChildViewById(rootView, id);
      if (complaintContactEdit == null) {
        break missingId;
      }

      // This title, and the other titles, stars, warning texts and bottom container below, are
      // looked up only to require them in the layout. None is passed to the constructor, yet a
      // missing one still makes bind throw.
      id = R.id.complaint_contact_title;
      AppCompatTextView complaintContactTitle = ViewBindings.findChildViewById(rootView, id);
      if (complaintContactTitle == null) {
        break missingId;
      }

      id = R.id.complaint_desc_edit;
      EditText complaintDescEdit = ViewBindings.findChildViewById(rootView, id);
      if (complaintDescEdit == null) {
        break missingId;
      }

      id = R.id.complaint_desc_edit_container;
      ShapeLinearLayout complaintDescEditContainer = ViewBindings.findChildViewById(rootView, id);
      if (complaintDescEditContainer == null) {
        break missingId;
      }

      id = R.id.complaint_desc_title;
      AppCompatTextView complaintDescTitle = ViewBindings.findChildViewById(rootView, id);
      if (complaintDescTitle == null) {
        break missingId;
      }

      id = R.id.complaint_desc_title_star;
      AppCompatTextView complaintDescTitleStar = ViewBindings.findChildViewById(rootView, id);
      if (complaintDescTitleStar == null) {
        break missingId;
      }

      id = R.id.complaint_input_length;
      AppCompatTextView complaintInputLength = ViewBindings.findChildViewById(rootView, id);
      if (complaintInputLength == null) {
        break missingId;
      }

      id = R.id.complaint_screenshot_list;
      RecyclerView complaintScreenshotList = ViewBindings.findChildViewById(rootView, id);
      if (complaintScreenshotList == null) {
        break missingId;
      }

      id = R.id.complaint_screenshot_title;
      AppCompatTextView complaintScreenshotTitle = ViewBindings.findChildViewById(rootView, id);
      if (complaintScreenshotTitle == null) {
        break missingId;
      }

      id = R.id.complaint_screenshot_title_star;
      AppCompatTextView complaintScreenshotTitleStar = ViewBindings.findChildViewById(rootView, id);
      if (complaintScreenshotTitleStar == null) {
        break missingId;
      }

      id = R.id.complaint_type_tag_list;
      RecyclerView complaintTypeTagList = ViewBindings.findChildViewById(rootView, id);
      if (complaintTypeTagList == null) {
        break missingId;
      }

      id = R.id.complaint_type_title;
      AppCompatTextView complaintTypeTitle = ViewBindings.findChildViewById(rootView, id);
      if (complaintTypeTitle == null) {
        break missingId;
      }

      id = R.id.complaint_type_title_star;
      AppCompatTextView complaintTypeTitleStar = ViewBindings.findChildViewById(rootView, id);
      if (complaintTypeTitleStar == null) {
        break missingId;
      }

      id = R.id.complaint_warning_content;
      AppCompatTextView complaintWarningContent = ViewBindings.findChildViewById(rootView, id);
      if (complaintWarningContent == null) {
        break missingId;
      }

      id = R.id.complaint_warning_title;
      AppCompatTextView complaintWarningTitle = ViewBindings.findChildViewById(rootView, id);
      if (complaintWarningTitle == null) {
        break missingId;
      }

      id = R.id.ll_bottom_container;
      LinearLayoutCompat llBottomContainer = ViewBindings.findChildViewById(rootView, id);
      if (llBottomContainer == null) {
        break missingId;
      }

      // The cast needs rootView to be a FrameLayout. Any other root type raises
      // ClassCastException, but only after all lookups have passed.
      return new ZyActivityAppComplaintsEditPageBinding((FrameLayout) rootView, btnSubmit,
          complaintContactEdit, complaintDescEdit, complaintInputLength, complaintScreenshotList,
          complaintTypeTagList);
    }
    // Reached only through a break. It turns the numeric id into its full resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
