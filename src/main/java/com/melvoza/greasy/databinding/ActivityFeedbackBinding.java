package com.melvoza.greasy.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;

/**
 * Final view references for the feedback screen, each set once by the constructor.
 */
public final class ActivityFeedbackBinding implements ViewBinding {
  @NonNull
  public final LinearLayoutCompat rootLayout;

  @NonNull
  public final AppCompatButton cancelButton;

  @NonNull
  public final AppCompatButton submitButton;

  @NonNull
  public final AppCompatEditText contactEdit;

  @NonNull
  public final AppCompatEditText titleEdit;

  @NonNull
  public final AppCompatImageView firstImage;

  @NonNull
  public final AppCompatImageView secondImage;

  @NonNull
  public final AppCompatEditText phoneEdit;

  @NonNull
  public final AppCompatEditText emailEdit;

  @NonNull
  public final AppCompatTextView hintText;

  /**
   * Four parameters are AppCompatEditText and two are AppCompatImageView. An order slip, such as
   * phoneEdit for emailEdit, still compiles and only shows at runtime as text read from the wrong
   * field.
   */
  public ActivityFeedbackBinding(@NonNull LinearLayoutCompat rootLayout,
      @NonNull AppCompatButton cancelButton, @NonNull AppCompatButton submitButton,
      @NonNull AppCompatEditText contactEdit, @NonNull AppCompatEditText titleEdit,
      @NonNull AppCompatImageView firstImage, @NonNull AppCompatImageView secondImage,
      @NonNull AppCompatEditText phoneEdit, @NonNull AppCompatEditText emailEdit,
      @NonNull AppCompatTextView hintText) {
    this.rootLayout = rootLayout;
    this.cancelButton = cancelButton;
    this.submitButton = submitButton;
    this.contactEdit = contactEdit;
    this.titleEdit = titleEdit;
    this.firstImage = firstImage;
    this.secondImage = secondImage;
    this.phoneEdit = phoneEdit;
    this.emailEdit = emailEdit;
    this.hintText = hintText;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootLayout;
  }
}
