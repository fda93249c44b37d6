/*
 * Confirms that a phone-number input layout contains all six required children, including a
 * CountryCodePicker from the hbb20 library, and returns a binding object. Inflating and binding
 * share one path: inflate builds the tree from layout_input_phonenumber and hands the root to
 * bind.
 */
package com.zenlador.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.hbb20.CountryCodePicker;
import com.zenlador.app.R;

import androidx.viewbinding.ViewBindings;

public final class LayoutInputPhonenumberBinding {

  @NonNull
  public static LayoutInputPhonenumberBinding bind(@NonNull View view) {
    int id;
    // Lookups happen in this order: country code picker, edit field, contact image, container,
    // country-code field, at sign. If both the picker and the at-sign view were missing, only the
    // picker's id would be reported, because the first failure breaks out.
    missingId: {
      id = R.id.frg_addByMethod_ccp;
      CountryCodePicker frgAddByMethodCcp = (CountryCodePicker) ViewBindings.findChildViewById(view, id);
      if (frgAddByMethodCcp == null) {
        break missingId;
      }

      id = R.id.frg_addByMethod_edtInput;
      AppCompatEditText frgAddByMethodEdtInput = (AppCompatEditText) ViewBindings.findChildViewById(view, id);
      if (frgAddByMethodEdtInput == null) {
        break missingId;
      }

      id = R.id.frg_addByMethod_imgContact;
      AppCompatImageView frgAddByMethodImgContact = (AppCompatImageView) ViewBindings.findChildViewById(view, id);
      if (frgAddByMethodImgContact == null) {
        break missingId;
      }

      id = R.id.frg_addByMethod_inputContainer_phoneNumber;
      LinearLayout frgAddByMethodInputContainerPhoneNumber = (LinearLayout) ViewBindings.findChildViewById(view, id);
      if (frgAddByMethodInputContainerPhoneNumber == null) {
        break missingId;
      }

      id = R.id.frg_addByMethod_txtAtCountryCode;
      // This id is looked up as an AppCompatEditText, so the view carrying it in the layout must
      // be of that type, or the cast throws ClassCastException.
      AppCompatEditText frgAddByMethodTxtAtCountryCode = (AppCompatEditText) ViewBindings.findChildViewById(view, id);
      if (frgAddByMethodTxtAtCountryCode == null) {
        break missingId;
      }

      id = R.id.frg_addByMethod_txtAtSign;
      AppCompatTextView frgAddByMethodTxtAtSign = (AppCompatTextView) ViewBindings.findChildViewById(view, id);
      if (frgAddByMethodTxtAtSign == null) {
        break missingId;
      }

      LinearLayout rootView = (LinearLayout) view;

      return new LayoutInputPhonenumberBinding();
    }
    String resourceName = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
  }

  @NonNull
  public static LayoutInputPhonenumberBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutInputPhonenumberBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_input_phonenumber, parent, false);
    // When attachToParent is true the parent must be non-null, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
