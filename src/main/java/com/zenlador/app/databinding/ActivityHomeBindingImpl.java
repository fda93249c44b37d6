/*
 * Concrete binding for activity_home. It collects the layout's views into a 23-slot array, gives
 * slots 1 and 2 to the superclass as lytPrimary and lytSecondary, binds the included toolbar and
 * divider when they are present, and registers itself on the root view. mDirtyFlags is guarded by
 * synchronizing on the binding and records whether a rebind is pending. The constructor sets it
 * before calling requestRebind, and executeBindings only clears it.
 */
package com.zenlador.app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.zenlador.app.R;

public final class ActivityHomeBindingImpl extends ActivityHomeBinding {

  /**
   * Maps view ids to slot indexes 5 through 22 in the bindings array. Slots 0 to 4 are not listed
   * here; the constructor reads them as the root, the two layouts and the two included views.
   */
  public static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.act_home_lytGoPro, 5);
    sViewsWithIds.put(R.id.act_home_button_premium_title, 6);
    sViewsWithIds.put(R.id.act_home_button_premium_sub_title, 7);
    sViewsWithIds.put(R.id.act_home_lytAddToTrackList, 8);
    sViewsWithIds.put(R.id.act_home_txtAddToTrackList, 9);
    sViewsWithIds.put(R.id.act_home_lytEmptyHolder, 10);
    sViewsWithIds.put(R.id.alert_lottie, 11);
    sViewsWithIds.put(R.id.act_home_txt_emptyHolder_startTracking, 12);
    sViewsWithIds.put(R.id.act_home_txt_emptyHolder_telegramMessenger, 13);
    sViewsWithIds.put(R.id.act_home_telegramIcon, 14);
    sViewsWithIds.put(R.id.act_home_head, 15);
    sViewsWithIds.put(R.id.act_home_txtEdit, 16);
    sViewsWithIds.put(R.id.act_home_rclAccounts, 17);
    sViewsWithIds.put(R.id.act_home_txtCapacity, 18);
    sViewsWithIds.put(R.id.link_whatsapp, 19);
    sViewsWithIds.put(R.id.info_icon, 20);
    sViewsWithIds.put(R.id.frg_addToTrack_txtTitle, 21);
    sViewsWithIds.put(R.id.back_icon, 22);
  }

  public ActivityHomeBindingImpl(DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, collectBindings(root));
  }

  // Fills the view slots of the layout before the superclass constructor runs.
  private static Object[] collectBindings(View root) {
    // 23 slots cover indexes 0 through 22, the highest index in sViewsWithIds. A smaller array
    // would leave no slot for back_icon at 22.
    Object[] bindings = new Object[23];
    ViewDataBinding.B(root, bindings, sViewsWithIds, true);
    return bindings;
  }

  /**
   * The collected array goes through this separate constructor because the superclass needs
   * lytPrimary and lytSecondary before anything in this class can run.
   */
  private ActivityHomeBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root
      , (LinearLayout) bindings[1]
      , (LinearLayout) bindings[2]
      );
    // Slots 1 and 2 must be filled here, since setTag on a null slot throws NullPointerException.
    this.lytPrimary.setTag(null);
    this.lytSecondary.setTag(null);
    ((ConstraintLayout) bindings[0]).setTag(null);
    // Slots 3 and 4 are optional and are bound only when present.
    Object childView = bindings[3];
    if (childView != null) {
      ToolbarBinding.bind((View) childView);
    }
    childView = bindings[4];
    if (childView != null) {
      DividerBinding.bind((View) childView);
    }
    // Stores this binding on the root under R.id.dataBinding so the binding can be found again
    // from the view.
    root.setTag(R.id.dataBinding, this);
    synchronized(this) {
        // Setting 0x1L marks the binding dirty, so the requestRebind call that follows has work
        // pending. hasPendingBindings reports true until executeBindings resets the flags to 0.
        mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public final boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public final void executeBindings() {
    synchronized(this) {
      mDirtyFlags = 0;
    }
  }

  /**
   * The field initializer runs right after the superclass constructor, so every bit starts set.
   * The constructor then narrows the value to 0x1L.
   */
  public long mDirtyFlags = 0xffffffffffffffffL;
}
