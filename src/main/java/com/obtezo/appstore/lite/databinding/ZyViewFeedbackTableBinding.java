/*
 * Gives screens typed references to the views of a feedback form, so no view needs a lookup after
 * creation. Creation runs one way: inflate builds the layout tree, bind finds each required child
 * by id and throws naming the first one absent, and the constructor stores the found views. Many
 * fields have a second field that refers to the same view object, and the constructor finds two
 * views itself. Every field is final and set once, so the views a binding names never change.
 */
package com.obtezo.appstore.lite.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obtezo.appstore.lite.R;
import com.obtezo.appstore.lite.corelib.widgets.shape.ShapeEditText;
import com.obtezo.appstore.lite.corelib.widgets.shape.ShapeLinearLayout;
import com.obtezo.appstore.lite.corelib.widgets.shape.ShapeTextView;

/**
 * Feedback page form layout：反馈表格View布局
 */
public final class ZyViewFeedbackTableBinding implements ViewBinding {
  /**
   * Every other view here sits below this root, and getRoot returns it, so it is the view to add
   * to a window or container.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final CheckBox cbUploadLogFeedback;

  /**
   * This field and rvFeedbackCategory hold one object, as does each field with a second name
   * below, so an adapter set through either name is the one the list shows.
   */
  @NonNull
  public final RecyclerView feedbackCategoryTagList;

  /** The same view under the name the screens use. */
  @NonNull
  public final RecyclerView rvFeedbackCategory;

  @NonNull
  public final ShapeEditText feedbackContactEdit;

  /** The same view under the name the screens use. */
  @NonNull
  public final ShapeEditText etFeedbackContact;

  @NonNull
  public final AppCompatTextView feedbackContactTitle;

  /** The same view under the name the screens use. */
  @NonNull
  public final AppCompatTextView tvContactTitle;

  @NonNull
  public final AppCompatTextView feedbackContactTitleStar;

  @NonNull
  public final EditText feedbackDescEdit;

  /** The same view under the name the screens use. */
  @NonNull
  public final EditText etFeedbackDesc;

  @NonNull
  public final AppCompatTextView feedbackInputLength;

  @NonNull
  public final AppCompatTextView feedbackLogTitle;

  /** The same view under the name the screens use. */
  @NonNull
  public final AppCompatTextView tvReportLogTitle;

  @NonNull
  public final AppCompatTextView feedbackLogTitleStar;

  @NonNull
  public final RecyclerView feedbackScreenshot;

  /** The same view under the name the screens use. */
  @NonNull
  public final RecyclerView rvScreenshot;

  @NonNull
  public final AppCompatTextView feedbackScreenshotTitle;

  /** The same view under the name the screens use. */
  @NonNull
  public final AppCompatTextView tvScreenshotTitle;

  @NonNull
  public final RecyclerView feedbackTypeTagList;

  /** The same view under the name the screens use. */
  @NonNull
  public final RecyclerView rvFeedbackType;

  @NonNull
  public final ImageView ivReportLogType;

  /** The same view under the name the screens use. */
  @NonNull
  public final ImageView ivReportLogResult;

  @NonNull
  public final LinearLayout llReportLogResult;

  /** The same view under the name the screens use. */
  @NonNull
  public final LinearLayout layoutReportLogResult;

  @NonNull
  public final LinearLayout llReportingLog;

  /** The same view under the name the screens use. */
  @NonNull
  public final LinearLayout layoutReportingLog;

  @NonNull
  public final RelativeLayout rlFeedbackLog;

  /** The same view under the name the screens use. */
  @NonNull
  public final RelativeLayout layoutReportLog;

  @NonNull
  public final ShapeTextView tvReportLog;

  @NonNull
  public final AppCompatTextView tvReportLogResult;

  @NonNull
  public final ShapeTextView tvReportLogRetry;

  @NonNull
  public final ShapeTextView tvReportSelectApp;

  @NonNull
  public final AppCompatTextView tvReportingLogTitle;

  /** The same view under the name the screens use. */
  @NonNull
  public final AppCompatTextView tvReportingLogDesc;

  @NonNull
  public final LinearLayout zyFeedbackAppContianer;

  /** The same view under the name the screens use. */
  @NonNull
  public final LinearLayout layoutSelectApp;

  @NonNull
  public final ShapeLinearLayout zyFeedbackSelectedContainer;

  /** The same view under the name the screens use. */
  @NonNull
  public final ShapeLinearLayout layoutSelectedApp;

