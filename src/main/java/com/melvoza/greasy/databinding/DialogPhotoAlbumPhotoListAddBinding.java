package com.melvoza.greasy.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.tabs.TabLayout;

/**
 * Root is a FrameLayout, returned unchanged by getRoot on every call.
 */
public final class DialogPhotoAlbumPhotoListAddBinding implements ViewBinding {
    @NonNull
    public final FrameLayout rootView;

    @NonNull
    public final RecyclerView photoList;

    @NonNull
    public final TabLayout tabLayout;

    @NonNull
    public final AppCompatTextView cancelButton;

    @NonNull
    public final AppCompatTextView confirmButton;

    /**
     * cancelButton and confirmButton share a type and are adjacent, so reversing them compiles
     * silently. The other parameters have distinct types, so misordering them fails to compile.
     */
    public DialogPhotoAlbumPhotoListAddBinding(@NonNull FrameLayout rootView,
                                               @NonNull RecyclerView photoList,
                                               @NonNull TabLayout tabLayout,
                                               @NonNull AppCompatTextView cancelButton,
                                               @NonNull AppCompatTextView confirmButton) {
        this.rootView = rootView;
        this.photoList = photoList;
        this.tabLayout = tabLayout;
        this.cancelButton = cancelButton;
        this.confirmButton = confirmButton;
    }

    @Override
    @NonNull
    public final View getRoot() { return rootView; }

}
