/*
 * Inflates or binds the enter-passcode bottom sheet layout, whose root must be a LinearLayout
 * holding an OtpTextView for the code and a description text view. Both inflate overloads end in
 * bind, which checks each required child in a fixed order and throws a NullPointerException naming
 * the first one it cannot find.
 */
package com.zenlador.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import com.zenlador.app.R;

import in.aabhasjindal.otptextview.OtpTextView;

import androidx.viewbinding.ViewBindings;

public final class FragmentBottomsheetEnterPasscodeBinding {

  @NonNull
  public static FragmentBottomsheetEnterPasscodeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBottomsheetEnterPasscodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attach set to false lets it supply layout params but makes inflate
    // return the inflated root instead of the parent, which bind needs; attaching is then done by
    // hand.
    View root = inflater.inflate(R.layout.fragment_bottomsheet_enter_passcode, parent, false);
    if (attachToParent) {
      // With attachToParent true the parent must be non-null, otherwise this call throws.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBottomsheetEnterPasscodeBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // The passcode view is checked first, so if both children are absent the error names this
      // id.
      id = R.id.frg_passcode_bottomsheet_passcodeView;
      OtpTextView passcodeView = ViewBindings.findChildViewById(rootView, id);
      if (passcodeView == null) {
        break missingId;
      }

      id = R.id.frg_passcode_bottomsheet_txtDescription;
      AppCompatTextView txtDescription = ViewBindings.findChildViewById(rootView, id);
      if (txtDescription == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is another view type, even after both
      // children were found.
      LinearLayout root = (LinearLayout) rootView;
      return new FragmentBottomsheetEnterPasscodeBinding();
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
