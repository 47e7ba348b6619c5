/*
 * Binds a picker layout to typed fields: a RadiusCardView root, two text views and a WheelView.
 * inflate inflates the layout resource and hands the root to bind, which casts it and looks up
 * each child by id; bind can also wrap a tree inflated elsewhere.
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

public final class DialogChooseGenderLayoutBinding implements ViewBinding {
    @NonNull
    public final RadiusCardView rootView;

    @NonNull
    public final AppCompatTextView tvBtnCancel;

    @NonNull
    public final AppCompatTextView tvBtnOk;

    @NonNull
    public final WheelView genderWheel;

    /**
     * tvBtnCancel and tvBtnOk share a type, so their order must be kept by the caller; nulls are
     * not checked.
     */
    public DialogChooseGenderLayoutBinding(@NonNull RadiusCardView rootView, @NonNull AppCompatTextView tvBtnCancel,
            @NonNull AppCompatTextView tvBtnOk, @NonNull WheelView genderWheel) {
        this.rootView = rootView;
        this.tvBtnCancel = tvBtnCancel;
        this.tvBtnOk = tvBtnOk;
        this.genderWheel = genderWheel;
    }

    @NonNull
    @Override
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogChooseGenderLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent the root's layout_* attributes are not turned into layout params, and
        // nothing is attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogChooseGenderLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attach is always false here so inflate returns the root itself, which bind must receive
        // to cast it; parent only lends its layout params.
        View root = inflater.inflate(R.layout.dialog_choose_gender_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogChooseGenderLayoutBinding bind(@NonNull View rootView) {
        // findViewById checks the root and then walks child subtrees in order, so if two views
        // share an id the earlier one in that walk is bound.
        return new DialogChooseGenderLayoutBinding((RadiusCardView) rootView,
                rootView.findViewById(R.id.tvBtnCancel),
                rootView.findViewById(R.id.tvBtnOk),
                rootView.findViewById(R.id.genderWheel));
    }
}
