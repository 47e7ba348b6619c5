/*
 * Binds R.layout.dialog_recommend_friends_share: a RadiusCardView root, an image view and a
 * RecyclerView. The inflate overloads load the layout and pass its root to bind. bind fetches both
 * children with findViewById and gives them to the constructor unchecked.
 */
package com.melvoza.greasy.databinding;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.annotation.Nullable;
import com.melvoza.greasy.R;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.melvoza.greasy.ui.widget.RadiusCardView;

public final class DialogRecommendFriendsShareBinding implements ViewBinding {
    @NonNull
    public final RadiusCardView rootView;

    @NonNull
    public final AppCompatImageView ivBtnClose;

    @NonNull
    public final RecyclerView shareList;

    /**
     * The two children have different types, so a swapped argument order does not compile.
     */
    public DialogRecommendFriendsShareBinding(@NonNull RadiusCardView rootView,
                                              @NonNull AppCompatImageView ivBtnClose,
                                              @NonNull RecyclerView shareList) {
        this.rootView = rootView;
        this.ivBtnClose = ivBtnClose;
        this.shareList = shareList;
    }

    @Override
    @NonNull
    public final View getRoot() { return rootView; }

    @NonNull
    public static DialogRecommendFriendsShareBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The inflater never attaches, so it returns the card root that bind casts. addView attaches
     * afterwards only on request, and parent must then be non-null.
     */
    @NonNull
    public static DialogRecommendFriendsShareBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.dialog_recommend_friends_share, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * The root must be a RadiusCardView for the cast. An id absent from the tree gives null from
     * findViewById, and that null is stored in its field.
     */
    @NonNull
    public static DialogRecommendFriendsShareBinding bind(@NonNull View rootView) {
        return new DialogRecommendFriendsShareBinding((RadiusCardView) rootView,
                rootView.findViewById(R.id.ivBtnClose),
                rootView.findViewById(R.id.shareList));
    }
}
