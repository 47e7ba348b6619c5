package com.melvoza.greasy.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

/**
 * Root is a FrameLayout holding an icon, two lists and two texts, all fixed at construction.
 */
public final class DialogPostEventChooseEventLayoutBinding implements ViewBinding {
    @NonNull
    public final FrameLayout rootView;

    @NonNull
    public final AppCompatImageView eventIcon;

    @NonNull
    public final RecyclerView eventList;

    @NonNull
    public final RecyclerView categoryList;

    @NonNull
    public final AppCompatTextView titleText;

    @NonNull
    public final AppCompatTextView subtitleText;

    /**
     * eventList and categoryList are both RecyclerView, and titleText and subtitleText are both
     * AppCompatTextView. Swapping either pair compiles and binds each field to the other view.
     */
    public DialogPostEventChooseEventLayoutBinding(@NonNull FrameLayout rootView,
                                                   @NonNull AppCompatImageView eventIcon,
                                                   @NonNull RecyclerView eventList,
                                                   @NonNull RecyclerView categoryList,
                                                   @NonNull AppCompatTextView titleText,
                                                   @NonNull AppCompatTextView subtitleText) {
        this.rootView = rootView;
        this.eventIcon = eventIcon;
        this.eventList = eventList;
        this.categoryList = categoryList;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
    }

    @Override
    @NonNull
    public final View getRoot() { return rootView; }

}
