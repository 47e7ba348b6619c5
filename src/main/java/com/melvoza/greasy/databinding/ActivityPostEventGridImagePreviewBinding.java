/*
 * Exposes the ten views of the activity_post_event_grid_image_preview layout. These are a
 * ConstraintLayout root with an image button, several text views, a check box, a thumbnail
 * RecyclerView and a ViewPager2. Inflation always ends in bind, which casts the root and looks up
 * the other nine views by id. The constructor copies each into a public final field, and getRoot
 * returns rootLayout, the object bind received.
 */
package com.melvoza.greasy.databinding;

import android.view.View;
import android.widget.TextView;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.annotation.Nullable;
import androidx.annotation.NonNull;
import com.melvoza.greasy.R;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

public final class ActivityPostEventGridImagePreviewBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootLayout;
    @NonNull
    public final AppCompatImageView btnBack;
    @NonNull
    public final TextView btnOk;
    @NonNull
    public final TextView cbCheck;
    @NonNull
    public final AppCompatCheckBox selectCheckBox;
    @NonNull
    public final RecyclerView thumbnailRecyclerView;
    @NonNull
    public final TextView tvCbOrigin;
    @NonNull
    public final AppCompatTextView confirmTextView;
    @NonNull
    public final TextView fourthTextView;
    @NonNull
    public final ViewPager2 imageViewPager;

    /**
     * Four parameters are plain TextView, and confirmTextView is an AppCompatTextView, which is
     * also a TextView. Five arguments can therefore be swapped without a compile error. For
     * example, exchanging cbCheck and tvCbOrigin would leave each field pointing at the other's
     * view.
     */
    public ActivityPostEventGridImagePreviewBinding(
            @NonNull ConstraintLayout rootLayout,
            @NonNull AppCompatImageView btnBack,
            @NonNull TextView btnOk,
            @NonNull TextView cbCheck,
            @NonNull AppCompatCheckBox selectCheckBox,
            @NonNull RecyclerView thumbnailRecyclerView,
            @NonNull TextView tvCbOrigin,
            @NonNull AppCompatTextView confirmTextView,
            @NonNull TextView fourthTextView,
            @NonNull ViewPager2 imageViewPager
    ) {
        this.rootLayout = rootLayout;
        this.btnBack = btnBack;
        this.btnOk = btnOk;
        this.cbCheck = cbCheck;
        this.selectCheckBox = selectCheckBox;
        this.thumbnailRecyclerView = thumbnailRecyclerView;
        this.tvCbOrigin = tvCbOrigin;
        this.confirmTextView = confirmTextView;
        this.fourthTextView = fourthTextView;
        this.imageViewPager = imageViewPager;
    }

    @NonNull
    @Override
    public View getRoot() {
        return rootLayout;
    }

  @NonNull
  public static ActivityPostEventGridImagePreviewBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is passed, so root layout params from XML are ignored and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPostEventGridImagePreviewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot is false, so the inflated root, not parent, is what bind receives.
    View root = inflater.inflate(R.layout.activity_post_event_grid_image_preview, parent, false);
    // attachToParent true requires a non-null parent for addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPostEventGridImagePreviewBinding bind(@NonNull View rootView) {
    // The nine lookups follow constructor order and end with imageViewPager. A root that is not a
    // ConstraintLayout makes the cast throw.
    return new ActivityPostEventGridImagePreviewBinding((ConstraintLayout) rootView,
        rootView.findViewById(R.id.btnBack),
        rootView.findViewById(R.id.btnOk),
        rootView.findViewById(R.id.cbCheck),
        rootView.findViewById(R.id.selectCheckBox),
        rootView.findViewById(R.id.thumbnailRecyclerView),
        rootView.findViewById(R.id.tvCbOrigin),
        rootView.findViewById(R.id.confirmTextView),
        rootView.findViewById(R.id.fourthTextView),
        rootView.findViewById(R.id.imageViewPager));
  }
}
