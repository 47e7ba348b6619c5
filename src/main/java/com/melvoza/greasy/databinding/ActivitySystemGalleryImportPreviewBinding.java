/*
 * Collects the preview screen's views from activity_system_gallery_import_preview into one object.
 * inflate builds the tree, bind verifies and casts ten ids below the root, and the constructor
 * stores them. After that the fields stay fixed for the binding's life. A missing id or a wrong
 * view class stops bind before any object exists.
 */
package com.melvoza.greasy.databinding;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.annotation.Nullable;
import com.melvoza.greasy.R;

import android.view.View;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import android.widget.FrameLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Views of the import preview (SystemGalleryImportPreviewActivity): the pager, the strip of selected items, back and import buttons, the original switch and the check of the current item.
 */
public final class ActivitySystemGalleryImportPreviewBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final ViewPager2 viewPager;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final AppCompatImageView btnBack;

  /**
   * Typed as FrameLayout despite the name; bind fails if the view with this id is of an unrelated
   * class.
   */
  @NonNull
  public final FrameLayout btnImport;

  @NonNull
  public final AppCompatTextView tvCbOrigin;

  @NonNull
  public final AppCompatCheckBox selectCheckBox;

  /**
   * cbCheck is an AppCompatTextView, separate from the AppCompatCheckBox under selectCheckBox, and
   * each is looked up by its own id.
   */
  @NonNull
  public final AppCompatTextView cbCheck;

  @NonNull
  public final AppCompatTextView sendText;

  @NonNull
  public final AppCompatTextView confirmText;

  /**
   * Parameter order matches the lookup order in bind; sendText and confirmText share a type, so
   * the compiler would not catch it if they were swapped.
   */
  public ActivitySystemGalleryImportPreviewBinding(@NonNull ConstraintLayout rootLayout, @NonNull ViewPager2 viewPager, @NonNull RecyclerView recyclerView, @NonNull AppCompatImageView btnBack, @NonNull FrameLayout btnImport, @NonNull AppCompatTextView tvCbOrigin, @NonNull AppCompatCheckBox selectCheckBox, @NonNull AppCompatTextView cbCheck, @NonNull AppCompatTextView sendText, @NonNull AppCompatTextView confirmText) {
    this.rootLayout = rootLayout;
    this.viewPager = viewPager;
    this.recyclerView = recyclerView;
    this.btnBack = btnBack;
    this.btnImport = btnImport;
    this.tvCbOrigin = tvCbOrigin;
    this.selectCheckBox = selectCheckBox;
    this.cbCheck = cbCheck;
    this.sendText = sendText;
    this.confirmText = confirmText;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootLayout;
  }

  @NonNull
  public static ActivitySystemGalleryImportPreviewBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent and no attach, so the root comes back standalone.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySystemGalleryImportPreviewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Returns the layout's root rather than parent because attach is false here.
    View root = inflater.inflate(R.layout.activity_system_gallery_import_preview, parent, false);
    if (attachToParent) {
      // attachToParent true with a null parent throws at this call.
      parent.addView(root);
    }
    return bind(root);
  }

  private static <T extends View> T find(View rootView, int id) {
    T view = rootView.findViewById(id);
    if (view == null) {
      // The message carries the id's resource name, so a failed lookup for cbCheck, for example,
      // reports that name.
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
    return view;
  }

  @NonNull
  public static ActivitySystemGalleryImportPreviewBinding bind(@NonNull View rootView) {
    return new ActivitySystemGalleryImportPreviewBinding((ConstraintLayout) rootView, find(rootView, R.id.viewPager), find(rootView, R.id.recyclerView), find(rootView, R.id.btnBack), find(rootView, R.id.btnImport), find(rootView, R.id.tvCbOrigin), find(rootView, R.id.selectCheckBox), find(rootView, R.id.cbCheck), find(rootView, R.id.sendText), find(rootView, R.id.confirmText));
  }
}
