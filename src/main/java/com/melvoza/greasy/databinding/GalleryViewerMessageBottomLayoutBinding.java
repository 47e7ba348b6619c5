/*
 * Holds a LinearLayout root with a text input and a send image. The views arrive only through the
 * public constructor; there is no inflate, bind or lookup method, so the caller must find each
 * view itself.
 */
package com.melvoza.greasy.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.viewbinding.ViewBinding;

public final class GalleryViewerMessageBottomLayoutBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootLayout;

  @NonNull
  public final AppCompatEditText inputEdit;

  @NonNull
  public final ImageView sendImage;

  public GalleryViewerMessageBottomLayoutBinding(@NonNull LinearLayout rootLayout,
      @NonNull AppCompatEditText inputEdit, @NonNull ImageView sendImage) {
    this.rootLayout = rootLayout;
    this.inputEdit = inputEdit;
    this.sendImage = sendImage;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootLayout;
  }
}
