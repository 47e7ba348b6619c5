/*
 * Binds a RadiusCardView-rooted layout to five typed children: a cover image, a CircleImageView, a
 * RecyclerView, a TabLayout and a MarqueeTextView. inflate inflates the layout resource and hands
 * the root to bind, which casts it and looks up each child through a private find helper that
 * throws NullPointerException on any absent id.
 */
package com.melvoza.greasy.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import com.melvoza.greasy.R;
import androidx.annotation.Nullable;
import android.view.ViewGroup;
import android.view.LayoutInflater;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.melvoza.greasy.ui.widget.MarqueeTextView;
import com.melvoza.greasy.ui.widget.RadiusCardView;
import com.google.android.material.tabs.TabLayout;
import com.netease.nim.uikit.common.ui.imageview.CircleImageView;

public final class DialogGalleryViewerMusicSettingBinding implements ViewBinding {
    @NonNull
    public final RadiusCardView rootView;

    @NonNull
    public final AppCompatImageView coverImage;

    @NonNull
    public final CircleImageView avatarImage;

    @NonNull
    public final RecyclerView musicList;

    @NonNull
    public final TabLayout tabLayout;

    @NonNull
    public final MarqueeTextView titleText;

    public DialogGalleryViewerMusicSettingBinding(@NonNull RadiusCardView rootView,
            @NonNull AppCompatImageView coverImage, @NonNull CircleImageView avatarImage,
            @NonNull RecyclerView musicList, @NonNull TabLayout tabLayout, @NonNull MarqueeTextView titleText) {
        this.rootView = rootView;
        this.coverImage = coverImage;
        this.avatarImage = avatarImage;
        this.musicList = musicList;
        this.tabLayout = tabLayout;
        this.titleText = titleText;
    }

    @NonNull
    @Override
    public View getRoot() {
        return rootView;
    }

  @NonNull
  public static DialogGalleryViewerMusicSettingBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching; the root stays detached until the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogGalleryViewerMusicSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing attach false keeps the return value the layout root, not parent, which the
    // RadiusCardView cast in bind depends on.
    View root = inflater.inflate(R.layout.dialog_gallery_viewer_music_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * T is inferred at each call in bind from the constructor parameter; because of erasure a view
   * of the wrong class fails there with ClassCastException, not here.
   */
  private static <T extends View> T find(View rootView, int id) {
    T view = rootView.findViewById(id);
    if (view == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
    return view;
  }

  @NonNull
  public static DialogGalleryViewerMusicSettingBinding bind(@NonNull View rootView) {
    // Lookups run in argument order, coverImage first and titleText last, and the first missing
    // one ends the call.
    return new DialogGalleryViewerMusicSettingBinding((RadiusCardView) rootView, find(rootView, R.id.coverImage), find(rootView, R.id.avatarImage), find(rootView, R.id.musicList), find(rootView, R.id.tabLayout), find(rootView, R.id.titleText));
  }
}
