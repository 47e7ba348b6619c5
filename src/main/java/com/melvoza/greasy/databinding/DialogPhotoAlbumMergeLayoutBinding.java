package com.melvoza.greasy.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

/**
 * Root is a ConstraintLayout. Its fields are final, so they are assigned once per binding.
 */
public final class DialogPhotoAlbumMergeLayoutBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final RecyclerView albumList;

    @NonNull
    public final LinearLayoutCompat bottomBar;

    @NonNull
    public final RecyclerView photoList;

    @NonNull
    public final AppCompatTextView mergeButton;

    /**
     * albumList and photoList are both RecyclerView, separated only by bottomBar in the argument
     * list. A swapped call compiles and exchanges the two lists without any error.
     */
    public DialogPhotoAlbumMergeLayoutBinding(@NonNull ConstraintLayout rootView,
                                              @NonNull RecyclerView albumList,
                                              @NonNull LinearLayoutCompat bottomBar,
                                              @NonNull RecyclerView photoList,
                                              @NonNull AppCompatTextView mergeButton) {
        this.rootView = rootView;
        this.albumList = albumList;
        this.bottomBar = bottomBar;
        this.photoList = photoList;
        this.mergeButton = mergeButton;
    }

    @Override
    @NonNull
    public final View getRoot() { return rootView; }

}
