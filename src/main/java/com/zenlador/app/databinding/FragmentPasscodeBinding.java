/*
 * Checks that a view tree built from the fragment_passcode layout contains each view this binding
 * requires, and produces a binding object only when every lookup succeeds. The two inflate methods
 * create the tree and always pass it through bind, so a layout missing a required view fails at
 * inflation time rather than later. bind runs fourteen lookups in a fixed order inside a labeled
 * block. The first lookup that returns null skips the rest and reaches a shared exception that
 * names the missing ID.
 */
package com.zenlador.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.zenlador.app.R;

import androidx.viewbinding.ViewBindings;

public final class FragmentPasscodeBinding {
  /**
   * Returns only after all fourteen lookups have found a view. Because checking stops at the first
   * failure, the order matters. For example, if both frg_passcode_lytContent and
   * frg_passcode_txtDescription are absent, the message names frg_passcode_lytContent, because its
   * check comes earlier.
   */
  @NonNull
  public static FragmentPasscodeBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets any failed lookup break straight to the shared error path, so the
    // failure handling is written only once.
    missingId: {
      id = R.id.act_home_button_premium_title;
      AppCompatTextView actHomeButtonPremiumTitle = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (actHomeButtonPremiumTitle == null) {
        break missingId;
      }

      id = R.id.act_home_lytGoPro;
      LinearLayout actHomeLytGoPro = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (actHomeLytGoPro == null) {
        break missingId;
      }

      id = R.id.act_home_txtAddToTrackList;
      AppCompatTextView actHomeTxtAddToTrackList = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (actHomeTxtAddToTrackList == null) {
        break missingId;
      }

      id = R.id.frg_passcode_btn_goPremium;
      // Cast as a ConstraintLayout, so the layout must declare that type under this ID. Any other
      // type raises a ClassCastException.
      ConstraintLayout frgPasscodeBtnGoPremium = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (frgPasscodeBtnGoPremium == null) {
        break missingId;
      }

      id = R.id.frg_passcode_btnTurnOnPasscode;
      ConstraintLayout frgPasscodeBtnTurnOnPasscode = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (frgPasscodeBtnTurnOnPasscode == null) {
        break missingId;
      }

      id = R.id.frg_passcode_imgPhone;
      AppCompatImageView frgPasscodeImgPhone = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (frgPasscodeImgPhone == null) {
        break missingId;
      }

      id = R.id.frg_passcode_lyt_actionRequired;
      LinearLayout frgPasscodeLytActionRequired = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (frgPasscodeLytActionRequired == null) {
        break missingId;
      }

      id = R.id.frg_passcode_lyt_changePasscode;
      ConstraintLayout frgPasscodeLytChangePasscode = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (frgPasscodeLytChangePasscode == null) {
        break missingId;
      }

      id = R.id.frg_passcode_lytContent;
      LinearLayout frgPasscodeLytContent = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (frgPasscodeLytContent == null) {
        break missingId;
      }

      id = R.id.frg_passcode_lyt_passcodeOff;
      ConstraintLayout frgPasscodeLytPasscodeOff = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (frgPasscodeLytPasscodeOff == null) {
        break missingId;
      }

      id = R.id.frg_passcode_lyt_unlockFingerprint;
      LinearLayout frgPasscodeLytUnlockFingerprint = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (frgPasscodeLytUnlockFingerprint == null) {
        break missingId;
      }

      id = R.id.frg_passcode_switch_fingerprint;
      // SwitchCompat is the AppCompat switch widget. The view found under this ID must be that
      // class or a subclass of it.
      SwitchCompat frgPasscodeSwitchFingerprint = (SwitchCompat) ViewBindings.findChildViewById(rootView, id);
      if (frgPasscodeSwitchFingerprint == null) {
        break missingId;
      }

      id = R.id.frg_passcode_txtCreatePasscodeDescription;
      AppCompatTextView frgPasscodeTxtCreatePasscodeDescription = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (frgPasscodeTxtCreatePasscodeDescription == null) {
        break missingId;
      }

      id = R.id.frg_passcode_txtDescription;
      AppCompatTextView frgPasscodeTxtDescription = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (frgPasscodeTxtDescription == null) {
        break missingId;
      }

      ScrollView rootView1 = (ScrollView) rootView;
      return new FragmentPasscodeBinding();
    }
    // getResourceName turns the ID from the failed step into its qualified "package:type/entry"
    // name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static FragmentPasscodeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPasscodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the returned view is the new root. The parent only
    // supplies layout params.
    View root = inflater.inflate(R.layout.fragment_passcode, parent, false);
    // When the flag is true, parent must be non-null, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
