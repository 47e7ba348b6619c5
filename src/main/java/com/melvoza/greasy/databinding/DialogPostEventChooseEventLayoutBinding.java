/*
 * Binds R.layout.dialog_post_event_choose_event_layout: a FrameLayout root with an image view, two
 * RecyclerView and two text views. Either inflate overload loads the layout and hands the root to
 * bind. bind fetches each child by id with findViewById and passes the results to the constructor
 * as returned, without a null check. The constructor only stores them, so every field points into
 * that single inflated tree.
 */
package com.melvoza.greasy.databinding;

import android.view.View;
import android.widget.FrameLayout;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.annotation.Nullable;
import androidx.annotation.NonNull;
import com.melvoza.greasy.R;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

public final class DialogPostEventChooseEventLayoutBinding implements ViewBinding {
    @NonNull
    public final FrameLayout rootView;

    @NonNull
    public final AppCompatImageView ivBtnEventCreate;

    @NonNull
    public final RecyclerView eventList;

    @NonNull
    public final RecyclerView categoryList;

    @NonNull
    public final AppCompatTextView tvBtnCancel;

    @NonNull
    public final AppCompatTextView tvBtnOk;

    /**
     * eventList and categoryList are both RecyclerView, and tvBtnCancel and tvBtnOk are both
     * AppCompatTextView. Swapping either pair compiles and binds each field to the other view.
     */
    public DialogPostEventChooseEventLayoutBinding(@NonNull FrameLayout rootView,
                                                   @NonNull AppCompatImageView ivBtnEventCreate,
                                                   @NonNull RecyclerView eventList,
                                                   @NonNull RecyclerView categoryList,
                                                   @NonNull AppCompatTextView tvBtnCancel,
                                                   @NonNull AppCompatTextView tvBtnOk) {
        this.rootView = rootView;
        this.ivBtnEventCreate = ivBtnEventCreate;
        this.eventList = eventList;
        this.categoryList = categoryList;
        this.tvBtnCancel = tvBtnCancel;
        this.tvBtnOk = tvBtnOk;
    }

    @Override
    @NonNull
    public final View getRoot() { return rootView; }

  /**
   * Uses a null parent, so the FrameLayout root gets no parent-derived layout params and is
   * returned unattached.
   */
  @NonNull
  public static DialogPostEventChooseEventLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent only informs layout params during inflation; attaching is a separate addView. That
   * addView runs only when attachToParent is true, and it needs parent to be non-null.
   */
  @NonNull
  public static DialogPostEventChooseEventLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_post_event_choose_event_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The root must be a FrameLayout or the cast throws. Each lookup's result type is inferred from
   * its constructor slot, so the id order here has to mirror the parameter order exactly; a
   * missing id is passed on as null.
   */
  @NonNull
  public static DialogPostEventChooseEventLayoutBinding bind(@NonNull View rootView) {
    return new DialogPostEventChooseEventLayoutBinding((FrameLayout) rootView,
        rootView.findViewById(R.id.ivBtnEventCreate),
        rootView.findViewById(R.id.eventList),
        rootView.findViewById(R.id.categoryList),
        rootView.findViewById(R.id.tvBtnCancel),
        rootView.findViewById(R.id.tvBtnOk));
  }
}
