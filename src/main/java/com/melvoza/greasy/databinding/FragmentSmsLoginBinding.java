package com.melvoza.greasy.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.melvoza.greasy.ui.widget.CustomVerificationCodeView;
import com.netease.nim.uikit.common.ui.imageview.CircleImageView;

/**
 * Combines a CustomVerificationCodeView and a CircleImageView with the button, edit text and
 * labels.
 */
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
  public final AppCompatImageView imageView;

  @NonNull
  public final CircleImageView circleImageView;

  @NonNull
  public final AppCompatTextView textView;

  @NonNull
  public final AppCompatTextView secondTextView;

  @NonNull
  public final AppCompatTextView thirdTextView;

  /**
   * The three AppCompatTextView parameters differ only by position, so reordering them compiles
   * and misbinds the labels.
   */
  public FragmentSmsLoginBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton button, @NonNull CustomVerificationCodeView verificationCodeView,
      @NonNull AppCompatEditText editText, @NonNull AppCompatImageView imageView,
      @NonNull CircleImageView circleImageView, @NonNull AppCompatTextView textView,
      @NonNull AppCompatTextView secondTextView, @NonNull AppCompatTextView thirdTextView) {
    // Fields are final; arguments are stored unchecked despite @NonNull.
    this.rootView = rootView;
    this.button = button;
    this.verificationCodeView = verificationCodeView;
    this.editText = editText;
    this.imageView = imageView;
    this.circleImageView = circleImageView;
    this.textView = textView;
    this.secondTextView = secondTextView;
    this.thirdTextView = thirdTextView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }
}
