/*
 * Holds typed references to the child views of the activity_event_create_or_modify layout. Each
 * inflate overload builds the view tree and hands its root to bind. bind looks up every child id
 * through find and feeds the results to the constructor in parameter order. bind can also be
 * called on a tree inflated elsewhere. The root must be a FrameLayout, since bind casts it to one.
 */
package com.melvoza.greasy.databinding;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.annotation.Nullable;
import com.melvoza.greasy.R;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

public final class ActivityEventCreateOrModifyBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootLayout;

  @NonNull
  public final AppCompatEditText etAlbumName;

  @NonNull
  public final AppCompatImageView ivBtnClear;

  @NonNull
  public final ImageFilterView ivCover;

  /**
   * firstList and secondList share the RecyclerView type, so only their argument position in bind
   * keeps them apart.
   */
  @NonNull
  public final RecyclerView firstList;

  @NonNull
  public final RecyclerView secondList;

  @NonNull
  public final AppCompatTextView tvBtnCancel;

  @NonNull
  public final AppCompatTextView tvBtnOk;

  @NonNull
  public final AppCompatTextView submitText;

  public ActivityEventCreateOrModifyBinding(@NonNull FrameLayout rootLayout,
      @NonNull AppCompatEditText etAlbumName, @NonNull AppCompatImageView ivBtnClear,
      @NonNull ImageFilterView ivCover, @NonNull RecyclerView firstList,
      @NonNull RecyclerView secondList, @NonNull AppCompatTextView tvBtnCancel,
      @NonNull AppCompatTextView tvBtnOk, @NonNull AppCompatTextView submitText) {
    this.rootLayout = rootLayout;
    this.etAlbumName = etAlbumName;
    this.ivBtnClear = ivBtnClear;
    this.ivCover = ivCover;
    this.firstList = firstList;
    this.secondList = secondList;
    this.tvBtnCancel = tvBtnCancel;
    this.tvBtnOk = tvBtnOk;
    this.submitText = submitText;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootLayout;
  }

  @NonNull
  public static ActivityEventCreateOrModifyBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the inflater builds no LayoutParams for the root; whoever adds the root
    // to a container supplies them.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEventCreateOrModifyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflates with attachToRoot false so the layout root itself comes back; parent, when given,
    // only supplies LayoutParams. With attachToParent true the parent must be non-null, or addView
    // throws NullPointerException.
    View root = inflater.inflate(R.layout.activity_event_create_or_modify, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  private static <T extends View> T find(View rootView, int id) {
    // T takes the type of the constructor parameter the result feeds. A view of the wrong class
    // therefore throws ClassCastException in bind, not here, while a missing id throws here.
    T view = rootView.findViewById(id);
    if (view == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
    return view;
  }

  @NonNull
  public static ActivityEventCreateOrModifyBinding bind(@NonNull View rootView) {
    return new ActivityEventCreateOrModifyBinding((FrameLayout) rootView, find(rootView, R.id.etAlbumName), find(rootView, R.id.ivBtnClear), find(rootView, R.id.ivCover), find(rootView, R.id.firstList), find(rootView, R.id.secondList), find(rootView, R.id.tvBtnCancel), find(rootView, R.id.tvBtnOk), find(rootView, R.id.submitText));
  }
}
