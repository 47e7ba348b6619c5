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
public final class DialogRecommendFriendsShareBinding implements ViewBinding {
    @NonNull
    public final RadiusCardView rootView;

    @NonNull
    public final AppCompatImageView shareIcon;

    @NonNull
    public final RecyclerView shareList;

    /**
     * The three parameter types are distinct, so passing them out of order fails to compile.
     */
    public DialogRecommendFriendsShareBinding(@NonNull RadiusCardView rootView,
                                              @NonNull AppCompatImageView shareIcon,
                                              @NonNull RecyclerView shareList) {
        this.rootView = rootView;
        this.shareIcon = shareIcon;
        this.shareList = shareList;
    }

    @Override
    @NonNull
    public final View getRoot() { return rootView; }

}
