/*
 * Inflates or binds the fragment_status_updates layout, a LinearLayout root holding an animation,
 * a bar chart, an activity diagram, a multi-way switch, a RecyclerView, header and bottom-sheet
 * controls and a set of counters shown as text. inflate builds the tree and passes its root to
 * bind. bind checks twenty-seven ids in a fixed sequence and throws a NullPointerException naming
 * the first one absent. Two of those ids are included sub-layouts: for each, bind runs that
 * layout's own binding on the found view before continuing, so an error inside an include stops
 * the sequence at that point.
 */
package com.zenlador.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.github.mikephil.charting.charts.BarChart;
import com.zenlador.app.R;
import com.zenlador.app.util.MultiSwitch;
import com.zenlador.app.util.UserActivityDiagram;

import androidx.viewbinding.ViewBindings;

public final class FragmentStatusUpdatesBinding {
  @NonNull
  public static FragmentStatusUpdatesBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and no attach, so the root is returned detached and its layout_ attributes
    // stay unapplied until it is added to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentStatusUpdatesBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Attach is false so the returned view is this layout's root, which bind expects, while parent
    // still provides layout params.
    View root = inflater.inflate(R.layout.fragment_status_updates, parent, false);
    if (attachToParent) {
      // Requires a non-null parent when attachToParent is true, since addView is called on it
      // without a check.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentStatusUpdatesBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // id is reassigned before every lookup, so when a break leaves the block it still holds the id
    // that failed, and the code after the block builds its message from it.
    missingId: {
      id = R.id.alert_lottie;
      // The found view is cast to the declared type on assignment; a view with this id but of
      // another class throws ClassCastException instead of the missing-view error.
      LottieAnimationView alertLottie = ViewBindings.findChildViewById(rootView, id);
      if (alertLottie == null) {
        break missingId;
      }

      id = R.id.divider;
      // Fetched as a plain View because it is the root of an included layout; any narrower type is
      // left to DividerBinding.
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }
      // Any exception from this nested bind propagates at once, before the ids after divider are
      // checked, so a fault inside the included layout hides gaps later in this one.
      DividerBinding binding_divider = DividerBinding.bind(divider);

      id = R.id.frg_statusUpdates_barChart;
      BarChart frgStatusUpdatesBarChart = ViewBindings.findChildViewById(rootView, id);
      if (frgStatusUpdatesBarChart == null) {
        break missingId;
      }

      id = R.id.frg_statusUpdates_bottomsheet_imgClose;
      AppCompatImageView frgStatusUpdatesBottomsheetImgClose = ViewBindings.findChildViewById(rootView, id);
      if (frgStatusUpdatesBottomsheetImgClose == null) {
        break missingId;
      }

      id = R.id.frg_statusUpdates_bottomsheet_txtDate;
      AppCompatTextView frgStatusUpdatesBottomsheetTxtDate = ViewBindings.findChildViewById(rootView, id);
      if (frgStatusUpdatesBottomsheetTxtDate == null) {
        break missingId;
      }

      id = R.id.frg_statusUpdates_chartsContainer;
      LinearLayout frgStatusUpdatesChartsContainer = ViewBindings.findChildViewById(rootView, id);
      if (frgStatusUpdatesChartsContainer == null) {
        break missingId;
      }

      id = R.id.frg_statusUpdates_imgDateClose;
      AppCompatImageView frgStatusUpdatesImgDateClose = ViewBindings.findChildViewById(rootView, id);
      if (frgStatusUpdatesImgDateClose == null) {
        break missingId;
      }

      id = R.id.frg_statusUpdates_logsDiagram;
      UserActivityDiagram frgStatusUpdatesLogsDiagram = ViewBindings.findChildViewById(rootView, id);
      if (frgStatusUpdatesLogsDiagram == null) {
        break missingId;
      }

      id = R.id.frg_statusUpdates_lytControls;
      LinearLayout frgStatusUpdatesLytControls = ViewBindings.findChildViewById(rootView, id);
      if (frgStatusUpdatesLytControls == null) {
        break missingId;
      }

      id = R.id.frg_statusUpdates_lytControls_custom;
      LinearLayout frgStatusUpdatesLytControlsCustom = ViewBindings.findChildViewById(rootView, id);
      if (frgStatusUpdatesLytControlsCustom == null) {
        break missingId;
      }

      id = R.id.frg_statusUpdates_lytEmptyHolder;
      LinearLayout frgStatusUpdatesLytEmptyHolder = ViewBindings.findChildViewById(rootView, id);
      if (frgStatusUpdatesLytEmptyHolder == null) {
        break missingId;
      }

      id = R.id.frg_statusUpdates_lytHeader;
      LinearLayout frgStatusUpdatesLytHeader = ViewBindings.findChildViewById(rootView, id);
      if (frgStatusUpdatesLytHeader == null) {
        break missingId;
      }

      id = R.id.frg_statusUpdates_lytHeader_bottomsheet;
      ConstraintLayout frgStatusUpdatesLytHeaderBottomsheet = ViewBindings.findChildViewById(rootView, id);
      if (frgStatusUpdatesLytHeaderBottomsheet == null) {
        break missingId;
      }

      id = R.id.frg_statusUpdates_lytProcessing;
      LinearLayout frgStatusUpdatesLytProcessing = ViewBindings.findChildViewById(rootView, id);
      if (frgStatusUpdatesLytProcessing == null) {
        break missingId;
      }

      id = R.id.frg_statusUpdates_lytSelectDate;
      RelativeLayout frgStatusUpdatesLytSelectDate = ViewBindings.findChildViewById(rootView, id);
      if (frgStatusUpdatesLytSelectDate == null) {
        break missingId;
      }

      id = R.id.frg_statusUpdates_lytTrackingPaused;
      // Also the root of an included layout, found as a plain View and handed to its own binding
      // on the next line.
      View frgStatusUpdatesLytTrackingPaused = ViewBindings.findChildViewById(rootView, id);
      if (frgStatusUpdatesLytTrackingPaused == null) {
        break missingId;
      }
      // As with divider, failure inside this nested bind ends binding here, leaving the rclItems
      // lookup and every later one untried.
      LayoutSubscriptionDetailsUnavailableBinding binding_frgStatusUpdatesLytTrackingPaused = LayoutSubscriptionDetailsUnavailableBinding.bind(frgStatusUpdatesLytTrackingPaused);

      id = R.id.frg_statusUpdates_rclItems;
      RecyclerView frgStatusUpdatesRclItems = ViewBindings.findChildViewById(rootView, id);
      if (frgStatusUpdatesRclItems == null) {
        break missingId;
      }

      id = R.id.frg_statusUpdates_switchTimes;
      MultiSwitch frgStatusUpdatesSwitchTimes = ViewBindings.findChildViewById(rootView, id);
      if (frgStatusUpdatesSwitchTimes == null) {
        break missingId;
      }

      id = R.id.frg_statusUpdates_txtAverage;
      AppCompatTextView frgStatusUpdatesTxtAverage = ViewBindings.findChildViewById(rootView, id);
      if (frgStatusUpdatesTxtAverage == null) {
        break missingId;
      }

      id = R.id.frg_statusUpdates_txtAverageCustom;
      AppCompatTextView frgStatusUpdatesTxtAverageCustom = ViewBindings.findChildViewById(rootView, id);
      if (frgStatusUpdatesTxtAverageCustom == null) {
        break missingId;
      }

      id = R.id.frg_statusUpdates_txtDate;
      AppCompatTextView frgStatusUpdatesTxtDate = ViewBindings.findChildViewById(rootView, id);
      if (frgStatusUpdatesTxtDate == null) {
        break missingId;
      }

      id = R.id.frg_statusUpdates_txtNoLogs;
      AppCompatTextView frgStatusUpdatesTxtNoLogs = ViewBindings.findChildViewById(rootView, id);
      if (frgStatusUpdatesTxtNoLogs == null) {
        break missingId;
      }

      id = R.id.frg_statusUpdates_txtOnlineCount;
      AppCompatTextView frgStatusUpdatesTxtOnlineCount = ViewBindings.findChildViewById(rootView, id);
      if (frgStatusUpdatesTxtOnlineCount == null) {
        break missingId;
      }

      id = R.id.frg_statusUpdates_txtOnlineCountCustom;
      AppCompatTextView frgStatusUpdatesTxtOnlineCountCustom = ViewBindings.findChildViewById(rootView, id);
      if (frgStatusUpdatesTxtOnlineCountCustom == null) {
        break missingId;
      }

      id = R.id.frg_statusUpdates_txtOnlineDuration;
      AppCompatTextView frgStatusUpdatesTxtOnlineDuration = ViewBindings.findChildViewById(rootView, id);
      if (frgStatusUpdatesTxtOnlineDuration == null) {
        break missingId;
      }

      id = R.id.frg_statusUpdates_txtOnlineDurationCustom;
      AppCompatTextView frgStatusUpdatesTxtOnlineDurationCustom = ViewBindings.findChildViewById(rootView, id);
      if (frgStatusUpdatesTxtOnlineDurationCustom == null) {
        break missingId;
      }

      id = R.id.frg_statusUpdates_txtRecyclerHeader;
      AppCompatTextView frgStatusUpdatesTxtRecyclerHeader = ViewBindings.findChildViewById(rootView, id);
      if (frgStatusUpdatesTxtRecyclerHeader == null) {
        break missingId;
      }

      // The root cast runs only after all lookups succeed, so a missing child is reported in
      // preference to a root of the wrong class.
      LinearLayout root = (LinearLayout) rootView;
      return new FragmentStatusUpdatesBinding();
    }
    // Example: if only frg_statusUpdates_txtNoLogs is absent, the twenty-one earlier lookups and
    // both nested binds pass, id holds that view's id, and the message names it by resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
