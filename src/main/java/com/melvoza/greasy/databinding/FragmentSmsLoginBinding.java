/*
 * Binds the fragment_sms_login layout, a ConstraintLayout root with a button, a
 * CustomVerificationCodeView, an edit text, a back image view, a CircleImageView and three text
 * views. inflate builds the layout and gives its root to bind. bind fetches each child by
 * findViewById and passes them to the constructor in declared order. Lookups are unchecked, so a
 * missing id results in a null field rather than an exception.
 */
package com.melvoza.greasy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import com.melvoza.greasy.R;

import com.melvoza.greasy.ui.widget.CustomVerificationCodeView;
import com.netease.nim.uikit.common.ui.imageview.CircleImageView;

public final class FragmentSmsLoginBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton button;

  @NonNull
  public final CustomVerificationCodeView verificationCodeView;

  @NonNull
  public final AppCompatEditText editText;

  @NonNull
  public final AppCompatImageView ivBtnBack;

  @NonNull
  public final CircleImageView circleImageView;

  @NonNull
  public final AppCompatTextView textView;

  @NonNull
  public final AppCompatTextView secondTextView;

  @NonNull
  public final AppCompatTextView tvPasswordLogin;

  /**
   * textView, secondTextView and tvPasswordLogin share a type, so their order must match the ids
   * in bind or the fields silently swap views.
   */
  public FragmentSmsLoginBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton button, @NonNull CustomVerificationCodeView verificationCodeView,
      @NonNull AppCompatEditText editText, @NonNull AppCompatImageView ivBtnBack,
      @NonNull CircleImageView circleImageView, @NonNull AppCompatTextView textView,
      @NonNull AppCompatTextView secondTextView, @NonNull AppCompatTextView tvPasswordLogin) {
    this.rootView = rootView;
    this.button = button;
    this.verificationCodeView = verificationCodeView;
    this.editText = editText;
    this.ivBtnBack = ivBtnBack;
    this.circleImageView = circleImageView;
    this.textView = textView;
    this.secondTextView = secondTextView;
    this.tvPasswordLogin = tvPasswordLogin;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSmsLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSmsLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Detached inflation makes the returned view the layout root that bind expects; the parent
    // contributes only layout params.
    View root = inflater.inflate(R.layout.fragment_sms_login, parent, false);
    if (attachToParent) {
      // addView on a null parent throws NullPointerException when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSmsLoginBinding bind(@NonNull View rootView) {
    // Each generic findViewById result is cast to its constructor parameter type here, so a view
    // of another class under one of these ids throws ClassCastException.
    return new FragmentSmsLoginBinding((ConstraintLayout) rootView,
        rootView.findViewById(R.id.button), rootView.findViewById(R.id.verificationCodeView),
        rootView.findViewById(R.id.editText), rootView.findViewById(R.id.ivBtnBack),
        rootView.findViewById(R.id.circleImageView), rootView.findViewById(R.id.textView),
        rootView.findViewById(R.id.secondTextView), rootView.findViewById(R.id.tvPasswordLogin));
  }
}
