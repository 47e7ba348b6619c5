package com.melvoza.greasy.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

/**
 * Binding for the recharge screen. agreementCheckBox is only a reference here, and its checked
 * state is neither read nor set.
 */
public final class ActivityRechargeBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootLayout;
    @NonNull
    public final AppCompatCheckBox agreementCheckBox;
    @NonNull
    public final LinearLayoutCompat amountLayout;
    @NonNull
    public final RecyclerView productRecyclerView;
    @NonNull
    public final AppCompatTextView firstTextView;
    @NonNull
    public final AppCompatTextView secondTextView;
    @NonNull
    public final AppCompatTextView thirdTextView;
    @NonNull
    public final AppCompatTextView fourthTextView;
    @NonNull
    public final AppCompatTextView fifthTextView;
    @NonNull
    public final AppCompatTextView sixthTextView;

    /**
     * The six AppCompatTextView parameters come in first-to-sixth order. The compiler only checks
     * types, so a swap compiles and binds the wrong text field.
     */
    public ActivityRechargeBinding(
            @NonNull ConstraintLayout rootLayout,
            @NonNull AppCompatCheckBox agreementCheckBox,
            @NonNull LinearLayoutCompat amountLayout,
            @NonNull RecyclerView productRecyclerView,
            @NonNull AppCompatTextView firstTextView,
            @NonNull AppCompatTextView secondTextView,
            @NonNull AppCompatTextView thirdTextView,
            @NonNull AppCompatTextView fourthTextView,
            @NonNull AppCompatTextView fifthTextView,
            @NonNull AppCompatTextView sixthTextView
    ) {
        this.rootLayout = rootLayout;
        this.agreementCheckBox = agreementCheckBox;
        this.amountLayout = amountLayout;
        this.productRecyclerView = productRecyclerView;
        this.firstTextView = firstTextView;
        this.secondTextView = secondTextView;
        this.thirdTextView = thirdTextView;
        this.fourthTextView = fourthTextView;
        this.fifthTextView = fifthTextView;
        this.sixthTextView = sixthTextView;
    }

    /**
     * Returns the ConstraintLayout passed as rootLayout.
     */
    @NonNull
    @Override
    public View getRoot() {
        return rootLayout;
    }
}
