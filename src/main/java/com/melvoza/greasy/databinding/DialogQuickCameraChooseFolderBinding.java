/*
 * Binds R.layout.dialog_quick_camera_choose_folder: a RadiusCardView root, an image view and a
 * RecyclerView. The inflate overloads load the layout and call bind, which looks up both children
 * with findViewById and passes them to the constructor without a null check.
 */
package com.melvoza.greasy.databinding;

import android.view.View;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.annotation.Nullable;
import androidx.annotation.NonNull;
import com.melvoza.greasy.R;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.melvoza.greasy.ui.widget.RadiusCardView;

public final class DialogQuickCameraChooseFolderBinding implements ViewBinding {
    @NonNull
    public final RadiusCardView rootView;

    @NonNull
    public final AppCompatImageView ivBtnBack;

    @NonNull
    public final RecyclerView folderList;

    /**
     * The two children differ in type, so the compiler rejects passing them in swapped order.
     */
    public DialogQuickCameraChooseFolderBinding(@NonNull RadiusCardView rootView,
                                                @NonNull AppCompatImageView ivBtnBack,
                                                @NonNull RecyclerView folderList) {
        this.rootView = rootView;
        this.ivBtnBack = ivBtnBack;
        this.folderList = folderList;
    }

    @Override
    @NonNull
    public final View getRoot() { return rootView; }

  @NonNull
  public static DialogQuickCameraChooseFolderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToRoot is always false, so the card root is what inflate returns and bind receives.
   * addView attaches it when requested, and parent must then be non-null.
   */
  @NonNull
  public static DialogQuickCameraChooseFolderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_quick_camera_choose_folder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The root must be a RadiusCardView for the cast. An absent id yields null from findViewById,
   * and that null is stored as is.
   */
  @NonNull
  public static DialogQuickCameraChooseFolderBinding bind(@NonNull View rootView) {
    return new DialogQuickCameraChooseFolderBinding((RadiusCardView) rootView,
        rootView.findViewById(R.id.ivBtnBack),
        rootView.findViewById(R.id.folderList));
  }
}
