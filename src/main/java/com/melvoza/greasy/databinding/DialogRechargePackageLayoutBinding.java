package com.melvoza.greasy.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

/**
 * Root is a ConstraintLayout. selectCheckBox is the only checkable view, and packageList is the
 * only list.
 */
public final class DialogRechargePackageLayoutBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final AppCompatCheckBox selectCheckBox;

    @NonNull
    public final AppCompatImageView iconImage;

    @NonNull
    public final RecyclerView packageList;

    @NonNull
    public final AppCompatTextView priceText;

    @NonNull
    public final AppCompatTextView titleText;

    @NonNull
    public final AppCompatTextView descriptionText;

    /**
     * priceText, titleText and descriptionText are three AppCompatTextView in a row. Any order
     * among them compiles, so a swap here shows the wrong text in each field. The first three
     * parameters differ in type and are checked by the compiler.
     */
    public DialogRechargePackageLayoutBinding(@NonNull ConstraintLayout rootView,
                                              @NonNull AppCompatCheckBox selectCheckBox,
                                              @NonNull AppCompatImageView iconImage,
                                              @NonNull RecyclerView packageList,
                                              @NonNull AppCompatTextView priceText,
                                              @NonNull AppCompatTextView titleText,
                                              @NonNull AppCompatTextView descriptionText) {
        this.rootView = rootView;
        this.selectCheckBox = selectCheckBox;
        this.iconImage = iconImage;
        this.packageList = packageList;
        this.priceText = priceText;
        this.titleText = titleText;
        this.descriptionText = descriptionText;
    }

    @Override
    @NonNull
    public final View getRoot() { return rootView; }

}
