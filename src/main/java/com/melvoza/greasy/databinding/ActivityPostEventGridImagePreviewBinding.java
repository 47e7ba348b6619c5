package com.melvoza.greasy.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

/**
 * Binding for the image preview screen, with a ViewPager2 for full images and a thumbnail list.
 * References are final and set once.
 */
public final class ActivityPostEventGridImagePreviewBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootLayout;
    @NonNull
    public final AppCompatImageView backImageView;
    @NonNull
    public final TextView firstTextView;
    @NonNull
    public final TextView secondTextView;
    @NonNull
    public final AppCompatCheckBox selectCheckBox;
    @NonNull
    public final RecyclerView thumbnailRecyclerView;
    @NonNull
    public final TextView thirdTextView;
    @NonNull
    public final AppCompatTextView confirmTextView;
    @NonNull
    public final TextView fourthTextView;
    @NonNull
    public final ViewPager2 imageViewPager;

    /**
     * The four TextView parameters arrive in first-to-fourth order. confirmTextView sits between
     * the third and fourth, so keep that slot when adding arguments.
     */
    public ActivityPostEventGridImagePreviewBinding(
            @NonNull ConstraintLayout rootLayout,
            @NonNull AppCompatImageView backImageView,
            @NonNull TextView firstTextView,
            @NonNull TextView secondTextView,
            @NonNull AppCompatCheckBox selectCheckBox,
            @NonNull RecyclerView thumbnailRecyclerView,
            @NonNull TextView thirdTextView,
            @NonNull AppCompatTextView confirmTextView,
            @NonNull TextView fourthTextView,
            @NonNull ViewPager2 imageViewPager
    ) {
        this.rootLayout = rootLayout;
        this.backImageView = backImageView;
        this.firstTextView = firstTextView;
        this.secondTextView = secondTextView;
        this.selectCheckBox = selectCheckBox;
        this.thumbnailRecyclerView = thumbnailRecyclerView;
        this.thirdTextView = thirdTextView;
        this.confirmTextView = confirmTextView;
        this.fourthTextView = fourthTextView;
        this.imageViewPager = imageViewPager;
    }

    /**
     * Returns the ConstraintLayout passed as rootLayout.
     */
    @NonNull
    @Override
    public View getRoot() {
        return rootLayout;
    }
}
