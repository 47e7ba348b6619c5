/*
 * Binds the views of activity_photo_album_photo_list so the list screen can reach them as typed
 * fields. Both inflate overloads end in bind, which looks up every id under the root in
 * constructor order and builds the object in one step. A single missing id aborts the whole bind.
 * The instance only holds references, so it stays tied to the view tree it was bound from.
 */
package com.melvoza.greasy.databinding;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.annotation.Nullable;
import com.melvoza.greasy.R;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

/**
 * Views of one album's media grid (PhotoAlbumPhotoListActivity): the title bar with edit and import,
 * the edit bar shown in select mode, and the grid under its refresh layout.
 */
public final class ActivityPhotoAlbumPhotoListBinding implements ViewBinding {
  /**
   * Root view handed to bind; getRoot returns this same object.
   */
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final AppCompatImageView ivBtnBack;

  @NonNull
  public final AppCompatTextView tvTitle;

  @NonNull
  public final AppCompatTextView tvPhotoCount;

  @NonNull
  public final AppCompatTextView tvBtnEdit;

  @NonNull
  public final AppCompatTextView tvBtnCancel;

  @NonNull
  public final AppCompatTextView tvChooseCount;

  /**
   * The id clEditBar must name a ConstraintLayout in the layout; a view of any other class fails
   * the cast when bind passes it to the constructor.
   */
  @NonNull
  public final ConstraintLayout clEditBar;

  @NonNull
  public final AppCompatImageView ivBtnDelete;

  @NonNull
  public final AppCompatImageView ivBtnShare;

  @NonNull
  public final AppCompatImageView ivBtnAdd;

  @NonNull
  public final SwipeRefreshLayout refreshLayout;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final AppCompatTextView tvBtnImport;

  /**
   * Takes the views in the same order that bind looks them up. Swapping two parameters of the same
   * type, such as tvBtnEdit and tvBtnCancel, would still compile but would bind them to the wrong
   * fields.
   */
  public ActivityPhotoAlbumPhotoListBinding(@NonNull ConstraintLayout rootLayout,
      @NonNull AppCompatImageView ivBtnBack, @NonNull AppCompatTextView tvTitle,
      @NonNull AppCompatTextView tvPhotoCount, @NonNull AppCompatTextView tvBtnEdit,
      @NonNull AppCompatTextView tvBtnCancel, @NonNull AppCompatTextView tvChooseCount,
      @NonNull ConstraintLayout clEditBar, @NonNull AppCompatImageView ivBtnDelete,
      @NonNull AppCompatImageView ivBtnShare, @NonNull AppCompatImageView ivBtnAdd,
      @NonNull SwipeRefreshLayout refreshLayout, @NonNull RecyclerView recyclerView, @NonNull AppCompatTextView tvBtnImport) {
    this.rootLayout = rootLayout;
    this.ivBtnBack = ivBtnBack;
    this.tvTitle = tvTitle;
    this.tvPhotoCount = tvPhotoCount;
    this.tvBtnEdit = tvBtnEdit;
    this.tvBtnCancel = tvBtnCancel;
    this.tvChooseCount = tvChooseCount;
    this.clEditBar = clEditBar;
    this.ivBtnDelete = ivBtnDelete;
    this.ivBtnShare = ivBtnShare;
    this.ivBtnAdd = ivBtnAdd;
    this.refreshLayout = refreshLayout;
    this.recyclerView = recyclerView;
    this.tvBtnImport = tvBtnImport;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootLayout;
  }

  @NonNull
  public static ActivityPhotoAlbumPhotoListBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent, so the root gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPhotoAlbumPhotoListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflating unattached and adding afterwards returns the layout root itself, whereas attaching
    // through the inflater would return parent.
    View root = inflater.inflate(R.layout.activity_photo_album_photo_list, parent, false);
    if (attachToParent) {
      // Throws NullPointerException if attachToParent is true while parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  private static <T extends View> T find(View rootView, int id) {
    // T is inferred from the constructor parameter the result feeds, so no explicit cast appears
    // at the call sites.
    T view = rootView.findViewById(id);
    if (view == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
    return view;
  }

  @NonNull
  public static ActivityPhotoAlbumPhotoListBinding bind(@NonNull View rootView) {
    // The first argument is the cast root, followed by thirteen lookups; the first id absent from
    // the layout throws with its resource name.
    return new ActivityPhotoAlbumPhotoListBinding((ConstraintLayout) rootView, find(rootView, R.id.ivBtnBack), find(rootView, R.id.tvTitle), find(rootView, R.id.tvPhotoCount), find(rootView, R.id.tvBtnEdit), find(rootView, R.id.tvBtnCancel), find(rootView, R.id.tvChooseCount), find(rootView, R.id.clEditBar), find(rootView, R.id.ivBtnDelete), find(rootView, R.id.ivBtnShare), find(rootView, R.id.ivBtnAdd), find(rootView, R.id.refreshLayout), find(rootView, R.id.recyclerView), find(rootView, R.id.tvBtnImport));
  }
}