  @NonNull
  public final ImageView zyFeedbackSelectedDelete;

  @NonNull
  public final ImageView zyFeedbackSelectedIcon;

  /** The same view under the name the screens use. */
  @NonNull
  public final ImageView ivSelectedAppIcon;

  @NonNull
  public final TextView zyFeedbackSelectedName;

  /** The same view under the name the screens use. */
  @NonNull
  public final TextView tvSelectedAppName;

  @NonNull
  public final ProgressBar zyReportingLogProgress;

  /** The same view under the name the screens use. */
  @NonNull
  public final ProgressBar pbReportingLog;

  /** The title of the select-app section (a view of the layout that the fields above leave out). */
  @NonNull
  public final AppCompatTextView tvSelectAppTitle;

  /** The tip under the screenshot section. */
  @NonNull
  public final AppCompatTextView tvScreenshotTip;

  /**
   * Takes the views bind has already found, in the exact order of the call at the end of bind.
   * Many parameters share a type, such as the run of AppCompatTextView ones, so a swapped pair
   * would still compile and bind each name to the other view.
   */
  public ZyViewFeedbackTableBinding(@NonNull ConstraintLayout rootView,
      @NonNull CheckBox cbUploadLogFeedback, @NonNull RecyclerView feedbackCategoryTagList,
      @NonNull ShapeEditText feedbackContactEdit, @NonNull AppCompatTextView feedbackContactTitle,
      @NonNull AppCompatTextView feedbackContactTitleStar, @NonNull EditText feedbackDescEdit,
      @NonNull AppCompatTextView feedbackInputLength, @NonNull AppCompatTextView feedbackLogTitle,
      @NonNull AppCompatTextView feedbackLogTitleStar, @NonNull RecyclerView feedbackScreenshot,
      @NonNull AppCompatTextView feedbackScreenshotTitle,
      @NonNull RecyclerView feedbackTypeTagList, @NonNull ImageView ivReportLogType,
      @NonNull LinearLayout llReportLogResult, @NonNull LinearLayout llReportingLog,
      @NonNull RelativeLayout rlFeedbackLog, @NonNull ShapeTextView tvReportLog,
      @NonNull AppCompatTextView tvReportLogResult, @NonNull ShapeTextView tvReportLogRetry,
      @NonNull ShapeTextView tvReportSelectApp, @NonNull AppCompatTextView tvReportingLogTitle,
      @NonNull LinearLayout zyFeedbackAppContianer,
      @NonNull ShapeLinearLayout zyFeedbackSelectedContainer,
      @NonNull ImageView zyFeedbackSelectedDelete, @NonNull ImageView zyFeedbackSelectedIcon,
      @NonNull TextView zyFeedbackSelectedName, @NonNull ProgressBar zyReportingLogProgress) {
    this.rootView = rootView;
    // Found by searching the tree under rootView instead of being passed in. bind has already
    // required a child with this id, so the search runs on a tree known to hold one.
    this.tvSelectAppTitle = rootView.findViewById(R.id.zy_feedback_app_title);
    // Also found by id here. bind does not look this id up, so this line is the only place this
    // view is resolved.
    this.tvScreenshotTip = rootView.findViewById(R.id.tv_screenshot_tip);
    this.cbUploadLogFeedback = cbUploadLogFeedback;
    this.feedbackCategoryTagList = feedbackCategoryTagList;
    // Each second name is assigned after its source field, because reading a blank final field
    // through this before it is set does not compile.
    this.rvFeedbackCategory = this.feedbackCategoryTagList;
    this.feedbackContactEdit = feedbackContactEdit;
    this.etFeedbackContact = this.feedbackContactEdit;
    this.feedbackContactTitle = feedbackContactTitle;
    this.tvContactTitle = this.feedbackContactTitle;
    this.feedbackContactTitleStar = feedbackContactTitleStar;
    this.feedbackDescEdit = feedbackDescEdit;
    this.etFeedbackDesc = this.feedbackDescEdit;
    this.feedbackInputLength = feedbackInputLength;
    this.feedbackLogTitle = feedbackLogTitle;
    this.tvReportLogTitle = this.feedbackLogTitle;
    this.feedbackLogTitleStar = feedbackLogTitleStar;
    this.feedbackScreenshot = feedbackScreenshot;
    this.rvScreenshot = this.feedbackScreenshot;
    this.feedbackScreenshotTitle = feedbackScreenshotTitle;
    this.tvScreenshotTitle = this.feedbackScreenshotTitle;
    this.feedbackTypeTagList = feedbackTypeTagList;
    this.rvFeedbackType = this.feedbackTypeTagList;
    this.ivReportLogType = ivReportLogType;
    // ivReportLogResult and ivReportLogType are one view, so an image set through either name
    // replaces one set through the other.
    this.ivReportLogResult = this.ivReportLogType;
    this.llReportLogResult = llReportLogResult;
    this.layoutReportLogResult = this.llReportLogResult;
    this.llReportingLog = llReportingLog;
    this.layoutReportingLog = this.llReportingLog;
    this.rlFeedbackLog = rlFeedbackLog;
    this.layoutReportLog = this.rlFeedbackLog;
    this.tvReportLog = tvReportLog;
    this.tvReportLogResult = tvReportLogResult;
    this.tvReportLogRetry = tvReportLogRetry;
    this.tvReportSelectApp = tvReportSelectApp;
    this.tvReportingLogTitle = tvReportingLogTitle;
    // tvReportingLogDesc and tvReportingLogTitle are one view, so text set through one overwrites
    // text set through the other.
    this.tvReportingLogDesc = this.tvReportingLogTitle;
    this.zyFeedbackAppContianer = zyFeedbackAppContianer;
    this.layoutSelectApp = this.zyFeedbackAppContianer;
    this.zyFeedbackSelectedContainer = zyFeedbackSelectedContainer;
    this.layoutSelectedApp = this.zyFeedbackSelectedContainer;
    this.zyFeedbackSelectedDelete = zyFeedbackSelectedDelete;
    this.zyFeedbackSelectedIcon = zyFeedbackSelectedIcon;
    this.ivSelectedAppIcon = this.zyFeedbackSelectedIcon;
    this.zyFeedbackSelectedName = zyFeedbackSelectedName;
    this.tvSelectedAppName = this.zyFeedbackSelectedName;
    this.zyReportingLogProgress = zyReportingLogProgress;
    this.pbReportingLog = this.zyReportingLogProgress;
  }

