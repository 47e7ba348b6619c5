/*
 * Holds typed references to the twenty views of the gallery_viewer_fragment layout, from the
 * RelativeLayout root through the title bar, photo pager, cover and play images, bottom bar, pager
 * indicator, thumbnail and comment lists, scroll view and the like, share and send texts. Callers
 * obtain an instance through inflate, which inflates the layout and delegates to bind, or call
 * bind directly on an already inflated root. bind resolves every child through find, which throws
 * rather than returning null. A binding is therefore either fully populated or not created at all.
 */
package com.melvoza.greasy.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import com.melvoza.greasy.R;
import androidx.annotation.Nullable;
import android.view.ViewGroup;
import android.view.LayoutInflater;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.melvoza.greasy.ui.gallery.widget.GalleryViewerPagerIndicatorView;
import com.melvoza.greasy.ui.widget.MaxHeightScrollView;
import com.netease.nim.uikit.common.ui.imageview.CircleImageView;

public final class GalleryViewerFragmentBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootLayout;

  @NonNull
  public final AppCompatTextView titleText;

  @NonNull
  public final ImageView backImage;

  @NonNull
  public final TextView countText;

  @NonNull
  public final ImageView moreImage;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final ViewPager2 photoPager;

  @NonNull
  public final AppCompatTextView dateText;

  @NonNull
  public final ImageView playImage;

  @NonNull
  public final ImageFilterView coverImage;

  @NonNull
  public final AppCompatImageView closeImage;

  @NonNull
  public final LinearLayoutCompat bottomBar;

  @NonNull
  public final CircleImageView avatarImage;

  @NonNull
  public final GalleryViewerPagerIndicatorView pagerIndicator;

  @NonNull
  public final RecyclerView thumbList;

  @NonNull
  public final RecyclerView commentList;

  @NonNull
  public final MaxHeightScrollView scrollView;

  @NonNull
  public final AppCompatTextView likeText;

  @NonNull
  public final AppCompatTextView shareText;

  @NonNull
  public final AppCompatTextView sendText;

  /**
   * Stores each view as given; the parameter order matches the argument order used by bind, so
   * reordering one side without the other would place views in the wrong fields.
   */
  public GalleryViewerFragmentBinding(@NonNull RelativeLayout rootLayout,
      @NonNull AppCompatTextView titleText, @NonNull ImageView backImage,
      @NonNull TextView countText, @NonNull ImageView moreImage,
      @NonNull ConstraintLayout contentLayout, @NonNull ViewPager2 photoPager,
      @NonNull AppCompatTextView dateText, @NonNull ImageView playImage,
      @NonNull ImageFilterView coverImage, @NonNull AppCompatImageView closeImage,
      @NonNull LinearLayoutCompat bottomBar, @NonNull CircleImageView avatarImage,
      @NonNull GalleryViewerPagerIndicatorView pagerIndicator, @NonNull RecyclerView thumbList,
      @NonNull RecyclerView commentList, @NonNull MaxHeightScrollView scrollView,
      @NonNull AppCompatTextView likeText, @NonNull AppCompatTextView shareText,
      @NonNull AppCompatTextView sendText) {
    this.rootLayout = rootLayout;
    this.titleText = titleText;
    this.backImage = backImage;
    this.countText = countText;
    this.moreImage = moreImage;
    this.contentLayout = contentLayout;
    this.photoPager = photoPager;
    this.dateText = dateText;
    this.playImage = playImage;
    this.coverImage = coverImage;
    this.closeImage = closeImage;
    this.bottomBar = bottomBar;
    this.avatarImage = avatarImage;
    this.pagerIndicator = pagerIndicator;
    this.thumbList = thumbList;
    this.commentList = commentList;
    this.scrollView = scrollView;
    this.likeText = likeText;
    this.shareText = shareText;
    this.sendText = sendText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootLayout;
  }

  @NonNull
  public static GalleryViewerFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for inflating with no parent and no attachment; the caller is then responsible for
    // adding getRoot() to a view hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GalleryViewerFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated unattached so that the returned view is the layout's own root,
    // which bind needs for its RelativeLayout cast. Attachment, if requested, happens afterwards
    // through addView, so a true attachToParent with a null parent throws.
    View root = inflater.inflate(R.layout.gallery_viewer_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Generic lookup used for each child: T is inferred from the constructor parameter at the call
   * site, so a mismatched view type fails with ClassCastException there. When findViewById finds
   * nothing, the NullPointerException message carries the resource name of the id, in
   * package:type/entry form.
   */
  private static <T extends View> T find(View rootView, int id) {
    T view = rootView.findViewById(id);
    if (view == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
    return view;
  }

  @NonNull
  public static GalleryViewerFragmentBinding bind(@NonNull View rootView) {
    // The root must be a RelativeLayout. The nineteen child lookups run left to right before the
    // constructor runs, so the first absent id in that order is the one reported. None of the
    // children is optional.
    return new GalleryViewerFragmentBinding((RelativeLayout) rootView, find(rootView, R.id.titleText), find(rootView, R.id.backImage), find(rootView, R.id.countText), find(rootView, R.id.moreImage), find(rootView, R.id.contentLayout), find(rootView, R.id.photoPager), find(rootView, R.id.dateText), find(rootView, R.id.playImage), find(rootView, R.id.coverImage), find(rootView, R.id.closeImage), find(rootView, R.id.bottomBar), find(rootView, R.id.avatarImage), find(rootView, R.id.pagerIndicator), find(rootView, R.id.thumbList), find(rootView, R.id.commentList), find(rootView, R.id.scrollView), find(rootView, R.id.likeText), find(rootView, R.id.shareText), find(rootView, R.id.sendText));
  }
}
