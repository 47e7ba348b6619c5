/*
 * Exposes a RadiusCardView-rooted layout holding a RecyclerView and a text view as typed fields.
 * inflate produces the tree and passes its root to bind, which casts it and fetches both children
 * through a private find helper.
 */
package com.melvoza.greasy.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import com.melvoza.greasy.R;
import androidx.annotation.Nullable;
import android.view.ViewGroup;
import android.view.LayoutInflater;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.melvoza.greasy.ui.widget.RadiusCardView;

public final class DialogGalleryViewerShareToBinding implements ViewBinding {
    @NonNull
    public final RadiusCardView rootView;

    @NonNull
    public final RecyclerView shareList;

    @NonNull
    public final AppCompatTextView titleText;

    public DialogGalleryViewerShareToBinding(@NonNull RadiusCardView rootView, @NonNull RecyclerView shareList,
            @NonNull AppCompatTextView titleText) {
        this.rootView = rootView;
        this.shareList = shareList;
        this.titleText = titleText;
    }

    @NonNull
    @Override
    public View getRoot() {
        return rootView;
    }

  @NonNull
  public static DialogGalleryViewerShareToBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogGalleryViewerShareToBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach false returns the root itself for bind to cast; when attachToParent is true the root
    // is added below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_gallery_viewer_share_to, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Turns a missing id into NullPointerException carrying its resource name; the class check for T
   * happens where bind passes the result on.
   */
  private static <T extends View> T find(View rootView, int id) {
    T view = rootView.findViewById(id);
    if (view == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
    return view;
  }

  @NonNull
  public static DialogGalleryViewerShareToBinding bind(@NonNull View rootView) {
    // The root cast comes before either lookup, so a wrong root class throws ClassCastException
    // even when both children exist.
    return new DialogGalleryViewerShareToBinding((RadiusCardView) rootView, find(rootView, R.id.shareList), find(rootView, R.id.titleText));
  }
}
