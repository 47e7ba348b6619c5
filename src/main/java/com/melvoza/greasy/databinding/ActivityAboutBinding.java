/*
 * Binds the about screen's layout to typed fields. inflate turns R.layout.activity_about into a
 * view tree, bind looks up each child by id and casts it, and the constructor stores the results
 * so callers reach views without repeated lookups. getRoot returns the ConstraintLayout at the top
 * of that tree.
 */
package com.melvoza.greasy.databinding;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.annotation.Nullable;
import com.melvoza.greasy.R;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.melvoza.greasy.ui.miss.widget.like.KsgLikeView;

public final class ActivityAboutBinding implements ViewBinding {

    @NonNull
    public final ConstraintLayout rootLayout;

    @NonNull
    public final ConstraintLayout contentLayout;

    @NonNull
    public final AppCompatImageView ivBtnBack;

    @NonNull
    public final AppCompatImageView ivBtnClose;

    @NonNull
    public final AppCompatImageView tertiaryImage;

    @NonNull
    public final AppCompatImageView ivRedPoint;

    @NonNull
    public final ImageFilterView ivLogo;

    @NonNull
    public final KsgLikeView likeView;

    @NonNull
    public final LinearLayoutCompat llCheckVerUpdate;

    @NonNull
    public final AppCompatTextView titleText;

    @NonNull
    public final AppCompatTextView versionText;

    /**
     * Arguments are matched to fields only by position. ivBtnBack, ivBtnClose, tertiaryImage and
     * ivRedPoint share a type, so reordering them compiles yet crosses the views.
     */
    public ActivityAboutBinding(@NonNull ConstraintLayout rootLayout, @NonNull ConstraintLayout contentLayout, @NonNull AppCompatImageView ivBtnBack, @NonNull AppCompatImageView ivBtnClose, @NonNull AppCompatImageView tertiaryImage, @NonNull AppCompatImageView ivRedPoint, @NonNull ImageFilterView ivLogo, @NonNull KsgLikeView likeView, @NonNull LinearLayoutCompat llCheckVerUpdate, @NonNull AppCompatTextView titleText, @NonNull AppCompatTextView versionText) {
        this.rootLayout = rootLayout;
        this.contentLayout = contentLayout;
        this.ivBtnBack = ivBtnBack;
        this.ivBtnClose = ivBtnClose;
        this.tertiaryImage = tertiaryImage;
        this.ivRedPoint = ivRedPoint;
        this.ivLogo = ivLogo;
        this.likeView = likeView;
        this.llCheckVerUpdate = llCheckVerUpdate;
        this.titleText = titleText;
        this.versionText = versionText;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootLayout;
    }

    /**
     * Inflates with no parent, so the root gets no layout params from a container until the caller
     * adds it somewhere.
     */
    @NonNull
    public static ActivityAboutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates with attachToRoot false even when attaching, then adds the root itself. parent
     * supplies the layout params and must be non-null whenever attachToParent is true, since
     * addView is called on it.
     */
    @NonNull
    public static ActivityAboutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_about, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * The root must be a ConstraintLayout or the cast throws ClassCastException. Each findViewById
     * result is cast to the parameter type it is passed as, so an id whose view is of another
     * class also fails here.
     */
    @NonNull
    public static ActivityAboutBinding bind(@NonNull View rootView) {
        return new ActivityAboutBinding((ConstraintLayout) rootView,
                rootView.findViewById(R.id.contentLayout),
                rootView.findViewById(R.id.ivBtnBack),
                rootView.findViewById(R.id.ivBtnClose),
                rootView.findViewById(R.id.tertiaryImage),
                rootView.findViewById(R.id.ivRedPoint),
                rootView.findViewById(R.id.ivLogo),
                rootView.findViewById(R.id.likeView),
                rootView.findViewById(R.id.llCheckVerUpdate),
                rootView.findViewById(R.id.titleText),
                rootView.findViewById(R.id.versionText));
    }
}
