/*
 * Holds a ConstraintLayout root with a container FrameLayout, a play image, a cover
 * ImageFilterView, a title text and a duration text. The views arrive only through the public
 * constructor; there is no inflate, bind or lookup method, so the caller must find each view
 * itself.
 */
package com.melvoza.greasy.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class ListenAudioRecycleItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final FrameLayout containerLayout;

  @NonNull
  public final AppCompatImageView playImage;

  @NonNull
  public final ImageFilterView coverImage;

  @NonNull
  public final AppCompatTextView titleText;

  @NonNull
  public final TextView durationText;

  public ListenAudioRecycleItemBinding(@NonNull ConstraintLayout rootLayout,
      @NonNull FrameLayout containerLayout, @NonNull AppCompatImageView playImage,
      @NonNull ImageFilterView coverImage, @NonNull AppCompatTextView titleText,
      @NonNull TextView durationText) {
    // Each argument is stored as given, with no lookup or check.
    this.rootLayout = rootLayout;
    this.containerLayout = containerLayout;
    this.playImage = playImage;
    this.coverImage = coverImage;
    this.titleText = titleText;
    this.durationText = durationText;
  }

  @Override
  @NonNull
  public View getRoot() {
    // Returns the rootLayout passed to the constructor.
    return rootLayout;
  }
}
