/*
 * Holds typed references to the activity_login views under a ConstraintLayout root. The inflate
 * overloads build the tree and call bind, which takes five children straight from findViewById in
 * constructor order. There is no null check, so a missing id leaves its field null.
 */
package com.melvoza.greasy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.melvoza.greasy.R;

public final class ActivityLoginBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final AppCompatImageView logoImage;

  /**
   * phoneText and passwordText are both plain TextView, so any TextView subclass in the layout
   * fits, and their positions in bind must not be swapped.
   */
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

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, so root is the layout root. addView then attaches it, and a
    // null parent there throws NullPointerException.
    View root = inflater.inflate(R.layout.activity_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLoginBinding bind(@NonNull View rootView) {
    // The root cast fails with ClassCastException for anything but a ConstraintLayout. Each child
    // result is cast to its parameter type, and a null result passes unchecked.
    return new ActivityLoginBinding((ConstraintLayout) rootView,
        rootView.findViewById(R.id.logoImage), rootView.findViewById(R.id.phoneText),
        rootView.findViewById(R.id.passwordText), rootView.findViewById(R.id.agreementCheck),
        rootView.findViewById(R.id.loginText));
  }
}
