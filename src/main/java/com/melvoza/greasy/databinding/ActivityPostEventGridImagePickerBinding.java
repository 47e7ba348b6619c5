/*
 * Holds the twelve views of the activity_post_event_grid_image_picker layout under a
 * ConstraintLayout root. These include image buttons, text views, a check box, two CardViews, an
 * image RecyclerView and a FrameLayout title bar. inflate creates the tree and hands it to bind,
 * which reads each child by id in the constructor's parameter order. The constructor stores them,
 * and getRoot returns rootLayout. Nothing here holds state beyond these twelve references.
 */
package com.melvoza.greasy.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.annotation.Nullable;
import androidx.annotation.NonNull;
import com.melvoza.greasy.R;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

public final class ActivityPostEventGridImagePickerBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootLayout;
    @NonNull
    public final AppCompatImageView btnBack;
    /**
     * btnOk is typed as a plain TextView, so only TextView members are reachable through it
     * without a cast.
     */
    @NonNull
    public final TextView btnOk;
    @NonNull
    public final CardView cvWritePermission;
    @NonNull
    public final AppCompatCheckBox selectCheckBox;
    @NonNull
    public final CardView cardView;
    @NonNull
    public final RecyclerView imageRecyclerView;
    /**
     * cameraImageView shares the AppCompatImageView type with btnBack, so these two also depend on
     * argument position. bind passes btnBack as the second argument and cameraImageView as the
     * eighth.
     */
    @NonNull
    public final AppCompatImageView cameraImageView;
    @NonNull
    public final LinearLayoutCompat llWritePermissionLayout;
    @NonNull
    public final FrameLayout titleBar;
    @NonNull
    public final TextView tvCbOrigin;
    /**
     * AppCompatTextView is a subclass of TextView. The view meant for confirmTextView would
     * therefore also be accepted in the btnOk or tvCbOrigin slots without a compile error.
     */
    @NonNull
    public final AppCompatTextView confirmTextView;

    /**
     * There are twelve arguments, and the two TextViews and the two CardViews each share a type.
     * The compiler only checks types, so order within each pair must match the fields. Passing
     * tvCbOrigin first would make btnOk point at the other view.
     */
    public ActivityPostEventGridImagePickerBinding(
            @NonNull ConstraintLayout rootLayout,
            @NonNull AppCompatImageView btnBack,
            @NonNull TextView btnOk,
            @NonNull CardView cvWritePermission,
            @NonNull AppCompatCheckBox selectCheckBox,
            @NonNull CardView cardView,
            @NonNull RecyclerView imageRecyclerView,
            @NonNull AppCompatImageView cameraImageView,
            @NonNull LinearLayoutCompat llWritePermissionLayout,
            @NonNull FrameLayout titleBar,
            @NonNull TextView tvCbOrigin,
            @NonNull AppCompatTextView confirmTextView
    ) {
        this.rootLayout = rootLayout;
        this.btnBack = btnBack;
        this.btnOk = btnOk;
        this.cvWritePermission = cvWritePermission;
        this.selectCheckBox = selectCheckBox;
        this.cardView = cardView;
        this.imageRecyclerView = imageRecyclerView;
        this.cameraImageView = cameraImageView;
        this.llWritePermissionLayout = llWritePermissionLayout;
        this.titleBar = titleBar;
        this.tvCbOrigin = tvCbOrigin;
        this.confirmTextView = confirmTextView;
    }

    @NonNull
    @Override
    public View getRoot() {
        return rootLayout;
    }

  @NonNull
  public static ActivityPostEventGridImagePickerBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root's XML layout params are dropped and the view is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPostEventGridImagePickerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // false keeps the returned View as the inflated root, while a non-null parent still shapes its
    // layout params.
    View root = inflater.inflate(R.layout.activity_post_event_grid_image_picker, parent, false);
    // parent must be non-null whenever attachToParent is true, or addView throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPostEventGridImagePickerBinding bind(@NonNull View rootView) {
    // The root must be a ConstraintLayout. Each lookup searches the tree under rootView for that
    // id and yields null when the id is absent.
    return new ActivityPostEventGridImagePickerBinding((ConstraintLayout) rootView,
        rootView.findViewById(R.id.btnBack),
        rootView.findViewById(R.id.btnOk),
        rootView.findViewById(R.id.cvWritePermission),
        rootView.findViewById(R.id.selectCheckBox),
        rootView.findViewById(R.id.cardView),
        rootView.findViewById(R.id.imageRecyclerView),
        rootView.findViewById(R.id.cameraImageView),
        rootView.findViewById(R.id.llWritePermissionLayout),
        rootView.findViewById(R.id.titleBar),
        rootView.findViewById(R.id.tvCbOrigin),
        rootView.findViewById(R.id.confirmTextView));
  }
}
