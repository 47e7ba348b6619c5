/*
 * Exposes eleven views of the activity_upgrade_vip layout, from the member name and validity text
 * at the top to the bottom bar with its checkbox, price texts and upgrade button. Objects are
 * created through bind, reached directly or via the inflate overloads, which reads every child
 * with findViewById and hands them to the public constructor. After the root, the constructor
 * takes its arguments in alphabetical order of id rather than in field declaration order, and bind
 * depends on matching that order.
 */
package com.melvoza.greasy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.melvoza.greasy.R;

/**
 * Views of the VIP upgrade screen; the activity builds it from the views it finds by id.
 */
public final class ActivityUpgradeVipBinding implements ViewBinding {

    @NonNull
    public final ConstraintLayout rootLayout;

    @NonNull
    public final AppCompatImageView ivBtnBack;

    @NonNull
    public final AppCompatTextView tvMemberName;

    @NonNull
    public final AppCompatTextView tvValidYear;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final LinearLayoutCompat bottomBar;

    @NonNull
    public final AppCompatCheckBox checkbox;

    @NonNull
    public final AppCompatTextView userPayProtocol;

    @NonNull
    public final AppCompatTextView tvDisPrice;

    @NonNull
    public final AppCompatTextView tvOriginalPrice;

    @NonNull
    public final AppCompatTextView tvBtnUpgradeVip;

    /**
     * Seven parameters share the AppCompatTextView type, so swapping two of them in a call still
     * compiles and wires, for example, tvDisPrice to the original price view; keep bind's argument
     * list in exactly this order.
     */
    public ActivityUpgradeVipBinding(@NonNull ConstraintLayout rootLayout, @NonNull LinearLayoutCompat bottomBar, @NonNull AppCompatCheckBox checkbox, @NonNull AppCompatImageView ivBtnBack, @NonNull RecyclerView recyclerView, @NonNull AppCompatTextView tvBtnUpgradeVip, @NonNull AppCompatTextView tvDisPrice, @NonNull AppCompatTextView tvMemberName, @NonNull AppCompatTextView tvOriginalPrice, @NonNull AppCompatTextView tvValidYear, @NonNull AppCompatTextView userPayProtocol) {
        this.rootLayout = rootLayout;
        this.ivBtnBack = ivBtnBack;
        this.tvMemberName = tvMemberName;
        this.tvValidYear = tvValidYear;
        this.recyclerView = recyclerView;
        this.bottomBar = bottomBar;
        this.checkbox = checkbox;
        this.userPayProtocol = userPayProtocol;
        this.tvDisPrice = tvDisPrice;
        this.tvOriginalPrice = tvOriginalPrice;
        this.tvBtnUpgradeVip = tvBtnUpgradeVip;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootLayout;
    }

    @NonNull
    public static ActivityUpgradeVipBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityUpgradeVipBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Layout params come from parent when one is given, while attaching stays under this
        // method's control through addView.
        View root = inflater.inflate(R.layout.activity_upgrade_vip, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityUpgradeVipBinding bind(@NonNull View rootView) {
        // Each findViewById call infers its view type from the matching constructor parameter, so
        // an id whose view has a different class fails with a ClassCastException here; the root
        // cast to ConstraintLayout is checked first because arguments are evaluated left to right.
        return new ActivityUpgradeVipBinding((ConstraintLayout) rootView,
                rootView.findViewById(R.id.bottomBar),
                rootView.findViewById(R.id.checkbox),
                rootView.findViewById(R.id.ivBtnBack),
                rootView.findViewById(R.id.recyclerView),
                rootView.findViewById(R.id.tvBtnUpgradeVip),
                rootView.findViewById(R.id.tvDisPrice),
                rootView.findViewById(R.id.tvMemberName),
                rootView.findViewById(R.id.tvOriginalPrice),
                rootView.findViewById(R.id.tvValidYear),
                rootView.findViewById(R.id.userPayProtocol));
    }
}
