package com.melvoza.greasy.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * phoneText and passwordText are plain TextView, not AppCompat. They are same-typed positional
 * neighbours, so swapping them in the constructor compiles.
 */
public final class ActivityLoginBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final AppCompatImageView logoImage;

  @NonNull
  public final TextView phoneText;

  @NonNull
  public final TextView passwordText;

  @NonNull
  public final AppCompatCheckBox agreementCheck;

  @NonNull
  public final AppCompatTextView loginText;

  public ActivityLoginBinding(@NonNull ConstraintLayout rootLayout,
      @NonNull AppCompatImageView logoImage, @NonNull TextView phoneText,
      @NonNull TextView passwordText, @NonNull AppCompatCheckBox agreementCheck,
      @NonNull AppCompatTextView loginText) {
    this.rootLayout = rootLayout;
    this.logoImage = logoImage;
    this.phoneText = phoneText;
    this.passwordText = passwordText;
    this.agreementCheck = agreementCheck;
    this.loginText = loginText;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootLayout;
  }
}
