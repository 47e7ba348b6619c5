/*
 * Keeps direct references to the album-list views so callers reach them without repeated lookups.
 * inflate builds the tree from activity_photo_album and hands its root to bind, and a caller that
 * already holds a tree can call bind alone. bind resolves every id once and passes the results to
 * the constructor. The object then keeps them as final fields, and getRoot also returns the root.
 */
package com.melvoza.greasy.databinding;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.annotation.Nullable;
import com.melvoza.greasy.R;

import android.view.View;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import android.widget.FrameLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Views of the album list (PhotoAlbumActivity): title bar with add/edit/done, the album grid under its refresh layout, the album count, and the bottom menu shown while selecting.
 */
public final class ActivityPhotoAlbumBinding implements ViewBinding {
  /**
   * Public here as well as returned by getRoot; it is the exact view given to bind, cast to
   * ConstraintLayout.
   */
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final AppCompatImageView ivBtnBack;

  @NonNull
  public final AppCompatTextView tvBtnAdd;

  @NonNull
  public final AppCompatImageView ivBtnAdd;

  @NonNull
  public final AppCompatTextView tvBtnEdit;

  @NonNull
  public final AppCompatTextView tvBtnDone;

  @NonNull
  public final AppCompatTextView tvBtnCancel;

  @NonNull
  public final AppCompatImageView ivBtnDelete;

  @NonNull
  public final AppCompatImageView ivBtnMerge;

  @NonNull
  public final FrameLayout flBottomMenu;

  @NonNull
  public final SwipeRefreshLayout refreshLayout;

  @NonNull
  public final RecyclerView rvPhotoAlbum;

  @NonNull
  public final AppCompatTextView tvAlbumCount;

  /**
   * Stores the references without checking them; bind is the path that guarantees each one was
   * found.
   */
  public ActivityPhotoAlbumBinding(@NonNull ConstraintLayout rootLayout, @NonNull AppCompatImageView ivBtnBack, @NonNull AppCompatTextView tvBtnAdd, @NonNull AppCompatImageView ivBtnAdd, @NonNull AppCompatTextView tvBtnEdit, @NonNull AppCompatTextView tvBtnDone, @NonNull AppCompatTextView tvBtnCancel, @NonNull AppCompatImageView ivBtnDelete, @NonNull AppCompatImageView ivBtnMerge, @NonNull FrameLayout flBottomMenu, @NonNull SwipeRefreshLayout refreshLayout, @NonNull RecyclerView rvPhotoAlbum, @NonNull AppCompatTextView tvAlbumCount) {
    this.rootLayout = rootLayout;
    this.ivBtnBack = ivBtnBack;
    this.tvBtnAdd = tvBtnAdd;
    this.ivBtnAdd = ivBtnAdd;
    this.tvBtnEdit = tvBtnEdit;
    this.tvBtnDone = tvBtnDone;
    this.tvBtnCancel = tvBtnCancel;
    this.ivBtnDelete = ivBtnDelete;
    this.ivBtnMerge = ivBtnMerge;
    this.flBottomMenu = flBottomMenu;
    this.refreshLayout = refreshLayout;
    this.rvPhotoAlbum = rvPhotoAlbum;
    this.tvAlbumCount = tvAlbumCount;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootLayout;
  }

  @NonNull
  public static ActivityPhotoAlbumBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached root: null parent and no attach, so no parent supplies layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPhotoAlbumBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Passing false keeps LayoutInflater from returning the parent in place of the inflated root,
    // so bind always receives the layout's own root; the parent still shapes the root's layout
    // params.
    View root = inflater.inflate(R.layout.activity_photo_album, parent, false);
    if (attachToParent) {
      // attachToParent true needs a non-null parent, since addView is called on it directly.
      parent.addView(root);
    }
    return bind(root);
  }

  private static <T extends View> T find(View rootView, int id) {
    T view = rootView.findViewById(id);
    if (view == null) {
      // Fails on the first missing id and names it; for example, a layout without ivBtnMerge stops
      // here and no binding is built.
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
    return view;
  }

  @NonNull
  public static ActivityPhotoAlbumBinding bind(@NonNull View rootView) {
    // Arguments evaluate left to right, so a rootView that is not a ConstraintLayout throws
    // ClassCastException before any lookup runs.
    return new ActivityPhotoAlbumBinding((ConstraintLayout) rootView, find(rootView, R.id.ivBtnBack), find(rootView, R.id.tvBtnAdd), find(rootView, R.id.ivBtnAdd), find(rootView, R.id.tvBtnEdit), find(rootView, R.id.tvBtnDone), find(rootView, R.id.tvBtnCancel), find(rootView, R.id.ivBtnDelete), find(rootView, R.id.ivBtnMerge), find(rootView, R.id.flBottomMenu), find(rootView, R.id.refreshLayout), find(rootView, R.id.rvPhotoAlbum), find(rootView, R.id.tvAlbumCount));
  }
}
