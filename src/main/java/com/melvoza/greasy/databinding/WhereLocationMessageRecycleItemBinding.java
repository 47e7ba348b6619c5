/*
 * Holds typed references to the views of the where_location_message_recycle_item layout so callers
 * skip repeated lookups. A caller either inflates the layout through one of the inflate overloads,
 * which both end in bind, or passes an already inflated root straight to bind. bind resolves each
 * child by ID once and stores it in a final field, and getRoot hands back the top
 * LinearLayoutCompat.
 */
package com.melvoza.greasy.databinding;

import com.melvoza.greasy.R;
import androidx.annotation.Nullable;
import android.view.ViewGroup;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;

import com.netease.nim.uikit.common.ui.imageview.CircleImageView;

public final class WhereLocationMessageRecycleItemBinding implements ViewBinding {
  @NonNull
  public final LinearLayoutCompat rootView;

  @NonNull
  public final LinearLayoutCompat messageItemAudioContainer;

  @NonNull
  public final AppCompatTextView titleText;

  @NonNull
  public final AppCompatImageView iconImage;

  @NonNull
  public final CircleImageView messageItemAvatar;

  @NonNull
  public final FrameLayout mapContainer;

  @NonNull
  public final AppCompatTextView addressText;

  @NonNull
  public final TextView timeText;

  public WhereLocationMessageRecycleItemBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull LinearLayoutCompat messageItemAudioContainer, @NonNull AppCompatTextView titleText,
      @NonNull AppCompatImageView iconImage, @NonNull CircleImageView messageItemAvatar,
      @NonNull FrameLayout mapContainer, @NonNull AppCompatTextView addressText,
      @NonNull TextView timeText) {
    this.rootView = rootView;
    this.messageItemAudioContainer = messageItemAudioContainer;
    this.titleText = titleText;
    this.iconImage = iconImage;
    this.messageItemAvatar = messageItemAvatar;
    this.mapContainer = mapContainer;
    this.addressText = addressText;
    this.timeText = timeText;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }
  @NonNull
  public static WhereLocationMessageRecycleItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WhereLocationMessageRecycleItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false so the inflater only uses parent to build layout params; attaching is done by
    // hand below, which keeps bind working on the bare root.
    View root = inflater.inflate(R.layout.where_location_message_recycle_item, parent, false);
    // parent must be non-null when attachToParent is true, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up one required child view; the generic return lets each call site receive the exact
   * widget type the constructor expects without a cast.
   */
  private static <T extends View> T find(View rootView, int id) {
    T view = rootView.findViewById(id);
    if (view == null) {
      // Fails at once with the resource name, for example when the layout lacks the timeText ID,
      // instead of leaving a null in a field marked NonNull.
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
    return view;
  }

  @NonNull
  public static WhereLocationMessageRecycleItemBinding bind(@NonNull View rootView) {
    // Casts the root to LinearLayoutCompat, so any other root type throws ClassCastException; the
    // lookups run left to right and the first missing ID stops construction.
    return new WhereLocationMessageRecycleItemBinding((LinearLayoutCompat) rootView, find(rootView, R.id.messageItemAudioContainer), find(rootView, R.id.titleText), find(rootView, R.id.iconImage), find(rootView, R.id.messageItemAvatar), find(rootView, R.id.mapContainer), find(rootView, R.id.addressText), find(rootView, R.id.timeText));
  }
}
