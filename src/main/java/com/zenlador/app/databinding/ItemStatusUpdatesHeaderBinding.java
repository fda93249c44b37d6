/*
 * Binds the item_status_updates_header layout. It requires a date header text view under a
 * LinearLayout root and throws a NullPointerException naming the ID when that text view is absent.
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

import androidx.viewbinding.ViewBindings;

public final class ItemStatusUpdatesHeaderBinding {
  public ItemStatusUpdatesHeaderBinding() {
  }

  @NonNull
  public static ItemStatusUpdatesHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemStatusUpdatesHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true needs a non-null parent, since the addView call uses it directly.
    View root = inflater.inflate(R.layout.item_status_updates_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemStatusUpdatesHeaderBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Even with a single lookup, the labeled block is used, so the error path after it receives
      // this ID.
      id = R.id.item_statusChanges_txtDateHeader;
      AppCompatTextView itemStatusChangesTxtDateHeader = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (itemStatusChangesTxtDateHeader == null) {
        break missingId;
      }

      // The root is cast after the child check, so a missing header is reported before a wrong
      // root type.
      LinearLayout itemMain = (LinearLayout) rootView;
      return new ItemStatusUpdatesHeaderBinding();
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
