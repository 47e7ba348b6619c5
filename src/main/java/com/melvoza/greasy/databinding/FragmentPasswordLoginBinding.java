/*
 * Binds the fragment_password_login layout, a ConstraintLayout root with a login button, two edit
 * texts, a back image view and three text views. bind pulls each child out with findViewById and
 * feeds the constructor in parameter order without checking for nulls. inflate reaches the same
 * path by inflating the layout and passing its root to bind.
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

public final class FragmentPasswordLoginBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton btnLogin;

  @NonNull
  public final AppCompatEditText editText;

  @NonNull
  public final AppCompatEditText secondEditText;

  @NonNull
  public final AppCompatImageView ivBtnBack;

  @NonNull
  public final AppCompatTextView tvSmsLogin;

  @NonNull
  public final AppCompatTextView tvRegisterNewUser;

  @NonNull
  public final AppCompatTextView tvForgotPassword;

  /**
   * The three AppCompatTextView parameters share a type, as do the two edit texts, so their
   * positions must line up with the argument order in bind.
   */
  public FragmentPasswordLoginBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton btnLogin, @NonNull AppCompatEditText editText,
      @NonNull AppCompatEditText secondEditText, @NonNull AppCompatImageView ivBtnBack,
      @NonNull AppCompatTextView tvSmsLogin, @NonNull AppCompatTextView tvRegisterNewUser,
      @NonNull AppCompatTextView tvForgotPassword) {
    this.rootView = rootView;
    this.btnLogin = btnLogin;
    this.editText = editText;
    this.secondEditText = secondEditText;
    this.ivBtnBack = ivBtnBack;
    this.tvSmsLogin = tvSmsLogin;
    this.tvRegisterNewUser = tvRegisterNewUser;
    this.tvForgotPassword = tvForgotPassword;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPasswordLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPasswordLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the return value as the layout root; the parent only provides
    // layout params.
    View root = inflater.inflate(R.layout.fragment_password_login, parent, false);
    if (attachToParent) {
      // Throws NullPointerException if attachToParent is true while parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPasswordLoginBinding bind(@NonNull View rootView) {
    // A child id missing from the layout leaves its field null; a root that is not a
    // ConstraintLayout throws ClassCastException.
    return new FragmentPasswordLoginBinding((ConstraintLayout) rootView, rootView.findViewById(R.id.btnLogin), rootView.findViewById(R.id.editText), rootView.findViewById(R.id.secondEditText), rootView.findViewById(R.id.ivBtnBack), rootView.findViewById(R.id.tvSmsLogin), rootView.findViewById(R.id.tvRegisterNewUser), rootView.findViewById(R.id.tvForgotPassword));
  }
}
