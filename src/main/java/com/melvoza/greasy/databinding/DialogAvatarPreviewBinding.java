/*
 * Binds a preview layout to four typed fields: the FrameLayout root, a RatioImage, an
 * AppCompatImageView and a GifImageView. Both inflate overloads funnel into bind, which casts the
 * root and finds each child by id in the order the constructor takes them.
 */
package com.melvoza.greasy.databinding;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.annotation.Nullable;
import com.melvoza.greasy.R;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;

import com.netease.nim.uikit.common.ui.widget.RatioImage;

import pl.droidsonroids.gif.GifImageView;

public final class DialogAvatarPreviewBinding implements ViewBinding {
    @NonNull
    public final FrameLayout rootView;

    @NonNull
    public final RatioImage ivAvatar;

    @NonNull
    public final AppCompatImageView ivBtnBack;

    @NonNull
    public final GifImageView gifImage;

    /**
     * ivBtnBack and gifImage are distinct types, so they cannot be swapped by mistake; nulls
     * are not checked.
     */
    public DialogAvatarPreviewBinding(@NonNull FrameLayout rootView, @NonNull RatioImage ivAvatar,
            @NonNull AppCompatImageView ivBtnBack, @NonNull GifImageView gifImage) {
        this.rootView = rootView;
        this.ivAvatar = ivAvatar;
        this.ivBtnBack = ivBtnBack;
        this.gifImage = gifImage;
    }

    @NonNull
    @Override
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogAvatarPreviewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogAvatarPreviewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // false is passed so the inflater returns the layout root itself; the explicit addView
        // below does the attaching when asked.
        View root = inflater.inflate(R.layout.dialog_avatar_preview, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogAvatarPreviewBinding bind(@NonNull View rootView) {
        // findViewById also matches the root itself and searches every descendant; an id that is
        // not found yields null, which flows into the constructor as is. A root of another class
        // fails this cast with ClassCastException.
        return new DialogAvatarPreviewBinding((FrameLayout) rootView,
                rootView.findViewById(R.id.ivAvatar),
                rootView.findViewById(R.id.ivBtnBack),
                rootView.findViewById(R.id.gifImage));
    }
}
