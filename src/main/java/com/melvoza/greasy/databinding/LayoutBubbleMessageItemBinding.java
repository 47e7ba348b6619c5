/*
 * Binds one message bubble row: a dot image, name and message texts, the msgLayout container and
 * an unread text, all under a LinearLayout root. inflate creates the row and bind resolves each
 * child through find, which fails fast on a missing id, before the public constructor stores them.
 */
package com.melvoza.greasy.databinding;

import com.melvoza.greasy.R;
import androidx.annotation.Nullable;
import android.view.ViewGroup;
import android.view.LayoutInflater;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.AppCompatImageView;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class LayoutBubbleMessageItemBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootLayout;

  @NonNull
  public final AppCompatImageView dotImage;

  @NonNull
  public final AppCompatTextView nameText;

  @NonNull
  public final AppCompatTextView msgText;

  @NonNull
  public final LinearLayout msgLayout;

  @NonNull
  public final AppCompatTextView unreadText;

  /**
   * Public and unchecked, so a caller passing views directly takes on the non-null rule that bind
   * otherwise enforces through find.
   */
  public LayoutBubbleMessageItemBinding(@NonNull LinearLayout rootLayout, @NonNull AppCompatImageView dotImage, @NonNull AppCompatTextView nameText, @NonNull AppCompatTextView msgText, @NonNull LinearLayout msgLayout, @NonNull AppCompatTextView unreadText) {
    this.rootLayout = rootLayout;
    this.dotImage = dotImage;
    this.nameText = nameText;
    this.msgText = msgText;
    this.msgLayout = msgLayout;
    this.unreadText = unreadText;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootLayout;
  }
  @NonNull
  public static LayoutBubbleMessageItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutBubbleMessageItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so that the row itself, not parent, reaches bind; parent must be
    // non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.layout_bubble_message_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  private static <T extends View> T find(View rootView, int id) {
    T view = rootView.findViewById(id);
    if (view == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
    return view;
  }

  @NonNull
  public static LayoutBubbleMessageItemBinding bind(@NonNull View rootView) {
    // A root that is not a LinearLayout throws ClassCastException; a missing child id throws from
    // find before any binding exists.
    return new LayoutBubbleMessageItemBinding((LinearLayout) rootView, find(rootView, R.id.dotImage), find(rootView, R.id.nameText), find(rootView, R.id.msgText), find(rootView, R.id.msgLayout), find(rootView, R.id.unreadText));
  }
}
