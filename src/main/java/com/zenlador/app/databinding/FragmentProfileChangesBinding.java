/*
 * Checks that a view tree built from the fragment_profile_changes layout contains a pager, an
 * included section and a switch, then returns a binding object. The included section is found as a
 * plain view and passed to LayoutSubscriptionDetailsUnavailableBinding.bind before the switch is
 * checked. The inflate methods create the tree and always pass it through bind.
 */
package com.zenlador.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager2.widget.ViewPager2;

import com.zenlador.app.R;
import com.zenlador.app.util.MultiSwitch;

import androidx.viewbinding.ViewBindings;

public final class FragmentProfileChangesBinding {
  @NonNull
  public static FragmentProfileChangesBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.frg_profileChanges_lytScrollable;
      ViewPager2 frgProfileChangesLytScrollable = (ViewPager2) ViewBindings.findChildViewById(rootView, id);
      if (frgProfileChangesLytScrollable == null) {
        break missingId;
      }

      id = R.id.frg_profileChanges_lytTrackingPaused;
      // Looked up as a plain View with no cast, because it is handed on to the included layout's
      // binding rather than used as a particular widget type.
      View frgProfileChangesLytTrackingPaused = ViewBindings.findChildViewById(rootView, id);
      if (frgProfileChangesLytTrackingPaused == null) {
        break missingId;
      }
      // Any exception thrown by this nested bind call propagates out of this method, so the lookup
      // of frg_profileChanges_switchContent is never reached.
      LayoutSubscriptionDetailsUnavailableBinding binding_frgProfileChangesLytTrackingPaused = LayoutSubscriptionDetailsUnavailableBinding.bind(frgProfileChangesLytTrackingPaused);

      id = R.id.frg_profileChanges_switchContent;
      // MultiSwitch is the app's own util widget. The layout must declare it under this ID for the
      // cast to succeed.
      MultiSwitch frgProfileChangesSwitchContent = (MultiSwitch) ViewBindings.findChildViewById(rootView, id);
      if (frgProfileChangesSwitchContent == null) {
        break missingId;
      }

      LinearLayout rootView1 = (LinearLayout) rootView;
      return new FragmentProfileChangesBinding();
    }
    // id still holds the ID from whichever of the three lookups failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static FragmentProfileChangesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentProfileChangesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that bind receives the new root itself. When requested,
    // attaching happens on the next lines and needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_profile_changes, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
