/*
 * Exposes a ConstraintLayout-rooted menu layout as four typed text-view fields. inflate produces
 * the tree from the layout resource and gives the root to bind, which casts it and looks up each
 * child by id; bind also accepts a root inflated by other code.
 */
package com.melvoza.greasy.databinding;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.annotation.Nullable;
import com.melvoza.greasy.R;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class DialogEditAvatarLayoutBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final AppCompatTextView tvBtnViewerAvatar;

    @NonNull
    public final AppCompatTextView tvBtnTakePhoto;

    @NonNull
    public final AppCompatTextView tvBtnChooseGallery;

    @NonNull
    public final AppCompatTextView tvBtnCancel;

    /**
     * All four child parameters are AppCompatTextView, so their order alone decides which view
     * each field holds; a mixed-up call still compiles.
     */
    public DialogEditAvatarLayoutBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatTextView tvBtnViewerAvatar,
            @NonNull AppCompatTextView tvBtnTakePhoto, @NonNull AppCompatTextView tvBtnChooseGallery,
            @NonNull AppCompatTextView tvBtnCancel) {
        this.rootView = rootView;
        this.tvBtnViewerAvatar = tvBtnViewerAvatar;
        this.tvBtnTakePhoto = tvBtnTakePhoto;
        this.tvBtnChooseGallery = tvBtnChooseGallery;
        this.tvBtnCancel = tvBtnCancel;
    }

    @NonNull
    @Override
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogEditAvatarLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        // Uses no parent and no attaching, so the root's layout_* attributes produce no layout
        // params until it is added to a container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogEditAvatarLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.dialog_edit_avatar_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogEditAvatarLayoutBinding bind(@NonNull View rootView) {
        // A root that is not a ConstraintLayout throws ClassCastException before any lookup, since
        // the cast is the first argument evaluated.
        return new DialogEditAvatarLayoutBinding((ConstraintLayout) rootView,
                rootView.findViewById(R.id.tvBtnViewerAvatar),
                rootView.findViewById(R.id.tvBtnTakePhoto),
                rootView.findViewById(R.id.tvBtnChooseGallery),
                rootView.findViewById(R.id.tvBtnCancel));
    }
}
