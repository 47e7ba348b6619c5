/*
 * Binds R.layout.dialog_photo_album_photo_list_add: a FrameLayout root with a RecyclerView, a
 * TabLayout and two text views. The inflate overloads load the layout and pass its root to bind.
 * bind resolves each child through find, which throws on a missing id, and stores them via the
 * constructor.
 */
package com.melvoza.greasy.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import com.melvoza.greasy.R;
import androidx.annotation.Nullable;
import android.view.ViewGroup;
import android.view.LayoutInflater;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.tabs.TabLayout;

public final class DialogPhotoAlbumPhotoListAddBinding implements ViewBinding {
    @NonNull
    public final FrameLayout rootView;

    @NonNull
    public final RecyclerView photoList;

    @NonNull
    public final TabLayout tabLayout;

    @NonNull
    public final AppCompatTextView cancelButton;

    @NonNull
    public final AppCompatTextView confirmButton;

    /**
     * cancelButton and confirmButton are both AppCompatTextView and adjacent, so reversing them
     * compiles and swaps which view each field holds.
     */
    public DialogPhotoAlbumPhotoListAddBinding(@NonNull FrameLayout rootView,
                                               @NonNull RecyclerView photoList,
                                               @NonNull TabLayout tabLayout,
                                               @NonNull AppCompatTextView cancelButton,
                                               @NonNull AppCompatTextView confirmButton) {
        this.rootView = rootView;
        this.photoList = photoList;
        this.tabLayout = tabLayout;
        this.cancelButton = cancelButton;
        this.confirmButton = confirmButton;
    }

    @Override
    @NonNull
    public final View getRoot() { return rootView; }

  @NonNull
  public static DialogPhotoAlbumPhotoListAddBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflating with attachToRoot false keeps the FrameLayout as the returned view for bind; addView
   * attaches it only when asked, and then parent must be non-null.
   */
  @NonNull
  public static DialogPhotoAlbumPhotoListAddBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_photo_album_photo_list_add, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Fails on the first missing id with a NullPointerException naming it, before the constructor is
   * reached.
   */
  private static <T extends View> T find(View rootView, int id) {
    T view = rootView.findViewById(id);
    if (view == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
    return view;
  }

  @NonNull
  public static DialogPhotoAlbumPhotoListAddBinding bind(@NonNull View rootView) {
    // The root must be a FrameLayout or the cast throws. Lookups run left to right, photoList
    // first, so the earliest missing id in this list is the one reported.
    return new DialogPhotoAlbumPhotoListAddBinding((FrameLayout) rootView, find(rootView, R.id.photoList), find(rootView, R.id.tabLayout), find(rootView, R.id.cancelButton), find(rootView, R.id.confirmButton));
  }
}
