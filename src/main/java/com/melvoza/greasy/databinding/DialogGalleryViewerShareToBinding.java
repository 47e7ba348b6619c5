package com.melvoza.greasy.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.melvoza.greasy.ui.widget.RadiusCardView;

/**
 * Exposes the share list and title under a RadiusCardView root, which getRoot returns.
 */
public final class DialogGalleryViewerShareToBinding implements ViewBinding {
    @NonNull
    public final RadiusCardView rootView;

    @NonNull
    public final RecyclerView shareList;

    @NonNull
    public final AppCompatTextView titleText;

    public DialogGalleryViewerShareToBinding(@NonNull RadiusCardView rootView, @NonNull RecyclerView shareList,
            @NonNull AppCompatTextView titleText) {
        this.rootView = rootView;
        this.shareList = shareList;
        this.titleText = titleText;
    }

    @NonNull
    @Override
    public View getRoot() {
        return rootView;
    }
}
