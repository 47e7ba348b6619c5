/*
 * Binds R.layout.dialog_recharge_package_layout: a ConstraintLayout root with a checkbox, an image
 * view, a RecyclerView and three text views. The inflate overloads load the layout and hand its
 * root to bind. bind looks up each child with findViewById and passes the results to the
 * constructor in parameter order, without checking for null, so an absent id ends up as a null
 * field.
 */
package com.melvoza.greasy.databinding;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.annotation.Nullable;
import com.melvoza.greasy.R;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

/**
 * Root is a ConstraintLayout. checkbox is the only checkable view, and packageList is the
 * only list.
 */
public final class DialogRechargePackageLayoutBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final AppCompatCheckBox checkbox;

    @NonNull
    public final AppCompatImageView ivBtnHelp;

    @NonNull
    public final RecyclerView packageList;

    @NonNull
    public final AppCompatTextView tvBtnPay;

    @NonNull
    public final AppCompatTextView titleText;

    @NonNull
    public final AppCompatTextView userPayProtocol;

    /**
     * tvBtnPay, titleText and userPayProtocol are three AppCompatTextView in a row. Any order
     * among them compiles, so a swap here shows the wrong text in each field. The first three
     * parameters differ in type and are checked by the compiler.
     */
    public DialogRechargePackageLayoutBinding(@NonNull ConstraintLayout rootView,
                                              @NonNull AppCompatCheckBox checkbox,
                                              @NonNull AppCompatImageView ivBtnHelp,
                                              @NonNull RecyclerView packageList,
                                              @NonNull AppCompatTextView tvBtnPay,
                                              @NonNull AppCompatTextView titleText,
                                              @NonNull AppCompatTextView userPayProtocol) {
        this.rootView = rootView;
        this.checkbox = checkbox;
        this.ivBtnHelp = ivBtnHelp;
        this.packageList = packageList;
        this.tvBtnPay = tvBtnPay;
        this.titleText = titleText;
        this.userPayProtocol = userPayProtocol;
    }

    @Override
    @NonNull
    public final View getRoot() { return rootView; }

    /**
     * Inflates with a null parent, so the root's layout_ attributes produce no layout params and
     * the root is returned unattached.
     */
    @NonNull
    public static DialogRechargePackageLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * parent lends only its layout-params type during inflation. When attachToParent is true,
     * addView is then called on parent, which must be non-null. The inflated ConstraintLayout, not
     * the parent, is passed to bind.
     */
    @NonNull
    public static DialogRechargePackageLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.dialog_recharge_package_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * The root must be a ConstraintLayout or the cast throws. The first three lookups land in
     * slots of distinct types, so the compiler checks their order. The last three all return
     * AppCompatTextView, so tvBtnPay, titleText and userPayProtocol must stay in this sequence to
     * match their fields.
     */
    @NonNull
    public static DialogRechargePackageLayoutBinding bind(@NonNull View rootView) {
        return new DialogRechargePackageLayoutBinding((ConstraintLayout) rootView,
                rootView.findViewById(R.id.checkbox),
                rootView.findViewById(R.id.ivBtnHelp),
                rootView.findViewById(R.id.packageList),
                rootView.findViewById(R.id.tvBtnPay),
                rootView.findViewById(R.id.titleText),
                rootView.findViewById(R.id.userPayProtocol));
    }
}
