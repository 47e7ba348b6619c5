package com.melvoza.greasy.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

/**
 * Root is a ConstraintLayout with two texts and one list.
 */
public final class DialogSystemGalleryImportChoosePhotoAlbumBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final AppCompatTextView titleText;

    @NonNull
    public final AppCompatTextView confirmText;

    @NonNull
    public final RecyclerView albumList;

    /**
     * titleText and confirmText share a type and are adjacent, so swapping them compiles.
     * albumList has its own type and is checked by the compiler.
     */
    public DialogSystemGalleryImportChoosePhotoAlbumBinding(@NonNull ConstraintLayout rootView,
                                                            @NonNull AppCompatTextView titleText,
                                                            @NonNull AppCompatTextView confirmText,
                                                            @NonNull RecyclerView albumList) {
        this.rootView = rootView;
        this.titleText = titleText;
        this.confirmText = confirmText;
        this.albumList = albumList;
    }

    @Override
    @NonNull
    public final View getRoot() { return rootView; }

}
