package com.melvoza.greasy.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * Four text views for title, camera, album and cancel sit under a ConstraintLayout root.
 */
public final class DialogEditAvatarLayoutBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final AppCompatTextView titleText;

    @NonNull
    public final AppCompatTextView cameraText;

    @NonNull
    public final AppCompatTextView albumText;

    @NonNull
    public final AppCompatTextView cancelText;

    /**
     * All four text arguments share one type; order must be title, camera, album, cancel or the
     * wrong views get bound.
     */
    public DialogEditAvatarLayoutBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatTextView titleText,
            @NonNull AppCompatTextView cameraText, @NonNull AppCompatTextView albumText,
            @NonNull AppCompatTextView cancelText) {
        this.rootView = rootView;
        this.titleText = titleText;
        this.cameraText = cameraText;
        this.albumText = albumText;
        this.cancelText = cancelText;
    }

    @NonNull
    @Override
    public View getRoot() {
        return rootView;
    }
}
