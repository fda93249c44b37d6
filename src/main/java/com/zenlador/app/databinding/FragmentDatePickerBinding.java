/*
 * Inflates or binds the date picker layout, whose root must be a LinearLayout containing a
 * calendar view from the kizitonwose calendar library, a close icon, and clear, save and title
 * text views. Inflation feeds the root into bind, which checks the five ids in a fixed order and
 * throws a NullPointerException naming the first one missing. A layout that drops any of these
 * controls cannot be bound.
 */
package com.zenlador.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.kizitonwose.calendar.view.CalendarView;
import com.zenlador.app.R;

import androidx.viewbinding.ViewBindings;

public final class FragmentDatePickerBinding {

  @NonNull
  public static FragmentDatePickerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDatePickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false returns the inflated root rather than the parent, with the
    // parent's layout params applied, so bind receives the right view; attaching afterwards needs
    // a non-null parent.
    View root = inflater.inflate(R.layout.fragment_date_picker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDatePickerBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // The calendar is checked first and the title last. For example, if only the save and title
      // views are missing, the lookup stops at the fourth id and the message names the save view.
      id = R.id.frg_calendar_calendarView;
      CalendarView frgCalendarCalendarView = ViewBindings.findChildViewById(rootView, id);
      if (frgCalendarCalendarView == null) {
        break missingId;
      }

      id = R.id.frg_calendar_imgClose;
      AppCompatImageView frgCalendarImgClose = ViewBindings.findChildViewById(rootView, id);
      if (frgCalendarImgClose == null) {
        break missingId;
      }

      // The clear and save actions are text views, not buttons, and the lookups are typed to
      // match.
      id = R.id.frg_calendar_txtClear;
      AppCompatTextView frgCalendarTxtClear = ViewBindings.findChildViewById(rootView, id);
      if (frgCalendarTxtClear == null) {
        break missingId;
      }

      id = R.id.frg_calendar_txtSave;
      AppCompatTextView frgCalendarTxtSave = ViewBindings.findChildViewById(rootView, id);
      if (frgCalendarTxtSave == null) {
        break missingId;
      }

      id = R.id.frg_calendar_txtTitle;
      AppCompatTextView frgCalendarTxtTitle = ViewBindings.findChildViewById(rootView, id);
      if (frgCalendarTxtTitle == null) {
        break missingId;
      }

      // The cast fails with ClassCastException if the root is not a LinearLayout.
      LinearLayout root = (LinearLayout) rootView;
      return new FragmentDatePickerBinding();
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
