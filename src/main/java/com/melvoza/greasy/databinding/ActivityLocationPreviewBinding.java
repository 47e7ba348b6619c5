/*
 * Wraps the activity_location_preview layout, a LinearLayoutCompat root holding three bound
 * children. inflate builds the tree, and bind resolves all of them through find before
 * constructing the binding.
 */
package com.melvoza.greasy.databinding;

import com.melvoza.greasy.R;
import androidx.annotation.Nullable;
import android.view.ViewGroup;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;

public final class ActivityLocationPreviewBinding implements ViewBinding {
  @NonNull
  public final LinearLayoutCompat rootLayout;

  @NonNull
  public final AppCompatImageView ivBtnBack;

  /**
   * mapView is a framework WebView; bind only locates it and loads nothing into it.
   */
  @NonNull
  public final WebView mapView;

  @NonNull
  public final AppCompatTextView addressText;

  public ActivityLocationPreviewBinding(@NonNull LinearLayoutCompat rootLayout,
      @NonNull AppCompatImageView ivBtnBack, @NonNull WebView mapView,
      @NonNull AppCompatTextView addressText) {
    this.rootLayout = rootLayout;
    this.ivBtnBack = ivBtnBack;
    this.mapView = mapView;
    this.addressText = addressText;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootLayout;
  }
  @NonNull
  public static ActivityLocationPreviewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and leaves attaching to the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLocationPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the layout root as the result; an attachToParent of true needs a
    // non-null parent, or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.activity_location_preview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  private static <T extends View> T find(View rootView, int id) {
    // A missing id raises NullPointerException carrying the id's resource name.
    T view = rootView.findViewById(id);
    if (view == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
    return view;
  }

  @NonNull
  public static ActivityLocationPreviewBinding bind(@NonNull View rootView) {
    return new ActivityLocationPreviewBinding((LinearLayoutCompat) rootView, find(rootView, R.id.ivBtnBack), find(rootView, R.id.mapView), find(rootView, R.id.addressText));
  }
}
