/*
 * Binds the fragment_register_new_user layout, a ConstraintLayout root with a register button,
 * three edit texts, a back image view and two text views. inflate creates the tree detached and
 * forwards its root to bind. bind fetches each child with findViewById and passes them to the
 * constructor in parameter order; no lookup result is checked.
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

public final class FragmentRegisterNewUserBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton btnRegister;

  @NonNull
  public final AppCompatEditText editText;

  @NonNull
  public final AppCompatEditText secondEditText;

  @NonNull
  public final AppCompatEditText thirdEditText;

  @NonNull
  public final AppCompatImageView ivBtnBack;

  @NonNull
  public final AppCompatTextView textView;

  @NonNull
  public final AppCompatTextView secondTextView;

  /**
   * The three edit texts and the two text views are same-typed runs, so only their order, kept
   * identical in bind, decides which field receives which view.
   */
  public FragmentRegisterNewUserBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton btnRegister, @NonNull AppCompatEditText editText,
      @NonNull AppCompatEditText secondEditText, @NonNull AppCompatEditText thirdEditText,
      @NonNull AppCompatImageView ivBtnBack, @NonNull AppCompatTextView textView,
      @NonNull AppCompatTextView secondTextView) {
    this.rootView = rootView;
    this.btnRegister = btnRegister;
    this.editText = editText;
    this.secondEditText = secondEditText;
    this.thirdEditText = thirdEditText;
    this.ivBtnBack = ivBtnBack;
    this.textView = textView;
    this.secondTextView = secondTextView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRegisterNewUserBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRegisterNewUserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // inflate returns the layout root because attachToRoot is false; passing parent only lets it
    // build matching layout params.
    View root = inflater.inflate(R.layout.fragment_register_new_user, parent, false);
    if (attachToParent) {
      // NullPointerException results when attachToParent is true and parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRegisterNewUserBinding bind(@NonNull View rootView) {
    // An id absent from the layout gives a null field instead of an exception; the root cast
    // throws ClassCastException for any root other than a ConstraintLayout.
    return new FragmentRegisterNewUserBinding((ConstraintLayout) rootView, rootView.findViewById(R.id.btnRegister), rootView.findViewById(R.id.editText), rootView.findViewById(R.id.secondEditText), rootView.findViewById(R.id.thirdEditText), rootView.findViewById(R.id.ivBtnBack), rootView.findViewById(R.id.textView), rootView.findViewById(R.id.secondTextView));
  }
}
