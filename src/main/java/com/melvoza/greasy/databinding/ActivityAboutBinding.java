package com.melvoza.greasy.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.melvoza.greasy.ui.miss.widget.like.KsgLikeView;

/**
 * Holds the about screen's views, one final field each, set once in the constructor and never
 * reassigned.
 */
public final class ActivityAboutBinding implements ViewBinding {

    @NonNull
    public final ConstraintLayout rootLayout;

    @NonNull
    public final ConstraintLayout contentLayout;

    @NonNull
    public final AppCompatImageView primaryImage;

    @NonNull
    public final AppCompatImageView secondaryImage;

    @NonNull
    public final AppCompatImageView tertiaryImage;

    @NonNull
    public final AppCompatImageView quaternaryImage;

    @NonNull
    public final ImageFilterView filterImage;

    @NonNull
    public final KsgLikeView likeView;

    @NonNull
    public final LinearLayoutCompat infoLayout;

    @NonNull
    public final AppCompatTextView titleText;

    @NonNull
    public final AppCompatTextView versionText;

    /**
     * Arguments must follow the declared order: the image and text parameters share types, so a
     * swap still compiles but binds the wrong field.
     */
    public ActivityAboutBinding(@NonNull ConstraintLayout rootLayout, @NonNull ConstraintLayout contentLayout, @NonNull AppCompatImageView primaryImage, @NonNull AppCompatImageView secondaryImage, @NonNull AppCompatImageView tertiaryImage, @NonNull AppCompatImageView quaternaryImage, @NonNull ImageFilterView filterImage, @NonNull KsgLikeView likeView, @NonNull LinearLayoutCompat infoLayout, @NonNull AppCompatTextView titleText, @NonNull AppCompatTextView versionText) {
        this.rootLayout = rootLayout;
        this.contentLayout = contentLayout;
        this.primaryImage = primaryImage;
        this.secondaryImage = secondaryImage;
        this.tertiaryImage = tertiaryImage;
        this.quaternaryImage = quaternaryImage;
        this.filterImage = filterImage;
        this.likeView = likeView;
        this.infoLayout = infoLayout;
        this.titleText = titleText;
        this.versionText = versionText;
    }

    /**
     * The root is rootLayout, not contentLayout.
     */
    @Override
    @NonNull
    public final View getRoot() {
        return rootLayout;
    }
}
