/*
 * Holds direct references to the fourteen views of the activity_dynamic_share layout, so screen
 * code can reach them without repeated lookups. Either inflate overload builds the tree and passes
 * its root to bind, or a caller can hand bind a root it has already inflated. bind looks up each
 * view once, and the constructor only stores what it receives. getRoot exposes the outer
 * ConstraintLayout for setContentView or addView, and the object holds no other state.
 */
package com.melvoza.greasy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import com.melvoza.greasy.ui.dynamic.widget.DynamicPosterGridImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.melvoza.greasy.R;

public final class ActivityDynamicShareBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final ImageView ivBtnClose;

  @NonNull
  public final TextView tvShareTo;

  @NonNull
  public final RecyclerView rvShareAction;

  @NonNull
  public final ImageView ivImageLoading;

  @NonNull
  public final ConstraintLayout clPosterPreview;

  @NonNull
  public final ImageView ivAvatar;

  @NonNull
  public final TextView tvNickName;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvText;

  @NonNull
  public final DynamicPosterGridImageView imageList;

  @NonNull
  public final TextView tvPoster;

  @NonNull
  public final ImageView ivQrCode;

  /**
   * Only assigns fields, so each field is exactly the object passed in; bind is the one place that
   * decides which view goes to which parameter.
   */
  public ActivityDynamicShareBinding(@NonNull ConstraintLayout rootLayout, @NonNull ImageView ivBtnClose, @NonNull TextView tvShareTo, @NonNull RecyclerView rvShareAction, @NonNull ImageView ivImageLoading, @NonNull ConstraintLayout clPosterPreview, @NonNull ImageView ivAvatar, @NonNull TextView tvNickName, @NonNull TextView tvDate, @NonNull TextView tvTitle, @NonNull TextView tvText, @NonNull DynamicPosterGridImageView imageList, @NonNull TextView tvPoster, @NonNull ImageView ivQrCode) {
    this.rootLayout = rootLayout;
    this.ivBtnClose = ivBtnClose;
    this.tvShareTo = tvShareTo;
    this.rvShareAction = rvShareAction;
    this.ivImageLoading = ivImageLoading;
    this.clPosterPreview = clPosterPreview;
    this.ivAvatar = ivAvatar;
    this.tvNickName = tvNickName;
    this.tvDate = tvDate;
    this.tvTitle = tvTitle;
    this.tvText = tvText;
    this.imageList = imageList;
    this.tvPoster = tvPoster;
    this.ivQrCode = ivQrCode;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootLayout;
  }

  /**
   * With a null parent the inflater has no ViewGroup to build layout params from, so the root's
   * layout_width and layout_height are not applied until it is added to a container.
   */
  @NonNull
  public static ActivityDynamicShareBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDynamicShareBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot stays false so inflate returns the layout's own root instead of parent, while
    // parent still supplies matching layout params; attachToParent true with a null parent throws
    // NullPointerException at addView.
    View root = inflater.inflate(R.layout.activity_dynamic_share, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDynamicShareBinding bind(@NonNull View rootView) {
    // Casting rootView throws ClassCastException unless the layout's outer element is a
    // ConstraintLayout. Each findViewById searches rootView and its descendants at any depth, and
    // its result is cast to the matching constructor parameter type, so an id held by a view of
    // another class also throws ClassCastException here.
    return new ActivityDynamicShareBinding((ConstraintLayout) rootView,
        rootView.findViewById(R.id.ivBtnClose),
        rootView.findViewById(R.id.tvShareTo),
        rootView.findViewById(R.id.rvShareAction),
        rootView.findViewById(R.id.ivImageLoading),
        rootView.findViewById(R.id.clPosterPreview),
        rootView.findViewById(R.id.ivAvatar),
        rootView.findViewById(R.id.tvNickName),
        rootView.findViewById(R.id.tvDate),
        rootView.findViewById(R.id.tvTitle),
        rootView.findViewById(R.id.tvText),
        rootView.findViewById(R.id.imageList),
        rootView.findViewById(R.id.tvPoster),
        rootView.findViewById(R.id.ivQrCode));
  }
}
