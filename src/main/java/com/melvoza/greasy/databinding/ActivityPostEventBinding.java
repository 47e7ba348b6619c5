package com.melvoza.greasy.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

/**
 * Binding for the post event screen. It only stores the references it is given and does no view
 * lookup of its own.
 */
public final class ActivityPostEventBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootLayout;
    @NonNull
    public final FrameLayout frameLayout;
    @NonNull
    public final CardView cardView;
    @NonNull
    public final AppCompatEditText firstEditText;
    @NonNull
    public final AppCompatEditText secondEditText;
    @NonNull
    public final ImageFilterView imageFilterView;
    @NonNull
    public final AppCompatImageView firstImageView;
    @NonNull
    public final AppCompatImageView secondImageView;
    @NonNull
    public final AppCompatImageView thirdImageView;
    @NonNull
    public final LinearLayoutCompat firstLayout;
    @NonNull
    public final LinearLayoutCompat secondLayout;
    @NonNull
    public final RecyclerView firstRecyclerView;
    @NonNull
    public final RecyclerView secondRecyclerView;
    @NonNull
    public final RecyclerView thirdRecyclerView;
    @NonNull
    public final RecyclerView fourthRecyclerView;
    @NonNull
    public final RecyclerView fifthRecyclerView;
    @NonNull
    public final AppCompatTextView titleTextView;

    /**
     * Several parameters share a type: two edit texts, three image views, two layouts and five
     * recycler views. The compiler cannot catch arguments passed out of order within a group, so
     * keep each group in its numbered order.
     */
    public ActivityPostEventBinding(
            @NonNull ConstraintLayout rootLayout,
            @NonNull FrameLayout frameLayout,
            @NonNull CardView cardView,
            @NonNull AppCompatEditText firstEditText,
            @NonNull AppCompatEditText secondEditText,
            @NonNull ImageFilterView imageFilterView,
            @NonNull AppCompatImageView firstImageView,
            @NonNull AppCompatImageView secondImageView,
            @NonNull AppCompatImageView thirdImageView,
            @NonNull LinearLayoutCompat firstLayout,
            @NonNull LinearLayoutCompat secondLayout,
            @NonNull RecyclerView firstRecyclerView,
            @NonNull RecyclerView secondRecyclerView,
            @NonNull RecyclerView thirdRecyclerView,
            @NonNull RecyclerView fourthRecyclerView,
            @NonNull RecyclerView fifthRecyclerView,
            @NonNull AppCompatTextView titleTextView
    ) {
        this.rootLayout = rootLayout;
        this.frameLayout = frameLayout;
        this.cardView = cardView;
        this.firstEditText = firstEditText;
        this.secondEditText = secondEditText;
        this.imageFilterView = imageFilterView;
        this.firstImageView = firstImageView;
        this.secondImageView = secondImageView;
        this.thirdImageView = thirdImageView;
        this.firstLayout = firstLayout;
        this.secondLayout = secondLayout;
        this.firstRecyclerView = firstRecyclerView;
        this.secondRecyclerView = secondRecyclerView;
        this.thirdRecyclerView = thirdRecyclerView;
        this.fourthRecyclerView = fourthRecyclerView;
        this.fifthRecyclerView = fifthRecyclerView;
        this.titleTextView = titleTextView;
    }

    /**
     * Returns the ConstraintLayout passed as rootLayout, the same object on every call.
     */
    @NonNull
    @Override
    public View getRoot() {
        return rootLayout;
    }
}
