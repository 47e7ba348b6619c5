/*
 * Binds activity_main_change_header_bg. inflate builds the tree, and bind casts the root to
 * ConstraintLayout and looks up an image view, a RecyclerView and three text views by ID; the
 * constructor stores them. Its fields match ActivityMemorialChangeBackgroundBinding one for one,
 * but it reads a different layout and calls findViewById directly where that class goes through
 * find.
 */
package com.melvoza.greasy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.melvoza.greasy.R;

public final class ActivityMainChangeHeaderBgBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootLayout;
    @NonNull
    public final AppCompatImageView background;
    @NonNull
    public final RecyclerView recyclerView;
    /**
     * tvBtnCancel, tvBtnOk and tvBtnChangeBackground share AppCompatTextView, so only their
     * argument order in bind sets which field holds which view.
     */
    @NonNull
    public final AppCompatTextView tvBtnCancel;
    @NonNull
    public final AppCompatTextView tvBtnOk;
    @NonNull
    public final AppCompatTextView tvBtnChangeBackground;

    public ActivityMainChangeHeaderBgBinding(@NonNull ConstraintLayout rootLayout, 
                                              @NonNull AppCompatImageView background, 
                                              @NonNull RecyclerView recyclerView, 
                                              @NonNull AppCompatTextView tvBtnCancel, 
                                              @NonNull AppCompatTextView tvBtnOk, 
                                              @NonNull AppCompatTextView tvBtnChangeBackground) {
        this.rootLayout = rootLayout;
        this.background = background;
        this.recyclerView = recyclerView;
        this.tvBtnCancel = tvBtnCancel;
        this.tvBtnOk = tvBtnOk;
        this.tvBtnChangeBackground = tvBtnChangeBackground;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootLayout;
    }


    @NonNull
    public static ActivityMainChangeHeaderBgBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * With attachToParent true and parent null, the call fails at addView.
     */
    @NonNull
    public static ActivityMainChangeHeaderBgBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_main_change_header_bg, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityMainChangeHeaderBgBinding bind(@NonNull View rootView) {
        // findViewById results go straight to the constructor, so an ID missing from the tree
        // leaves null in its field instead of failing here.
        return new ActivityMainChangeHeaderBgBinding((ConstraintLayout) rootView, rootView.findViewById(R.id.background), rootView.findViewById(R.id.recyclerView), rootView.findViewById(R.id.tvBtnCancel), rootView.findViewById(R.id.tvBtnOk), rootView.findViewById(R.id.tvBtnChangeBackground));
    }
}
