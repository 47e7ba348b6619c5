/*
 * Binds the sixteen views of activity_memorial_preview, whose outer element is a FrameLayout.
 * Instances come only from inflate or bind, because the constructor is private. bind checks each
 * id with find and stops at the first missing one; the constructor then assigns the fields.
 * getRoot returns the FrameLayout type itself, not just a View.
 */
package com.melvoza.greasy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.melvoza.greasy.R;

/** view binding of activity_memorial_preview, written from the code that reads it. */
public final class ActivityMemorialPreviewBinding implements ViewBinding {
  @NonNull
  private final android.widget.FrameLayout rootLayout;

  @NonNull
  public final androidx.appcompat.widget.AppCompatImageView background;

  @NonNull
  public final androidx.appcompat.widget.AppCompatImageView ivBtnBack;

  @NonNull
  public final androidx.appcompat.widget.AppCompatImageView ivBtnShare;

  @NonNull
  public final androidx.appcompat.widget.AppCompatImageView ivBtnSetting;

  /**
   * flNoDataArea and llHaveDataArea are both required ids and are bound at the same time; bind
   * does not choose between them, so which one is visible is left to the code that uses the
   * binding.
   */
  @NonNull
  public final android.widget.FrameLayout flNoDataArea;

  @NonNull
  public final androidx.appcompat.widget.LinearLayoutCompat llHaveDataArea;

  @NonNull
  public final androidx.appcompat.widget.AppCompatTextView tvTitle;

  @NonNull
  public final androidx.appcompat.widget.AppCompatTextView tvDateTime;

  @NonNull
  public final androidx.appcompat.widget.AppCompatTextView tvAlreadyFlag;

  @NonNull
  public final androidx.appcompat.widget.AppCompatTextView tvDay;

  @NonNull
  public final androidx.appcompat.widget.AppCompatTextView tvDayFlag;

  @NonNull
  public final androidx.constraintlayout.utils.widget.ImageFilterView ivBtnAvatar;

  /**
   * svContent and tvContent are bound independently; findViewById searches at any depth, so
   * tvContent is reachable from the root whether or not it sits inside svContent.
   */
  @NonNull
  public final androidx.core.widget.NestedScrollView svContent;

  @NonNull
  public final androidx.appcompat.widget.AppCompatTextView tvContent;

  @NonNull
  public final android.widget.FrameLayout flMediaContainer;

  /**
   * Private, so every instance is built by bind from one tree whose ids all passed find.
   */
  private ActivityMemorialPreviewBinding(@NonNull android.widget.FrameLayout rootLayout, @NonNull androidx.appcompat.widget.AppCompatImageView background, @NonNull androidx.appcompat.widget.AppCompatImageView ivBtnBack, @NonNull androidx.appcompat.widget.AppCompatImageView ivBtnShare, @NonNull androidx.appcompat.widget.AppCompatImageView ivBtnSetting, @NonNull android.widget.FrameLayout flNoDataArea, @NonNull androidx.appcompat.widget.LinearLayoutCompat llHaveDataArea, @NonNull androidx.appcompat.widget.AppCompatTextView tvTitle, @NonNull androidx.appcompat.widget.AppCompatTextView tvDateTime, @NonNull androidx.appcompat.widget.AppCompatTextView tvAlreadyFlag, @NonNull androidx.appcompat.widget.AppCompatTextView tvDay, @NonNull androidx.appcompat.widget.AppCompatTextView tvDayFlag, @NonNull androidx.constraintlayout.utils.widget.ImageFilterView ivBtnAvatar, @NonNull androidx.core.widget.NestedScrollView svContent, @NonNull androidx.appcompat.widget.AppCompatTextView tvContent, @NonNull android.widget.FrameLayout flMediaContainer) {
    this.rootLayout = rootLayout;
    this.background = background;
    this.ivBtnBack = ivBtnBack;
    this.ivBtnShare = ivBtnShare;
    this.ivBtnSetting = ivBtnSetting;
    this.flNoDataArea = flNoDataArea;
    this.llHaveDataArea = llHaveDataArea;
    this.tvTitle = tvTitle;
    this.tvDateTime = tvDateTime;
    this.tvAlreadyFlag = tvAlreadyFlag;
    this.tvDay = tvDay;
    this.tvDayFlag = tvDayFlag;
    this.ivBtnAvatar = ivBtnAvatar;
    this.svContent = svContent;
    this.tvContent = tvContent;
    this.flMediaContainer = flMediaContainer;
  }

  /**
   * Covariant override: callers receive a FrameLayout and can use its methods on the root without
   * casting.
   */
  @Override
  @NonNull
  public android.widget.FrameLayout getRoot() {
    return rootLayout;
  }

  /**
   * Inflates for use as a content view: null parent, no attach.
   */
  @NonNull
  public static ActivityMemorialPreviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMemorialPreviewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false so the returned view is the layout root, then
    // attaches by hand; attachToParent true with a null parent throws NullPointerException at
    // addView.
    View root = inflater.inflate(R.layout.activity_memorial_preview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The type parameter is inferred from the constructor argument, so a ClassCastException for a
   * wrong view class occurs in bind; only a missing view is reported here, as a
   * NullPointerException naming the id.
   */
  private static <T extends View> T find(View rootView, int id) {
    T view = rootView.findViewById(id);
    if (view == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
    return view;
  }

  @NonNull
  public static ActivityMemorialPreviewBinding bind(@NonNull View rootView) {
    // The root cast requires a FrameLayout outer element. If several ids were missing, say tvDay
    // and svContent, the error names tvDay, because arguments are evaluated left to right.
    return new ActivityMemorialPreviewBinding((android.widget.FrameLayout) rootView, find(rootView, R.id.background), find(rootView, R.id.ivBtnBack), find(rootView, R.id.ivBtnShare), find(rootView, R.id.ivBtnSetting), find(rootView, R.id.flNoDataArea), find(rootView, R.id.llHaveDataArea), find(rootView, R.id.tvTitle), find(rootView, R.id.tvDateTime), find(rootView, R.id.tvAlreadyFlag), find(rootView, R.id.tvDay), find(rootView, R.id.tvDayFlag), find(rootView, R.id.ivBtnAvatar), find(rootView, R.id.svContent), find(rootView, R.id.tvContent), find(rootView, R.id.flMediaContainer));
  }
}
