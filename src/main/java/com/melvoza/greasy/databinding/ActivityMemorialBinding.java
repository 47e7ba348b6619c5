/*
 * Binds the eleven views of activity_memorial, whose outer element is a LinearLayoutCompat. Unlike
 * bindings with a public constructor, here the constructor and the root field are private.
 * Instances therefore come only from inflate or bind, and the root is reached only through
 * getRoot. bind resolves every id with find, which throws on the first missing view, before the
 * constructor stores them.
 */
package com.melvoza.greasy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.melvoza.greasy.R;

/** view binding of activity_memorial, written from the code that reads it. */
public final class ActivityMemorialBinding implements ViewBinding {
  /**
   * Private, so callers reach the root only through getRoot.
   */
  @NonNull
  private final androidx.appcompat.widget.LinearLayoutCompat rootLayout;

  @NonNull
  public final androidx.appcompat.widget.AppCompatImageView ivBtnBack;

  @NonNull
  public final androidx.appcompat.widget.AppCompatImageView ivBtnMemorialAdd;

  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout clFirstInLoveMemorial;

  /**
   * ImageFilterView comes from the ConstraintLayout utils package; a layout element of another
   * class under this id makes bind throw ClassCastException.
   */
  @NonNull
  public final androidx.constraintlayout.utils.widget.ImageFilterView ivAvatarOne;

  @NonNull
  public final androidx.constraintlayout.utils.widget.ImageFilterView ivAvatarTwo;

  @NonNull
  public final androidx.appcompat.widget.AppCompatTextView tvDescription;

  @NonNull
  public final androidx.appcompat.widget.AppCompatTextView tvDate;

  @NonNull
  public final androidx.appcompat.widget.AppCompatTextView tvDays;

  @NonNull
  public final androidx.appcompat.widget.AppCompatTextView tvDayFlag;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView rvContent;

  /**
   * Private, so every instance is built by bind, which ensures all arguments came from the same
   * tree and passed the null check in find.
   */
  private ActivityMemorialBinding(@NonNull androidx.appcompat.widget.LinearLayoutCompat rootLayout, @NonNull androidx.appcompat.widget.AppCompatImageView ivBtnBack, @NonNull androidx.appcompat.widget.AppCompatImageView ivBtnMemorialAdd, @NonNull androidx.constraintlayout.widget.ConstraintLayout clFirstInLoveMemorial, @NonNull androidx.constraintlayout.utils.widget.ImageFilterView ivAvatarOne, @NonNull androidx.constraintlayout.utils.widget.ImageFilterView ivAvatarTwo, @NonNull androidx.appcompat.widget.AppCompatTextView tvDescription, @NonNull androidx.appcompat.widget.AppCompatTextView tvDate, @NonNull androidx.appcompat.widget.AppCompatTextView tvDays, @NonNull androidx.appcompat.widget.AppCompatTextView tvDayFlag, @NonNull androidx.recyclerview.widget.RecyclerView rvContent) {
    this.rootLayout = rootLayout;
    this.ivBtnBack = ivBtnBack;
    this.ivBtnMemorialAdd = ivBtnMemorialAdd;
    this.clFirstInLoveMemorial = clFirstInLoveMemorial;
    this.ivAvatarOne = ivAvatarOne;
    this.ivAvatarTwo = ivAvatarTwo;
    this.tvDescription = tvDescription;
    this.tvDate = tvDate;
    this.tvDays = tvDays;
    this.tvDayFlag = tvDayFlag;
    this.rvContent = rvContent;
  }

  /**
   * Returns the root as LinearLayoutCompat rather than View, so callers that need layout-specific
   * methods skip a cast.
   */
  @Override
  @NonNull
  public androidx.appcompat.widget.LinearLayoutCompat getRoot() {
    return rootLayout;
  }

  /**
   * No parent and no attach, as for an activity's content view.
   */
  @NonNull
  public static ActivityMemorialBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMemorialBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the layout root is returned; attaching happens by hand and needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_memorial, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks through rootView and its descendants and turns a null result into a NullPointerException
   * naming the id.
   */
  private static <T extends View> T find(View rootView, int id) {
    T view = rootView.findViewById(id);
    if (view == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
    return view;
  }

  @NonNull
  public static ActivityMemorialBinding bind(@NonNull View rootView) {
    // Throws ClassCastException if rootView is not a LinearLayoutCompat; ids are then resolved
    // left to right, and the first absent one stops binding.
    return new ActivityMemorialBinding((androidx.appcompat.widget.LinearLayoutCompat) rootView, find(rootView, R.id.ivBtnBack), find(rootView, R.id.ivBtnMemorialAdd), find(rootView, R.id.clFirstInLoveMemorial), find(rootView, R.id.ivAvatarOne), find(rootView, R.id.ivAvatarTwo), find(rootView, R.id.tvDescription), find(rootView, R.id.tvDate), find(rootView, R.id.tvDays), find(rootView, R.id.tvDayFlag), find(rootView, R.id.rvContent));
  }
}
