/*
 * Declares the data binding for activity_home, with its two bound LinearLayouts lytPrimary and
 * lytSecondary, and the static entry points that create it. The inflate overloads without a
 * component forward to overloads that pass a null component. The overloads that take a component
 * cast the result of ViewDataBinding.A. bind asks the shared DataBindingUtil.sMapper to build the
 * binding for an existing view, and the concrete subclass is ActivityHomeBindingImpl.
 */
package com.zenlador.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.DataBinderMapperImpl;
import androidx.databinding.ViewDataBinding;

public abstract class ActivityHomeBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout lytPrimary;

  @NonNull
  public final LinearLayout lytSecondary;

  public ActivityHomeBinding(Object _bindingComponent, View _root,
      LinearLayout lytPrimary, LinearLayout lytSecondary) {
    super(_root, _bindingComponent);
    this.lytPrimary = lytPrimary;
    this.lytSecondary = lytSecondary;
  }

  @NonNull
  public static ActivityHomeBinding inflate(@NonNull LayoutInflater inflater) {
    // Reading the shared mapper makes sure DataBindingUtil is initialized.
    DataBinderMapperImpl mapper = DataBindingUtil.sMapper;
    // The call inflate(inflater, null) resolves to the deprecated two-argument component overload,
    // so it ends in ViewDataBinding.A(inflater, null, false, null).
    return inflate(inflater, null);
  }

  @NonNull
  public static ActivityHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    DataBinderMapperImpl mapper = DataBindingUtil.sMapper;
    // The null component selects the deprecated four-argument overload.
    return inflate(inflater, root, attachToRoot, null);
  }

  @Deprecated
  @NonNull
  public static ActivityHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // If A returns a binding of another type, this cast throws ClassCastException. A null result
    // passes through the cast as null.
    return (ActivityHomeBinding) ViewDataBinding.A(inflater, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static ActivityHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return (ActivityHomeBinding) ViewDataBinding.A(inflater, null, false, component);
  }

  public static ActivityHomeBinding bind(@NonNull View view) {
    DataBinderMapperImpl mapper = DataBindingUtil.sMapper;
    DataBindingComponent component = ViewDataBinding.checkAndCastToBindingComponent(null);
    // The mapper result is cast to ActivityHomeBinding, so a result of another binding type throws
    // ClassCastException.
    return (ActivityHomeBinding) DataBindingUtil.sMapper.b(component, view);
  }
}
