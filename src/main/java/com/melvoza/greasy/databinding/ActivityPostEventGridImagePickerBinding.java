package com.melvoza.greasy.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

/**
 * Binding for the grid image picker. It holds references only, and no listeners are set on the
 * checkbox, camera image or confirm text here.
 */
public final class ActivityPostEventGridImagePickerBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootLayout;
    @NonNull
    public final AppCompatImageView backImageView;
    @NonNull
    public final TextView firstTextView;
    @NonNull
    public final CardView firstCardView;
    @NonNull
    public final AppCompatCheckBox selectCheckBox;
    @NonNull
    public final CardView secondCardView;
    @NonNull
    public final RecyclerView imageRecyclerView;
    @NonNull
    public final AppCompatImageView cameraImageView;
    @NonNull
    public final LinearLayoutCompat bottomLayout;
    @NonNull
    public final FrameLayout frameLayout;
    @NonNull
    public final TextView secondTextView;
    @NonNull
    public final AppCompatTextView confirmTextView;

    /**
     * There are twelve arguments, and the two TextViews and the two CardViews each share a type.
     * The compiler only checks types, so order within each pair must match the fields. Passing
     * secondTextView first would make firstTextView point at the other view.
     */
    public ActivityPostEventGridImagePickerBinding(
            @NonNull ConstraintLayout rootLayout,
            @NonNull AppCompatImageView backImageView,
            @NonNull TextView firstTextView,
            @NonNull CardView firstCardView,
            @NonNull AppCompatCheckBox selectCheckBox,
            @NonNull CardView secondCardView,
            @NonNull RecyclerView imageRecyclerView,
            @NonNull AppCompatImageView cameraImageView,
            @NonNull LinearLayoutCompat bottomLayout,
            @NonNull FrameLayout frameLayout,
            @NonNull TextView secondTextView,
            @NonNull AppCompatTextView confirmTextView
    ) {
        this.rootLayout = rootLayout;
        this.backImageView = backImageView;
        this.firstTextView = firstTextView;
        this.firstCardView = firstCardView;
        this.selectCheckBox = selectCheckBox;
        this.secondCardView = secondCardView;
        this.imageRecyclerView = imageRecyclerView;
        this.cameraImageView = cameraImageView;
        this.bottomLayout = bottomLayout;
        this.frameLayout = frameLayout;
        this.secondTextView = secondTextView;
        this.confirmTextView = confirmTextView;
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
