/*
 * Maps a ConstraintLayout-rooted layout onto five typed children: a VideoImageView, a RecyclerView
 * and three text views. inflate builds the tree and passes its root to bind, which fetches each
 * child through a private find helper that throws NullPointerException naming any id it cannot
 * find.
 */
package com.melvoza.greasy.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import com.melvoza.greasy.R;
import androidx.annotation.Nullable;
import android.view.ViewGroup;
import android.view.LayoutInflater;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.melvoza.greasy.ui.widget.VideoImageView;

public final class DialogGalleryMediaAddToEventBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final VideoImageView videoImage;

    @NonNull
    public final RecyclerView mediaList;

    @NonNull
    public final AppCompatTextView titleText;

    @NonNull
    public final AppCompatTextView addText;

    @NonNull
    public final AppCompatTextView cancelText;

    public DialogGalleryMediaAddToEventBinding(@NonNull ConstraintLayout rootView, @NonNull VideoImageView videoImage,
            @NonNull RecyclerView mediaList, @NonNull AppCompatTextView titleText, @NonNull AppCompatTextView addText,
            @NonNull AppCompatTextView cancelText) {
        this.rootView = rootView;
        this.videoImage = videoImage;
        this.mediaList = mediaList;
        this.titleText = titleText;
        this.addText = addText;
        this.cancelText = cancelText;
    }

    @NonNull
    @Override
    public View getRoot() {
        return rootView;
    }

  @NonNull
  public static DialogGalleryMediaAddToEventBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent and leaves the view unattached for the caller to place.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogGalleryMediaAddToEventBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach false makes the inflater hand back the root itself, which bind needs; parent, when
    // given, only supplies layout params.
    View root = inflater.inflate(R.layout.dialog_gallery_media_add_to_event, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * T comes from the target parameter; because of erasure the class check happens at the call site
   * in bind, so a view of the wrong type passes here and fails there with ClassCastException.
   */
  private static <T extends View> T find(View rootView, int id) {
    T view = rootView.findViewById(id);
    if (view == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
    return view;
  }

  @NonNull
  public static DialogGalleryMediaAddToEventBinding bind(@NonNull View rootView) {
    // Arguments run left to right: the root cast, then videoImage through cancelText, and the
    // first missing id stops the rest.
    return new DialogGalleryMediaAddToEventBinding((ConstraintLayout) rootView, find(rootView, R.id.videoImage), find(rootView, R.id.mediaList), find(rootView, R.id.titleText), find(rootView, R.id.addText), find(rootView, R.id.cancelText));
  }
}
