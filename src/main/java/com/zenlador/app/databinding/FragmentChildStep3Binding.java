/*
 * Inflates or binds the fourth child-setup step layout, whose root must be a ConstraintLayout
 * holding an editable-looking text view, a Lottie animation view and a button. Inflation leads
 * into bind, which checks the three ids in a fixed order and throws a NullPointerException with
 * the first missing id's resource name.
 */
package com.zenlador.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.zenlador.app.R;

import androidx.viewbinding.ViewBindings;

public final class FragmentChildStep3Binding {

  @NonNull
  public static FragmentChildStep3Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentChildStep3Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view as this layout's root, with layout params from the
    // parent; a manual add follows only when requested, which needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_child_step_3, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentChildStep3Binding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // This id is checked first, so it is the one reported whenever it is absent, regardless of
      // the animation view or the button.
      id = R.id.act_home_txtEdit;
      AppCompatTextView actHomeTxtEdit = ViewBindings.findChildViewById(rootView, id);
      if (actHomeTxtEdit == null) {
        break missingId;
      }

      id = R.id.alert_lottie;
      // The animation view's class comes from the Lottie library, so the layout must declare that
      // type at this id.
      LottieAnimationView alertLottie = ViewBindings.findChildViewById(rootView, id);
      if (alertLottie == null) {
        break missingId;
      }

      id = R.id.button;
      AppCompatTextView button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      // Any root type other than ConstraintLayout makes this cast throw ClassCastException.
      ConstraintLayout root = (ConstraintLayout) rootView;
      return new FragmentChildStep3Binding();
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
