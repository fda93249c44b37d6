/*
 * Validates and wraps the loading-dialog layout. bind requires the Lottie animationView and then
 * the txtLoading text view, and the inflate overloads build the layout and pass its root to bind.
 */
package com.syderix.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.zenlador.app.R;

import androidx.viewbinding.ViewBindings;

public final class DialogLoadingBinding {
 @NonNull
 public static DialogLoadingBinding bind(@NonNull View rootView) {
     // i tracks the ID being checked, so if animationView exists but txtLoading does not, the
     // message names txtLoading.
     int i = R.id.animationView;
     if (((LottieAnimationView) ViewBindings.findChildViewById(rootView, i)) != null) {
         i = R.id.txtLoading;
         if (((AppCompatTextView) ViewBindings.findChildViewById(rootView, i)) != null) {
             // The root must be a ConstraintLayout, or this cast throws after both children were
             // found.
             ConstraintLayout rootLayout = (ConstraintLayout) rootView;
             return new DialogLoadingBinding();
         }
     }
     throw new NullPointerException(
        "Missing required view with ID: " + rootView.getResources().getResourceName(i));
 }

 @NonNull
 public static DialogLoadingBinding inflate(@NonNull LayoutInflater inflater) {
     return inflate(inflater, null, false);
 }

 @NonNull
 public static DialogLoadingBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
                                            boolean attachToParent) {
     View inflatedRoot = inflater.inflate(R.layout.dialog_loading, parent, false);
     if (attachToParent) {
         // With attachToParent true, parent must be non-null or addView throws
         // NullPointerException.
         parent.addView(inflatedRoot);
     }
     return bind(inflatedRoot);
 }
}
