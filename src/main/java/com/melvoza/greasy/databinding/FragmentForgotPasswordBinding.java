/*
 * Binds the fragment_forgot_password layout, a ConstraintLayout root with a button, three edit
 * texts, an image view and two text views. inflate inflates the layout detached and passes the
 * root to bind. bind collects the seven children with plain findViewById and hands them to the
 * constructor in parameter order, without checking that any lookup succeeded.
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

public final class FragmentForgotPasswordBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton btnLogin;

  @NonNull
  public final AppCompatEditText editText;

  @NonNull
  public final AppCompatEditText secondEditText;

  @NonNull
  public final AppCompatEditText thirdEditText;

  @NonNull
  public final AppCompatImageView imageView;

  @NonNull
  public final AppCompatTextView textView;

  @NonNull
  public final AppCompatTextView secondTextView;

  /**
   * editText, secondEditText and thirdEditText share one type, as do the two text views, so their
   * order here and in bind must agree for each field to get its intended view.
   */
  public FragmentForgotPasswordBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton btnLogin, @NonNull AppCompatEditText editText,
      @NonNull AppCompatEditText secondEditText, @NonNull AppCompatEditText thirdEditText,
      @NonNull AppCompatImageView imageView, @NonNull AppCompatTextView textView,
      @NonNull AppCompatTextView secondTextView) {
    this.rootView = rootView;
    this.btnLogin = btnLogin;
    this.editText = editText;
    this.secondEditText = secondEditText;
    this.thirdEditText = thirdEditText;
    this.imageView = imageView;
    this.textView = textView;
    this.secondTextView = secondTextView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentForgotPasswordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentForgotPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Returning the inflated root depends on attachToRoot being false; the parent is used only for
    // layout params.
    View root = inflater.inflate(R.layout.fragment_forgot_password, parent, false);
    // A true flag with a null parent makes addView throw NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentForgotPasswordBinding bind(@NonNull View rootView) {
    // The root cast throws ClassCastException if the view is not a ConstraintLayout; a missing
    // child id leaves null in its field.
    return new FragmentForgotPasswordBinding((ConstraintLayout) rootView, rootView.findViewById(R.id.btnLogin), rootView.findViewById(R.id.editText), rootView.findViewById(R.id.secondEditText), rootView.findViewById(R.id.thirdEditText), rootView.findViewById(R.id.imageView), rootView.findViewById(R.id.textView), rootView.findViewById(R.id.secondTextView));
  }
}
