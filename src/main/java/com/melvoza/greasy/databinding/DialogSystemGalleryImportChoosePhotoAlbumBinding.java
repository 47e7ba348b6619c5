/*
 * Binds R.layout.dialog_system_gallery_import_choose_photo_album: a ConstraintLayout root with two
 * text views and a RecyclerView. Either inflate overload loads the layout and calls bind. bind
 * resolves each child through find and passes them to the constructor; find throws a
 * NullPointerException naming the first missing id, so no binding with a missing child is created.
 */
package com.melvoza.greasy.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import com.melvoza.greasy.R;
import androidx.annotation.Nullable;
import android.view.ViewGroup;
import android.view.LayoutInflater;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

public final class DialogSystemGalleryImportChoosePhotoAlbumBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final AppCompatTextView titleText;

    @NonNull
    public final AppCompatTextView confirmText;

    @NonNull
    public final RecyclerView albumList;

    /**
     * titleText and confirmText are both AppCompatTextView and adjacent, so exchanging them
     * compiles and shows each view under the other's field.
     */
    public DialogSystemGalleryImportChoosePhotoAlbumBinding(@NonNull ConstraintLayout rootView,
                                                            @NonNull AppCompatTextView titleText,
                                                            @NonNull AppCompatTextView confirmText,
                                                            @NonNull RecyclerView albumList) {
        this.rootView = rootView;
        this.titleText = titleText;
        this.confirmText = confirmText;
        this.albumList = albumList;
    }

    @Override
    @NonNull
    public final View getRoot() { return rootView; }

  @NonNull
  public static DialogSystemGalleryImportChoosePhotoAlbumBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent shapes only the root's layout params during inflation. A separate addView attaches the
   * root when attachToParent is true, and parent must then be non-null. The ConstraintLayout root
   * is what bind receives.
   */
  @NonNull
  public static DialogSystemGalleryImportChoosePhotoAlbumBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_system_gallery_import_choose_photo_album, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The view's type is not checked here; erasure moves any mismatch to a ClassCastException where
   * bind passes the result to the constructor.
   */
  private static <T extends View> T find(View rootView, int id) {
    T view = rootView.findViewById(id);
    if (view == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
    return view;
  }

  /**
   * The root must be a ConstraintLayout. Arguments are evaluated in order, so titleText is looked
   * up first and would be the id named if several were missing.
   */
  @NonNull
  public static DialogSystemGalleryImportChoosePhotoAlbumBinding bind(@NonNull View rootView) {
    return new DialogSystemGalleryImportChoosePhotoAlbumBinding((ConstraintLayout) rootView, find(rootView, R.id.titleText), find(rootView, R.id.confirmText), find(rootView, R.id.albumList));
  }
}
