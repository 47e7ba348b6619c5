package com.melvoza.greasy.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.melvoza.greasy.ui.widget.RadiusCardView;

/**
 * Root is a RadiusCardView holding one icon and one list.
 */
public final class DialogQuickCameraChooseFolderBinding implements ViewBinding {
    @NonNull
    public final RadiusCardView rootView;

    @NonNull
    public final AppCompatImageView folderIcon;

    @NonNull
    public final RecyclerView folderList;

    /**
     * All three parameters have distinct types, so a misordered call fails to compile instead of
     * binding the wrong view.
     */
    public DialogQuickCameraChooseFolderBinding(@NonNull RadiusCardView rootView,
                                                @NonNull AppCompatImageView folderIcon,
                                                @NonNull RecyclerView folderList) {
        this.rootView = rootView;
        this.folderIcon = folderIcon;
        this.folderList = folderList;
    }

    @Override
    @NonNull
    public final View getRoot() { return rootView; }

}
