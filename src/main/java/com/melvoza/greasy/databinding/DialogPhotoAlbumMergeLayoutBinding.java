/*
 * Binds R.layout.dialog_photo_album_merge_layout: a ConstraintLayout root holding two
 * RecyclerView, a LinearLayoutCompat bar and a text view. inflate loads the layout and calls bind,
 * which resolves each child through find and passes them to the constructor. A missing id stops
 * bind with a NullPointerException carrying that id's resource name.
 */
package com.melvoza.greasy.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import com.melvoza.greasy.R;
import androidx.annotation.Nullable;
import android.view.ViewGroup;
import android.view.LayoutInflater;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

public final class DialogPhotoAlbumMergeLayoutBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final RecyclerView albumList;

    @NonNull
    public final LinearLayoutCompat bottomBar;

    @NonNull
    public final RecyclerView photoList;

    @NonNull
    public final AppCompatTextView mergeButton;

    /**
     * albumList and photoList are both RecyclerView. Although bottomBar sits between them,
     * exchanging the two still compiles and binds each field to the other list.
     */
    public DialogPhotoAlbumMergeLayoutBinding(@NonNull ConstraintLayout rootView,
                                              @NonNull RecyclerView albumList,
                                              @NonNull LinearLayoutCompat bottomBar,
                                              @NonNull RecyclerView photoList,
                                              @NonNull AppCompatTextView mergeButton) {
        this.rootView = rootView;
        this.albumList = albumList;
        this.bottomBar = bottomBar;
        this.photoList = photoList;
        this.mergeButton = mergeButton;
    }

    @Override
    @NonNull
    public final View getRoot() { return rootView; }

  @NonNull
  public static DialogPhotoAlbumMergeLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent supplies only layout params during inflation; attachToParent then triggers a separate
   * addView, which needs a non-null parent. The ConstraintLayout root, not the parent, goes on to
   * bind.
   */
  @NonNull
  public static DialogPhotoAlbumMergeLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_photo_album_merge_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The view's type is not checked here; erased generics defer any mismatch to a
   * ClassCastException at the call in bind.
   */
  private static <T extends View> T find(View rootView, int id) {
    T view = rootView.findViewById(id);
    if (view == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
    return view;
  }

  @NonNull
  public static DialogPhotoAlbumMergeLayoutBinding bind(@NonNull View rootView) {
    // Arguments are evaluated left to right, so if both albumList and mergeButton are missing,
    // albumList is reported. The root must be a ConstraintLayout.
    return new DialogPhotoAlbumMergeLayoutBinding((ConstraintLayout) rootView, find(rootView, R.id.albumList), find(rootView, R.id.bottomBar), find(rootView, R.id.photoList), find(rootView, R.id.mergeButton));
  }
}
