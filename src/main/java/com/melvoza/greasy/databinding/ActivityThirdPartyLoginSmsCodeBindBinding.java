/*
 * Binds the views of activity_third_party_login_sms_code_bind, including a CircleImageView and a
 * CustomVerificationCodeView. The constructor is private, so bind, called directly or through
 * inflate, is the only way to get an instance. bind builds one only after all seven ids are found.
 * The root is kept private and is exposed solely through getRoot, typed as ConstraintLayout.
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

public final class ActivityThirdPartyLoginSmsCodeBindBinding implements ViewBinding {
  /**
   * Private, so callers reach it only through getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView ivBtnBack;

  @NonNull
  public final AppCompatEditText phoneInput;

  @NonNull
  public final AppCompatButton btnSendSmsCode;

  @NonNull
  public final CircleImageView avatarImage;

  @NonNull
  public final AppCompatTextView descText;

  @NonNull
  public final CustomVerificationCodeView codeInput;

  @NonNull
  public final AppCompatTextView titleText;

  private ActivityThirdPartyLoginSmsCodeBindBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatImageView ivBtnBack, @NonNull AppCompatEditText phoneInput, @NonNull AppCompatButton btnSendSmsCode, @NonNull CircleImageView avatarImage, @NonNull AppCompatTextView descText, @NonNull CustomVerificationCodeView codeInput, @NonNull AppCompatTextView titleText) {
    this.rootView = rootView;
    this.ivBtnBack = ivBtnBack;
    this.phoneInput = phoneInput;
    this.btnSendSmsCode = btnSendSmsCode;
    this.avatarImage = avatarImage;
    this.descText = descText;
    this.codeInput = codeInput;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityThirdPartyLoginSmsCodeBindBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityThirdPartyLoginSmsCodeBindBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The parent only shapes layout params; the returned view is the layout root, which bind
    // requires.
    View root = inflater.inflate(R.layout.activity_third_party_login_sms_code_bind, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true throws here.
      parent.addView(root);
    }
    return bind(root);
  }

  private static <T extends View> T find(View rootView, int id) {
    T view = rootView.findViewById(id);
    if (view == null) {
      // Any missing id, such as codeInput, aborts bind and reports that id's resource name.
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
    return view;
  }

  @NonNull
  public static ActivityThirdPartyLoginSmsCodeBindBinding bind(@NonNull View rootView) {
    // The root cast runs before the lookups, and each result must match its parameter's class,
    // such as CircleImageView for avatarImage.
    return new ActivityThirdPartyLoginSmsCodeBindBinding((ConstraintLayout) rootView, find(rootView, R.id.ivBtnBack), find(rootView, R.id.phoneInput), find(rootView, R.id.btnSendSmsCode), find(rootView, R.id.avatarImage), find(rootView, R.id.descText), find(rootView, R.id.codeInput), find(rootView, R.id.titleText));
  }
}