  /**
   * The root returned is the view whose children bind searched, not a copy or a wrapper.
   */
  @Override
  public final View getRoot() {
    return rootView;
  }

  /**
   * With a null parent the inflater has no container to take layout params from, so the root gets
   * none until it is added somewhere.
   */
  @NonNull
  public static ZyViewFeedbackTableBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ZyViewFeedbackTableBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the parent, when given, only supplies layout params,
    // and the explicit addView below does the attaching. A true attachToParent needs a non-null
    // parent, as addView is called on it.
    View root = inflater.inflate(R.layout.zy_view_feedback_table, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ZyViewFeedbackTableBinding bind(@NonNull View rootView) {
    // id always holds the id of the lookup under way, so after a break it names the view that was
    // not found.
    int id;
    // Each failed lookup breaks out of this labelled block, which skips the return and falls
    // through to the exception below. On success, the return inside the block leaves the method.
    missingId: {
      id = R.id.cb_upload_log_feedback;
      // Searches the views under the root for this id. A null result means the layout has no such
      // view and ends the lookups.
      CheckBox cbUploadLogFeedback = ViewBindings.findChildViewById(rootView, id);
      if (cbUploadLogFeedback == null) {
        break missingId;
      }

      // The root is taken by cast, not found by id. A root of another type throws
      // ClassCastException here, after the checkbox lookup has already passed.
      ConstraintLayout rootLayout = (ConstraintLayout) rootView;

      id = R.id.feedback_category_tag_list;
      RecyclerView feedbackCategoryTagList = ViewBindings.findChildViewById(rootView, id);
      if (feedbackCategoryTagList == null) {
        break missingId;
      }

      id = R.id.feedback_category_title;
      // This lookup and eleven others are checked only for presence: the category, description and
      // type titles and their stars, the edit container, the warning title and content, the log
      // background, the app title and the selected row. Their references are not passed to the
      // constructor, yet a layout without any of them still makes bind throw.
      AppCompatTextView feedbackCategoryTitle = ViewBindings.findChildViewById(rootView, id);
      if (feedbackCategoryTitle == null) {
        break missingId;
      }

      id = R.id.feedback_category_title_star;
      AppCompatTextView feedbackCategoryTitleStar = ViewBindings.findChildViewById(rootView, id);
      if (feedbackCategoryTitleStar == null) {
        break missingId;
      }

      id = R.id.feedback_contact_edit;
      ShapeEditText feedbackContactEdit = ViewBindings.findChildViewById(rootView, id);
      if (feedbackContactEdit == null) {
        break missingId;
      }

      id = R.id.feedback_contact_title;
      AppCompatTextView feedbackContactTitle = ViewBindings.findChildViewById(rootView, id);
      if (feedbackContactTitle == null) {
        break missingId;
      }

      id = R.id.feedback_contact_title_star;
      AppCompatTextView feedbackContactTitleStar = ViewBindings.findChildViewById(rootView, id);
      if (feedbackContactTitleStar == null) {
        break missingId;
      }

      // Lookups run in this fixed order. If feedback_desc_edit and tv_report_log are both missing,
      // the method stops here and the message names only feedback_desc_edit.
      id = R.id.feedback_desc_edit;
      EditText feedbackDescEdit = ViewBindings.findChildViewById(rootView, id);
      if (feedbackDescEdit == null) {
        break missingId;
      }

      id = R.id.feedback_desc_title;
      AppCompatTextView feedbackDescTitle = ViewBindings.findChildViewById(rootView, id);
      if (feedbackDescTitle == null) {
        break missingId;
      }

      id = R.id.feedback_desc_title_star;
      AppCompatTextView feedbackDescTitleStar = ViewBindings.findChildViewById(rootView, id);
      if (feedbackDescTitleStar == null) {
        break missingId;
      }

      id = R.id.feedback_edit_container;
      ShapeLinearLayout feedbackEditContainer = ViewBindings.findChildViewById(rootView, id);
      if (feedbackEditContainer == null) {
        break missingId;
      }

      id = R.id.feedback_input_length;
      AppCompatTextView feedbackInputLength = ViewBindings.findChildViewById(rootView, id);
      if (feedbackInputLength == null) {
        break missingId;
      }

      id = R.id.feedback_log_title;
      AppCompatTextView feedbackLogTitle = ViewBindings.findChildViewById(rootView, id);
      if (feedbackLogTitle == null) {
        break missingId;
      }

      id = R.id.feedback_log_title_star;
      AppCompatTextView feedbackLogTitleStar = ViewBindings.findChildViewById(rootView, id);
      if (feedbackLogTitleStar == null) {
        break missingId;
      }

      id = R.id.feedback_screenshot;
      RecyclerView feedbackScreenshot = ViewBindings.findChildViewById(rootView, id);
      if (feedbackScreenshot == null) {
        break missingId;
      }

      id = R.id.feedback_screenshot_title;
      AppCompatTextView feedbackScreenshotTitle = ViewBindings.findChildViewById(rootView, id);
      if (feedbackScreenshotTitle == null) {
        break missingId;
      }

      id = R.id.feedback_type_tag_list;
      RecyclerView feedbackTypeTagList = ViewBindings.findChildViewById(rootView, id);
      if (feedbackTypeTagList == null) {
        break missingId;
      }

      id = R.id.feedback_type_title;
      AppCompatTextView feedbackTypeTitle = ViewBindings.findChildViewById(rootView, id);
      if (feedbackTypeTitle == null) {
        break missingId;
      }

      id = R.id.feedback_type_title_star;
      AppCompatTextView feedbackTypeTitleStar = ViewBindings.findChildViewById(rootView, id);
      if (feedbackTypeTitleStar == null) {
        break missingId;
      }

      id = R.id.feedback_warning_content;
      AppCompatTextView feedbackWarningContent = ViewBindings.findChildViewById(rootView, id);
      if (feedbackWarningContent == null) {
        break missingId;
      }

      id = R.id.feedback_warning_title;
      AppCompatTextView feedbackWarningTitle = ViewBindings.findChildViewById(rootView, id);
      if (feedbackWarningTitle == null) {
        break missingId;
      }

      id = R.id.iv_feedback_log_bg;
      ImageView ivFeedbackLogBg = ViewBindings.findChildViewById(rootView, id);
      if (ivFeedbackLogBg == null) {
        break missingId;
      }

      id = R.id.iv_report_log_type;
      ImageView ivReportLogType = ViewBindings.findChildViewById(rootView, id);
      if (ivReportLogType == null) {
        break missingId;
      }

      id = R.id.ll_report_log_result;
      LinearLayout llReportLogResult = ViewBindings.findChildViewById(rootView, id);
      if (llReportLogResult == null) {
        break missingId;
      }

      id = R.id.ll_reporting_log;
      LinearLayout llReportingLog = ViewBindings.findChildViewById(rootView, id);
      if (llReportingLog == null) {
        break missingId;
      }

      id = R.id.rl_feedback_log;
      RelativeLayout rlFeedbackLog = ViewBindings.findChildViewById(rootView, id);
      if (rlFeedbackLog == null) {
        break missingId;
      }

      id = R.id.tv_report_log;
      ShapeTextView tvReportLog = ViewBindings.findChildViewById(rootView, id);
      if (tvReportLog == null) {
        break missingId;
      }

      id = R.id.tv_report_log_result;
      AppCompatTextView tvReportLogResult = ViewBindings.findChildViewById(rootView, id);
      if (tvReportLogResult == null) {
        break missingId;
      }

      id = R.id.tv_report_log_retry;
      ShapeTextView tvReportLogRetry = ViewBindings.findChildViewById(rootView, id);
      if (tvReportLogRetry == null) {
        break missingId;
      }

      id = R.id.tv_report_select_app;
      ShapeTextView tvReportSelectApp = ViewBindings.findChildViewById(rootView, id);
      if (tvReportSelectApp == null) {
        break missingId;
      }

      id = R.id.tv_reporting_log_title;
      AppCompatTextView tvReportingLogTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvReportingLogTitle == null) {
        break missingId;
      }

      id = R.id.zy_feedback_app_contianer;
      LinearLayout zyFeedbackAppContianer = ViewBindings.findChildViewById(rootView, id);
      if (zyFeedbackAppContianer == null) {
        break missingId;
      }

      // Required here, and the constructor later finds a view with this same id again for
      // tvSelectAppTitle.
      id = R.id.zy_feedback_app_title;
      AppCompatTextView zyFeedbackAppTitle = ViewBindings.findChildViewById(rootView, id);
      if (zyFeedbackAppTitle == null) {
        break missingId;
      }

      id = R.id.zy_feedback_selected_container;
      ShapeLinearLayout zyFeedbackSelectedContainer = ViewBindings.findChildViewById(rootView, id);
      if (zyFeedbackSelectedContainer == null) {
        break missingId;
      }

      id = R.id.zy_feedback_selected_delete;
      ImageView zyFeedbackSelectedDelete = ViewBindings.findChildViewById(rootView, id);
      if (zyFeedbackSelectedDelete == null) {
        break missingId;
      }

      id = R.id.zy_feedback_selected_icon;
      ImageView zyFeedbackSelectedIcon = ViewBindings.findChildViewById(rootView, id);
      if (zyFeedbackSelectedIcon == null) {
        break missingId;
      }

      id = R.id.zy_feedback_selected_name;
      TextView zyFeedbackSelectedName = ViewBindings.findChildViewById(rootView, id);
      if (zyFeedbackSelectedName == null) {
        break missingId;
      }

      id = R.id.zy_feedback_selected_rl;
      RelativeLayout zyFeedbackSelectedRl = ViewBindings.findChildViewById(rootView, id);
      if (zyFeedbackSelectedRl == null) {
        break missingId;
      }

      // This is the last of 39 lookups. Reaching the return below means every one of these ids was
      // found under the root.
      id = R.id.zy_reporting_log_progress;
      ProgressBar zyReportingLogProgress = ViewBindings.findChildViewById(rootView, id);
      if (zyReportingLogProgress == null) {
        break missingId;
      }

      // The 27 views after rootLayout follow the constructor's parameter order. The 12
      // presence-only views are left out.
      return new ZyViewFeedbackTableBinding(rootLayout, cbUploadLogFeedback,
          feedbackCategoryTagList, feedbackContactEdit, feedbackContactTitle,
          feedbackContactTitleStar, feedbackDescEdit, feedbackInputLength, feedbackLogTitle,
          feedbackLogTitleStar, feedbackScreenshot, feedbackScreenshotTitle, feedbackTypeTagList,
          ivReportLogType, llReportLogResult, llReportingLog, rlFeedbackLog, tvReportLog,
          tvReportLogResult, tvReportLogRetry, tvReportSelectApp, tvReportingLogTitle,
          zyFeedbackAppContianer, zyFeedbackSelectedContainer, zyFeedbackSelectedDelete,
          zyFeedbackSelectedIcon, zyFeedbackSelectedName, zyReportingLogProgress);
    }
    // getResourceName turns the int id into its full name. For example, a missing
    // feedback_contact_edit is reported as the app's package followed by
    // :id/feedback_contact_edit.
    String missingId = rootView.getResources().getResourceName(id);
    // NullPointerException is unchecked, so inflate and bind declare nothing. A mismatch between
    // the layout and this binding surfaces only at runtime, when bind is called.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
