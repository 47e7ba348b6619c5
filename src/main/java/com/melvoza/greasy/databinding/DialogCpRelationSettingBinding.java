/*
 * Gives typed access to a RadiusCardView-rooted layout holding two text views and a WheelView.
 * Each inflate overload ends in bind, which casts the root and finds the three children by id, so
 * a view inflated by other means can be bound through bind directly.
 */
package com.melvoza.greasy.databinding;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.annotation.Nullable;
import com.melvoza.greasy.R;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import com.melvoza.greasy.ui.widget.RadiusCardView;
import com.melvoza.greasy.ui.widget.wheelview.WheelView;

public final class DialogCpRelationSettingBinding implements ViewBinding {
    @NonNull
    public final RadiusCardView rootView;

    @NonNull
    public final AppCompatTextView tvBtnCancel;

    @NonNull
    public final AppCompatTextView tvBtnOk;

    @NonNull
    public final WheelView relationWheel;

    /**
     * tvBtnCancel and tvBtnOk share a type, so their order must be kept by the caller; nulls are
     * not checked.
     */
    public DialogCpRelationSettingBinding(@NonNull RadiusCardView rootView, @NonNull AppCompatTextView tvBtnCancel,
            @NonNull AppCompatTextView tvBtnOk, @NonNull WheelView relationWheel) {
        this.rootView = rootView;
        this.tvBtnCancel = tvBtnCancel;
        this.tvBtnOk = tvBtnOk;
        this.relationWheel = relationWheel;
    }

    @NonNull
    @Override
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogCpRelationSettingBinding inflate(@NonNull LayoutInflater inflater) {
        // Defaults to no parent and no attaching, leaving the caller to add getRoot to a
        // container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogCpRelationSettingBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.dialog_cp_relation_setting, parent, false);
        if (attachToParent) {
            // Reached only when attachToParent is true; a null parent then throws
            // NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogCpRelationSettingBinding bind(@NonNull View rootView) {
        // The cast throws ClassCastException when the layout root is not a RadiusCardView; each
        // child lookup walks the tree depth first and takes the first view with that id.
        return new DialogCpRelationSettingBinding((RadiusCardView) rootView,
                rootView.findViewById(R.id.tvBtnCancel),
                rootView.findViewById(R.id.tvBtnOk),
                rootView.findViewById(R.id.relationWheel));
    }
}
