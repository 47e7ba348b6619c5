/*
 * Gives typed access to a ConstraintLayout-rooted layout holding an image view, a RecyclerView and
 * a SwipeRefreshLayout. Both inflate overloads end in bind, which casts the root and resolves each
 * child through a private find helper, throwing NullPointerException with the resource name of the
 * first id it cannot find.
 */
package com.melvoza.greasy.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import com.melvoza.greasy.R;
import androidx.annotation.Nullable;
import android.view.ViewGroup;
import android.view.LayoutInflater;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

public final class DialogGalleryViewerContentMessageListBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final AppCompatImageView backImage;

    @NonNull
    public final RecyclerView messageList;

    @NonNull
    public final SwipeRefreshLayout refreshLayout;

    public DialogGalleryViewerContentMessageListBinding(@NonNull ConstraintLayout rootView,
            @NonNull AppCompatImageView backImage, @NonNull RecyclerView messageList,
            @NonNull SwipeRefreshLayout refreshLayout) {
        this.rootView = rootView;
        this.backImage = backImage;
        this.messageList = messageList;
        this.refreshLayout = refreshLayout;
    }

    @NonNull
    @Override
    public View getRoot() {
        return rootView;
    }

  @NonNull
  public static DialogGalleryViewerContentMessageListBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attaching; the caller adds the root to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogGalleryViewerContentMessageListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_gallery_viewer_content_message_list, parent, false);
    if (attachToParent) {
      // Reached only when attachToParent is true, and then parent must be non-null.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * findViewById matches the root too; the message uses getResourceName, which gives the
   * package:type/name form of the missing id.
   */
  private static <T extends View> T find(View rootView, int id) {
    T view = rootView.findViewById(id);
    if (view == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
    return view;
  }

  @NonNull
  public static DialogGalleryViewerContentMessageListBinding bind(@NonNull View rootView) {
    // If backImage is present but messageList is absent, the exception names messageList and
    // refreshLayout is never looked up.
    return new DialogGalleryViewerContentMessageListBinding((ConstraintLayout) rootView, find(rootView, R.id.backImage), find(rootView, R.id.messageList), find(rootView, R.id.refreshLayout));
  }
}
