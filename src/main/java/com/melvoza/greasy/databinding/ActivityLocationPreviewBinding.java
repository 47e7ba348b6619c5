package com.melvoza.greasy.databinding;

import android.view.View;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;

/**
 * mapView is a platform WebView held directly. This class only stores it and does nothing with its
 * lifecycle.
 */
public final class ActivityLocationPreviewBinding implements ViewBinding {
  @NonNull
  public final LinearLayoutCompat rootLayout;

  @NonNull
  public final AppCompatImageView backImage;

  @NonNull
  public final WebView mapView;

  @NonNull
  public final AppCompatTextView addressText;

  /**
   * rootLayout is the value that getRoot returns.
   */
  public ActivityLocationPreviewBinding(@NonNull LinearLayoutCompat rootLayout,
      @NonNull AppCompatImageView backImage, @NonNull WebView mapView,
      @NonNull AppCompatTextView addressText) {
    this.rootLayout = rootLayout;
    this.backImage = backImage;
    this.mapView = mapView;
    this.addressText = addressText;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootLayout;
  }
}
