/*
 * Holds typed references to the child views of the activity_feedback layout, rooted in a
 * LinearLayoutCompat. Both inflate overloads end in bind, which reads each child straight from
 * findViewById and passes it to the constructor in parameter order. There is no lookup check in
 * this class: an id absent from the tree gives a null field and no exception at bind time.
 */
package com.melvoza.greasy.databinding;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.annotation.Nullable;
import com.melvoza.greasy.R;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;

public final class ActivityFeedbackBinding implements ViewBinding {
  @NonNull
  public final LinearLayoutCompat rootLayout;

  @NonNull
  public final AppCompatButton btnChangeCode;

  @NonNull
  public final AppCompatButton btnSubmit;

  /**
   * contactEdit, titleEdit, phoneEdit and emailEdit are all AppCompatEditText, so a swap among
   * them in bind's argument list still compiles.
   */
  @NonNull
  public final AppCompatEditText contactEdit;

  @NonNull
  public final AppCompatEditText titleEdit;

  @NonNull
  public final AppCompatImageView ivBtnBack;

  @NonNull
  public final AppCompatImageView secondImage;

  @NonNull
  public final AppCompatEditText phoneEdit;

  @NonNull
  public final AppCompatEditText emailEdit;

  @NonNull
  public final AppCompatTextView hintText;

  public ActivityFeedbackBinding(@NonNull LinearLayoutCompat rootLayout,
      @NonNull AppCompatButton btnChangeCode, @NonNull AppCompatButton btnSubmit,
      @NonNull AppCompatEditText contactEdit, @NonNull AppCompatEditText titleEdit,
      @NonNull AppCompatImageView ivBtnBack, @NonNull AppCompatImageView secondImage,
      @NonNull AppCompatEditText phoneEdit, @NonNull AppCompatEditText emailEdit,
      @NonNull AppCompatTextView hintText) {
    this.rootLayout = rootLayout;
    this.btnChangeCode = btnChangeCode;
    this.btnSubmit = btnSubmit;
    this.contactEdit = contactEdit;
    this.titleEdit = titleEdit;
    this.ivBtnBack = ivBtnBack;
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

    @NonNull
    public static ActivityFeedbackBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent the inflater does not build LayoutParams for the root; whoever later adds
        // the root supplies them.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityFeedbackBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false here, so the returned view is the layout root, not parent.
        // The attach happens afterwards through addView, which needs a non-null parent.
        View root = inflater.inflate(R.layout.activity_feedback, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityFeedbackBinding bind(@NonNull View rootView) {
        // Each findViewById result is cast to its constructor parameter type, so a view of another
        // class throws ClassCastException, while a null result passes straight through.
        return new ActivityFeedbackBinding((LinearLayoutCompat) rootView,
                rootView.findViewById(R.id.btnChangeCode),
                rootView.findViewById(R.id.btnSubmit),
                rootView.findViewById(R.id.contactEdit),
                rootView.findViewById(R.id.titleEdit),
                rootView.findViewById(R.id.ivBtnBack),
                rootView.findViewById(R.id.secondImage),
                rootView.findViewById(R.id.phoneEdit),
                rootView.findViewById(R.id.emailEdit),
                rootView.findViewById(R.id.hintText));
    }
}
