/*
 * Holds typed references to the views of the main_cp_state_notification_layout layout: a
 * FrameLayout root with left and right images, title and state texts, and a background image.
 * inflate inflates the layout unattached and passes the root to bind. Unlike bindings that resolve
 * children through a throwing lookup helper, bind here calls findViewById directly, so a missing
 * child does not stop binding.
 */
package com.melvoza.greasy.databinding;

import android.view.View;
import android.view.ViewGroup;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import com.melvoza.greasy.R;
import androidx.annotation.Nullable;

public final class MainCpStateNotificationLayoutBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootLayout;

  @NonNull
  public final AppCompatImageView leftImage;

  @NonNull
  public final AppCompatImageView rightImage;

  @NonNull
  public final AppCompatTextView titleText;

  @NonNull
  public final AppCompatTextView stateText;

  @NonNull
  public final AppCompatImageView background;

  public MainCpStateNotificationLayoutBinding(@NonNull FrameLayout rootLayout,
      @NonNull AppCompatImageView leftImage, @NonNull AppCompatImageView rightImage,
      @NonNull AppCompatTextView titleText, @NonNull AppCompatTextView stateText,
      @NonNull AppCompatImageView background) {
    this.rootLayout = rootLayout;
    this.leftImage = leftImage;
    this.rightImage = rightImage;
    this.titleText = titleText;
    this.stateText = stateText;
    this.background = background;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootLayout;
  }

  @NonNull
  public static MainCpStateNotificationLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with a null parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainCpStateNotificationLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflating unattached returns the layout root itself for bind's FrameLayout cast; a later
    // addView, when attachToParent is true, requires a non-null parent.
    View root = inflater.inflate(R.layout.main_cp_state_notification_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainCpStateNotificationLayoutBinding bind(@NonNull View rootView) {
    // The root must be a FrameLayout. Each child is fetched with a plain findViewById, so an id
    // absent from the layout leaves the matching field null rather than throwing. A view of the
    // wrong type fails with ClassCastException at this call.
    return new MainCpStateNotificationLayoutBinding((FrameLayout) rootView, rootView.findViewById(R.id.leftImage), rootView.findViewById(R.id.rightImage), rootView.findViewById(R.id.titleText), rootView.findViewById(R.id.stateText), rootView.findViewById(R.id.background));
  }
}
