package com.melvoza.greasy.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.melvoza.greasy.ui.widget.VideoImageView;

/**
 * videoImage is a VideoImageView, held next to the media list and three text views.
 */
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

    /**
     * titleText, addText and cancelText share a type, so a swapped argument order compiles and
     * binds the wrong view.
     */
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
}
